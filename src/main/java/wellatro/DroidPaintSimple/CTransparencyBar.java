/*
 * A 0–255 seek bar that edits the brush alpha held in BrushContext. It starts at GetBrushAlpha,
 * and every progress change is written back with SetBrushAlpha. The track is a gradient from
 * transparent to opaque black, rebuilt by the shader factory whenever the drawable is resized.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.widget.SeekBar;

class CTransparencyBar extends CBarBase implements SeekBar.OnSeekBarChangeListener
{
	private SeekBar 		m_SeekBar 		= null;
	private BrushContext	m_BrushContext	= null;
	
	public CTransparencyBar(Activity activity,  BrushContext brushcontext)
	{
		super(activity);
		
		m_SeekBar = new SeekBar(activity);
		m_SeekBar.setMax(255);
		m_SeekBar.setProgress(brushcontext.GetBrushAlpha());
		// Padding is in multiples of CBarBase.GetBase(): six on the sides and one at top and
		// bottom.
		m_SeekBar.setPadding(GetBase() * 6, GetBase(), GetBase() * 6, GetBase());
		// The listener is attached after the initial setProgress, so the starting value is not
		// written back.
		m_SeekBar.setOnSeekBarChangeListener(this);
		
		ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() 
		{
			@Override
			public Shader resize(int width, int height) 
			{
				int[] color = new int[2];
				
				color[0] = 0x00000000;
				color[1] = 0xFF000000;
				
				// Runs from (0,0) to (width,height), so the fade follows the diagonal of the
				// track.
				return new LinearGradient(0, 0, 
						width, height, color, 
						null, Shader.TileMode.MIRROR);
			}

		};
		
		PaintDrawable drawable = new PaintDrawable();
		
		drawable.setShape(new RectShape());
		drawable.setShaderFactory(sf);
		
		m_SeekBar.setProgressDrawable(drawable);
		
		m_BrushContext = brushcontext;
	}

	/**
	 * fromUser is ignored, so changes made in code also update the brush alpha.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		m_BrushContext.SetBrushAlpha(progress);
    }
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{}

	public int GetValue() 
	{
		return m_SeekBar.getProgress();
	}
	
	public void SetEnabled(boolean bEnable) 
	{
		m_SeekBar.setEnabled(bEnable);
	}
	
	public SeekBar GetSeekBar() 
	{
		return m_SeekBar;
	}
}
