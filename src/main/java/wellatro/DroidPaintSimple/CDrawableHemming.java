/*
 * Draws the path twice: first in the second colour 12 units wider, then in the main paint on top.
 * This leaves a 6-unit rim on each side.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 縁取りの代表
 */
class CDrawableHemming extends CDrawablePath {
	
	private Paint m_OutlinePaint = null;
	
	public CDrawableHemming(Paint paint, int secondcolor) {
		super(paint);
		m_OutlinePaint = new Paint(paint);
		m_OutlinePaint.setColor(secondcolor);
		m_OutlinePaint.setStrokeWidth(paint.getStrokeWidth() + 12);
	}

	/**
	 描画
	 */
	public void Draw(Canvas canvas) {
		
		if (IsValidPathData()) {
			// The outline must be drawn first, or it would cover the main stroke.
			canvas.drawPath(GetPath(), m_OutlinePaint);
			canvas.drawPath(GetPath(), GetPaint());
		}
	}
	
}
