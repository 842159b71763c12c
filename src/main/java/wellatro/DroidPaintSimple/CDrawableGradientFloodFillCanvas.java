/*
 * Flood fill tinted by a gradient. The fill colour is forced to white. OnDrawBitmapBefore then
 * multiplies the gradient over the filled bitmap, so filled areas take the gradient colours and
 * other pixels are darkened by it. Until TouchUp creates the shader, it asks for no thread and no
 * pre-pass, and Draw shows only the guide line.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 グラデーション塗りつぶし
 */
class CDrawableGradientFloodFillCanvas extends CDrawableFloodFillCanvas {
	
	private CDrawableGradientGuide	m_Guide			= null;
	private Paint					m_GradientPaint = new Paint() {
		{
			setStrokeWidth(0);
			setStyle(Paint.Style.FILL);
		}
	};
	
	public CDrawableGradientFloodFillCanvas(Paint paint, int secondcolor, Def.GradientType gradientType) {
		super(paint);
		m_Guide = new CDrawableGradientGuide(gradientType, paint.getColor(), secondcolor);
	}
	
	/**
	 タッチ開始
	 */
	public void TouchStart(float x, float y) {
		// The drag start is both the fill seed and the gradient start.
		super.TouchStart(x, y);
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
		
		m_GradientPaint.setShader(m_Guide.CreateShader());
		// MULTIPLY makes the gradient colour multiply the pixels already in the bitmap.
		m_GradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	}
	
	public boolean IsUseThread() {
		return m_GradientPaint.getShader() != null;
	}
	
	/**
	 プレパスが必要か
	 */
	public boolean IsDrawPreLayerPass() {
		return m_GradientPaint.getShader() != null;
	}
	
	/**
	 描画
	 */
	public void Draw(Canvas canvas) {
		
		if (m_GradientPaint.getShader() != null) {
			super.Draw(canvas);
		} else {
			m_Guide.Draw(canvas);
		}
	}

	/**
	 基本色は白
	 */
	protected int GetPaintColor() {
		// White leaves the gradient colours unchanged under MULTIPLY.
		return 0xFFFFFFFF;
	}

	/**
	 画像を描画する前に画像を加工する場合, コレをオーバライド
	 */
	protected void OnDrawBitmapBefore(Canvas canvas, Bitmap bitmap) {
		Canvas temp = new Canvas(bitmap);
		// Draws onto the fill bitmap itself, over an area the size of the target canvas.
		temp.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), m_GradientPaint);
	}
	
}
