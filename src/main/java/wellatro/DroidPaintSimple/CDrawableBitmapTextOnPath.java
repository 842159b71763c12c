package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 テキストパスに合わせて変形
 */
class CDrawableBitmapTextOnPath extends CDrawableBitmapOnPath {

	public CDrawableBitmapTextOnPath(Paint paint, int bgcolor, String text) {
		// The paint is copied so the stroke width set in CreateBitmap does not alter the caller's
		// paint.
		super(paint, CreateBitmap(new Paint(paint), bgcolor, text));
	}

	private static Bitmap CreateBitmap(Paint paint, int bgcolor, String text) {
		paint.setStrokeWidth(8);
		// Measured in the bold face that drawOutlineText draws with.
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		
		final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		
		final float textW = paint.measureText(text, 0, text.length());
		final float textH = (fontMetrics.bottom - fontMetrics.top);
		
		// Sized to the measured text width and the full top-to-bottom font height, plus the 8 px
		// outline, half of which lies outside the text on each side.
		Bitmap bitmap	= Bitmap.createBitmap((int)textW + 8, (int)textH + 8, Bitmap.Config.ARGB_8888);
		Canvas canvas	= new Canvas(bitmap);
		drawOutlineText(canvas,
				text, 0, text.length(),
				4, (int)Math.abs(fontMetrics.top) + 4,
				paint.getColor(), bgcolor, 8, (int)paint.getTextSize());
		
		return bitmap;
	}

	/**
	 縁付きテキスト描画
	 @param	fontSize フォントサイズ
	 */
	private static void drawOutlineText(Canvas canvas, String txtDraw,
			int start, int length, int x, int y,
			int mainColor, int backColor,
			int strokeSize,
			int fontSize) {
		
		Paint mainPaint = new Paint();
		mainPaint.setAntiAlias(true);
		mainPaint.setDither(true);
		mainPaint.setTextSize(fontSize);
		mainPaint.setTextAlign(Paint.Align.LEFT);
		mainPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// 縁 draw
		mainPaint.setColor(backColor);
		// Outline is drawn first; the fill then covers the inner half of the stroke.
		mainPaint.setStyle(Paint.Style.STROKE);
		mainPaint.setStrokeWidth(strokeSize);
		canvas.drawText(txtDraw, start, length, x, y, mainPaint);
		
		// 本文 draw
		mainPaint.setColor(mainColor);
		mainPaint.setStyle(Paint.Style.FILL);
		canvas.drawText(txtDraw, start, length, x, y, mainPaint);
	}
	
}
