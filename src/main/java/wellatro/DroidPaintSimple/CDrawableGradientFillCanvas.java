/*
 * Fills the whole canvas with a gradient set by a drag. During the drag, touches go to the guide,
 * and Draw shows its line. On TouchUp the guide builds a shader for the paint. From then on, Draw
 * paints a rectangle over the full canvas.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 グラデーションで塗りつぶす
 */
class CDrawableGradientFillCanvas extends CDrawable {

	private CDrawableGradientGuide	m_Guide = null;
	
	public CDrawableGradientFillCanvas(Paint paint, int secondcolor, Def.GradientType gradientType) {
		super(paint);
		GetPaint().setStrokeWidth(0);
		GetPaint().setStyle(Paint.Style.FILL);
		
		m_Guide = new CDrawableGradientGuide(gradientType, paint.getColor(), secondcolor);
	}

	/**
	 タッチ開始
	 */
	public void TouchStart(float x, float y) {
		m_Guide.TouchStart(x, y);
	}
	
	/**
	 タッチ移動
	 */
	public void TouchMove(float x, float y) {
		m_Guide.TouchMove(x, y);
	}
	
	/**
	 タッチ終了
	 */
	public void TouchUp(float x, float y) {
		m_Guide.TouchUp(x, y);
		
		GetPaint().setShader(m_Guide.CreateShader());
	}
	
	/**
	 描画
	 */
	public void Draw(Canvas canvas) {
		// The shader stays null until TouchUp, so it also tells whether the drag has finished.
		if (GetPaint().getShader() != null) {
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), GetPaint());
		} else {
			m_Guide.Draw(canvas);
		}
	}

	/**
	 @return	汚れ領域
	 */
	public Rect GetDirtyRect() {
		return null;
	}
	
}
