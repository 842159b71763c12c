/*
 * Holds one color as hue, saturation and value plus a separate alpha. Every setter, the RGB ones
 * included, ends in UpdatePaint, which recolors four paints and then calls the listener, so
 * neither can lag the stored color.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Color;
import android.graphics.Paint;

final class HSVColorUnit {
	
	private float[] m_HSV = null;
	private float[] m_HSVTemp = null;
	private Paint[] m_HSVPaint = null;
	private Paint m_RGBPaint = null;
	/**
	 * Set only in the constructor; the setters leave it alone, and only GetARGBForOut applies it.
	 */
	private int m_Alpha = 0x00;

	/**
	 * A no-op default lets UpdatePaint call the listener without a null check.
	 */
	private Listener m_Listener = new Listener() {
		@Override
		public void OnUpdate(HSVColorUnit unit) {
		}
	};
	
	public interface Listener
	{
		void OnUpdate(HSVColorUnit unit);
	}
	
	public HSVColorUnit(int argb)
	{
		m_HSV = new float[3]; m_HSV[0] = m_HSV[1] = m_HSV[2] = 0.0f;
		m_HSVTemp = new float[3]; m_HSVTemp[0] = m_HSVTemp[1] = m_HSVTemp[2] = 0.0f;
		Color.colorToHSV(argb, m_HSV);
		m_HSVPaint = new Paint[3]; m_HSVPaint[0] = new Paint(Paint.ANTI_ALIAS_FLAG); m_HSVPaint[1] = new Paint(Paint.ANTI_ALIAS_FLAG); m_HSVPaint[2] = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_RGBPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		m_Alpha = Color.alpha(argb);
		
		UpdatePaint();
	}
	
	public void SetHue(float hue)
	{
		m_HSV[0] = hue;
		UpdatePaint();		
	}
	
	public float GetHue()
	{
		return m_HSV[0];		
	}
	
	public void SetSat(float sat)
	{
		m_HSV[1] = sat;
		UpdatePaint();		
	}

	public float GetSat()
	{
		return m_HSV[1];		
	}
	
	public void SetVal(float val)
	{
		m_HSV[2] = val;
		UpdatePaint();		
	}

	public float GetVal()
	{
		return m_HSV[2];		
	}
	
	public void SetR(int red)
	{
		// GetARGB is always opaque, so the mask keeps alpha 0xFF; red must fit 0–255. Example:
		// 0xFF336699 with red 0xAA gives 0xFFAA6699.
		int argb = (GetARGB() & 0xFF00FFFF) | (red << 16);
		SetARGB(argb);
	}
	
	public void SetG(int green)
	{
		int argb = (GetARGB() & 0xFFFF00FF) | (green << 8);
		SetARGB(argb);
	}
	
	public void SetB(int blue)
	{
		int argb = (GetARGB() & 0xFFFFFF00) | (blue << 0);
		SetARGB(argb);
	}
	
	public void SetARGB(int argb)
	{
		// Color.colorToHSV ignores the alpha byte, so m_Alpha is unchanged.
		Color.colorToHSV(argb, m_HSV);		
		UpdatePaint();		
	}
	
	public int GetARGBForOut()
	{
		return Color.HSVToColor(m_Alpha, m_HSV);		
	}
	
	public int GetARGB()
	{
		return Color.HSVToColor(m_HSV);		
	}
	
	public int GetRGB()
	{
		return (Color.HSVToColor(m_HSV) & 0x00FFFFFF);
	}
	
	public Paint GetPaintHue()
	{
		return m_HSVPaint[0];		
	}
	
	public Paint GetPaintSat()
	{
		return m_HSVPaint[1];		
	}
	
	public Paint GetPaintVal()
	{
		return m_HSVPaint[2];		
	}	
	
	public Paint GetPaintRGB()
	{
		return m_RGBPaint;		
	}	
	
	/**
	 * Isolates one channel: starts from pure red (hue 0, full saturation and value) and swaps in
	 * only the stored component; e.g. index 1 with saturation 0.5 gives a half-saturated red.
	 */
	private int GetARGB(int index)
	{
		InitHSVTemp(0.0f, 1.0f, 1.0f);
		m_HSVTemp[index] = m_HSV[index];
		return Color.HSVToColor(m_HSVTemp);
	}	
	
	private void InitHSVTemp(float hue, float sat, float val)
	{
		m_HSVTemp[0] = hue;
		m_HSVTemp[1] = sat;
		m_HSVTemp[2] = val;
	}
	
	private void UpdatePaint()
	{
		for ( int i = 0; i < m_HSVPaint.length; ++i ) m_HSVPaint[i].setColor(GetARGB(i));
		m_RGBPaint.setColor(GetARGB());
		
		m_Listener.OnUpdate(this);
	}
	
	public void SetListener(Listener listener)
	{
		m_Listener = listener;
	}	
}
