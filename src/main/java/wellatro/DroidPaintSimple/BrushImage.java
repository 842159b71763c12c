/*
 * Draws a brush preview into its own ARGB bitmap: a rounded square filling the bitmap, in a color
 * whose four channels are all 51, topped by a circle in the brush color whose diameter equals the
 * brush stroke width. Invalidate redraws it from a given Paint, reading only its color and width;
 * the caller's Paint is not written to.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

class BrushImage {
	
	private Bitmap m_Bitmap = null;
    private Canvas m_Canvas = null;
    private Paint m_Paint = null;
    private RectF m_Rect = null;
    /**
     * Corner radius of 10% of each dimension; for example, a 64 px square gets 6.4 px corners.
     */
    private PointF m_R = null;
    
    //////////////////////////////////////////////////////////////////////////////
    public BrushImage(Paint paint, float fPixelW, float fPixelH) {
    	// 作成
        m_Bitmap = Bitmap.createBitmap((int)fPixelW, (int)fPixelH, Bitmap.Config.ARGB_8888);
        // 描画オブジェクトへ封入
        m_Canvas = new Canvas(m_Bitmap);
        // 領域
        m_Rect = new RectF(0.0f, 0.0f, fPixelW, fPixelH);
        m_R = new PointF(fPixelW * 0.1f, fPixelH * 0.1f);
        // 矩形表示用のブラシ
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_Paint.setStyle(Paint.Style.FILL);
        m_Paint.setStrokeWidth(0);
        // 更新
        Invalidate(paint);
    }
    
    public Bitmap GetImage() {
    	return m_Bitmap;
    }
    
    //////////////////////////////////////////////////////////////////////////////
    public void Invalidate(Paint paint) {
    	// A null paint leaves the previous preview in place.
    	if (paint != null) {
        	InvalidateInside(paint);
        }
    }

	private void InvalidateInside(Paint paint) {
		// 画面クリア
        m_Canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        
        // 矩形描画
        m_Paint.setColor((51 << 24) | (51 << 16) | (51 << 8) | (51 << 0));
        m_Paint.setStrokeWidth(0);
        // Only m_R.x is passed for both radii, so the corners are circular even when the bitmap is
        // not square.
        m_Canvas.drawRoundRect(m_Rect, m_R.x, m_R.x, m_Paint);
        
        // 丸描画
        m_Paint.setColor(paint.getColor());
        m_Paint.setStrokeWidth(paint.getStrokeWidth());
        // The radius is half the stroke width, so a 20 px brush shows a 20 px wide dot, and a
        // brush wider than the bitmap is cut off at its edge. With the FILL style, the stroke
        // width set just above does not widen the circle.
        m_Canvas.drawCircle(m_Rect.width() * 0.5f, m_Rect.height() * 0.5f, paint.getStrokeWidth() * 0.5f, m_Paint);
	}
}
