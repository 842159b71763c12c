/*
 * Fills the whole canvas it is given with its paint in one rectangle; touches change nothing, so
 * every call draws the same full fill.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 塗りつぶす
 */
class CDrawableFillCanvas extends CDrawable {

	public CDrawableFillCanvas(Paint paint) {
		super(paint);
		GetPaint().setStrokeWidth(0);
		// Fill style makes drawRect paint the rectangle's inside rather than an outline.
		GetPaint().setStyle(Paint.Style.FILL);
	}

	public void TouchStart(float x, float y) {
	}

	public void TouchMove(float x, float y) {
	}

	public void TouchUp(float x, float y) {
	}

	/**
	 描画
	 */
	public void Draw(Canvas canvas) {
		// The rectangle spans the canvas's own size, so a 320 x 480 canvas is covered from (0,0)
		// to (320,480).
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), GetPaint());
	}

	/**
	 @return	汚れ領域
	 */
	public Rect GetDirtyRect() {
		return null;
	}

}
