/*
 * Outlined text along the drawn path. It first strokes the string 8 pixels wide in the second
 * color. It then fills the string in the paint color on top, so a border remains around each
 * glyph.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

class CDrawableTextHemming extends CDrawablePath {

	private String m_String = null;
	private int m_SecondColor = 0;

	// テキスト(ふちどり)
	public CDrawableTextHemming(Paint paint, int secondcolor, String string) {
		// Uses a copy of the given paint with smoothing off; its text size and color drive the
		// outline drawing.
		super(new Paint(paint), false);
		m_String = string;
		m_SecondColor = secondcolor;
	}

	@Override
	public void Draw(Canvas canvas) {
		if (IsValidPathData() && null != m_String) {
			final float voffset = GetPaint().getTextSize() * 0.4f;
			// The offset is truncated to int; a text size of 60 gives 24.
			DrawOutlineText(canvas, m_String, 0, (int) voffset, GetPaint()
					.getColor(), m_SecondColor, 8, (int) GetPaint()
					.getTextSize());
		}
	}

	private void DrawOutlineText(Canvas canvas, String str, int x, int y,
			int color, int bgcolor, int width, int size) {
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		paint.setColor(bgcolor);
		// 枠線
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(width);
		// The border is drawn first, so the fill covers the inner half of the stroke and leaves an
		// outer rim.
		canvas.drawTextOnPath(str, GetPath(), x, y, paint);

		// 地の色
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawTextOnPath(str, GetPath(), x, y, paint);
	}
}
