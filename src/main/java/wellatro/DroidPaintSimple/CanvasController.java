/*
 * Holds the canvas view transform as an android Matrix, plus the scale and translation read back
 * from it. Callers change the matrix with PostTranslate or PostScale, which scales about the pivot
 * from SetScalePivot. They then call Update, which copies MSCALE_X and MTRANS_X/Y into m_Scale and
 * m_Trans and notifies every listener, scale first and then translation. GetScale and GetTrans
 * reflect the matrix only as of the last Update. Draw forwards to the DrawDelegator, which has to
 * be set before Draw is called.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.ArrayList;

public final class CanvasController
{
	public interface Listener
	{
		public void	OnChangedScale(float scale);
		public void OnChangedTrans();
	}
	
	/**
	 * Updated in place and returned by GetTrans, so holders of that object see later values.
	 */
	private PointF		m_Trans								= new PointF(0, 0);
	private PointF		m_Pivot								= new PointF(0, 0);
	private float		m_Scale								= 1.0f;
	private ArrayList<Listener>
						m_ParamChangedListener				= null;
	private DrawDelegator m_DrawDelegator					= null;
	private Matrix      matrix 					  			= new Matrix();
	private Matrix      savedMatrix							= new Matrix();

	/**
	 * Scratch buffer filled by getValues on each Update.
	 */
	private float[]     m_Values							= new float[9];
	
	public CanvasController()
	{
		m_ParamChangedListener = new ArrayList<Listener>();
	}
	
	public void Reset(float trans_x, float trans_y)
	{
		// setScale replaces the earlier setTranslate, so savedMatrix ends up as a pure translation
		// by (trans_x, trans_y).
		savedMatrix.setTranslate(0, 0);
		savedMatrix.setScale(1, 1);
		savedMatrix.postTranslate(trans_x, trans_y);
		
		matrix.set(savedMatrix);
		
		Update();
	}

	public void AddListener(Listener listener)
	{
		m_ParamChangedListener.add(listener);
	}
	
	public void SetDrawDelegator(DrawDelegator delegator)
	{
		m_DrawDelegator = delegator;
	}
	
	public Matrix GetMatrix()
	{
		return matrix;
	}
	
	public Matrix GetSavedMatrix()
	{
		return savedMatrix;
	}
	
	public PointF GetTrans()
	{
		return m_Trans;
	}
	
	/**
	 * Together with GetScaleMin this gives the 0.3 to 10 range that CZoomBar maps onto its seek
	 * bar; PostScale does not apply the limits itself.
	 */
	public float GetScaleMax()
	{
		return 10.0f;
	}
	
	public float GetScaleMin()
	{
		return 0.3f;
	}
	
	public void PostTranslate(float dx, float dy)
	{
		matrix.postTranslate(dx, dy);
	}
	
	public void SetScalePivot(float pivot_x, float pivot_y)
	{
		m_Pivot.set(pivot_x, pivot_y);
	}
	
	public void PostScale(float scale)
	{
		matrix.postScale(scale, scale, m_Pivot.x, m_Pivot.y);
	}
	
	public void PostScale(float sx, float sy)
	{
		matrix.postScale(sx, sy, m_Pivot.x, m_Pivot.y);
	}
		
	public float GetScale()
	{
		return m_Scale;
	}
	
	public void Draw()
	{
		m_DrawDelegator.Draw();
	}
	
	public void Update()
	{
		matrix.getValues(m_Values);
		
		// Only the X scale is read, so PostScale(sx, sy) with sx different from sy reports sx
		// alone.
		SetScaleInside(m_Values[Matrix.MSCALE_X]);
		SetTransInside(m_Values[Matrix.MTRANS_X], m_Values[Matrix.MTRANS_Y]);
	}
	
	private void SetTransInside(float x, float y)
	{
		m_Trans.set(x, y);
		
		// The size is read again on each pass, so a listener added during dispatch is called in
		// the same loop.
		for (int i = 0; i < m_ParamChangedListener.size(); i++)
		{
			m_ParamChangedListener.get(i).OnChangedTrans();
		}
	}
	
	private void SetScaleInside(float x)
	{
		m_Scale = x;
		
		for (int i = 0; i < m_ParamChangedListener.size(); i++)
		{
			m_ParamChangedListener.get(i).OnChangedScale(m_Scale);
		}
	}
	
	/**
	 * Clamp(12, 0.3, 10) gives 10, and Clamp(0.1, 0.3, 10) gives 0.3.
	 */
	public static float Clamp(float value, float min, float max)
	{
		return Math.min(Math.max(value, min), max);
	}
	
	public interface DrawDelegator
	{
		void Draw();
	}
}
