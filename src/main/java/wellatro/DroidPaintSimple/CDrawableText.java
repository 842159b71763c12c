/*
 * Text-along-path stroke. It keeps only the color from the given paint. It lays the string along
 * the drawn path in bold 60-pixel type with an outer blur glow.
 */
package wellatro.DroidPaintSimple;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

class CDrawableText extends CDrawablePath {

	private String m_String = null;

	// テキスト
	public CDrawableText(Paint paint, String string) {
		// Smoothing is off, so the path is made of straight segments between the accepted points.
		super(new Paint(), false);

		m_String = new String(string);

		final Paint m_Paint = GetPaint();
		m_Paint.setColor(paint.getColor());
		m_Paint.setAntiAlias(true);
		m_Paint.setTextAlign(Paint.Align.LEFT);
		m_Paint.setStyle(Paint.Style.FILL_AND_STROKE);
		m_Paint.setTypeface(Typeface.DEFAULT_BOLD);

		m_Paint.setTextSize(60);
		m_Paint.setMaskFilter(new BlurMaskFilter(12, BlurMaskFilter.Blur.OUTER));
	}

	@Override
	public void Draw(Canvas canvas) {
		if (IsValidPathData() && null != m_String) {
			// With text size 60, the offset is 24 pixels below the path.
			final float voffset = GetPaint().getTextSize() * 0.4f;
			canvas.drawTextOnPath(m_String, GetPath(), 0, voffset, GetPaint());
		}
	}
}
