/*
 * Neon stroke: it draws an outer blur glow in the brush color along the path, then a solid white
 * core on top.
 */
package wellatro.DroidPaintSimple;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

class CDrawableNeon extends CDrawablePath{

	private Paint m_NeonPaint = null;
	private Paint m_InnerPaint = null;

	public CDrawableNeon(Paint paint) {
		super(paint);
		m_InnerPaint = new Paint(paint);
		m_InnerPaint.setColor(0xFFFFFFFF);
		m_NeonPaint = new Paint(paint);
		// OUTER blur draws only the glow outside the stroke, 12 pixels wide.
		m_NeonPaint.setMaskFilter(new BlurMaskFilter(12, BlurMaskFilter.Blur.OUTER));
	}

	@Override
	public void Draw(Canvas canvas) {
		if(IsValidPathData()){
			// The glow goes first so the white core is painted over it.
			canvas.drawPath(GetPath(), m_NeonPaint);
			canvas.drawPath(GetPath(), m_InnerPaint);
		}
	}
}
