/*
 * Magic-wand fill stroke. It records a touch point clamped to the offscreen bitmap. It copies the
 * pixels of the bitmap it is given into the native source buffer. On the first Draw after that, it
 * passes the buffers, the size, the point and the paint color to TestJni.FloodFill and
 * TestJni.FuzzySelect to build a Path. It then fills that path. The path is cached, so later draws
 * refill the same path without calling the native routines again.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

class CDrawableMagicWandFillCanvas extends CDrawable {

	private Point m_BitmapSize = new Point(0, 0);
	private Point m_TouchPoint = new Point(10, 10);
	private boolean m_EnableDraw = false;
	private Paint m_FillPaint = null;
	private Path m_Path = null;

	public CDrawableMagicWandFillCanvas(Paint paint) {
		super(paint);
		m_FillPaint = new Paint();
		m_FillPaint.setStyle(Paint.Style.FILL);
		m_FillPaint.setColor(paint.getColor());
		m_FillPaint.setStrokeJoin(Paint.Join.ROUND);
		m_FillPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void SetPixelData(Bitmap bitmap, Point size) {
		// バッファクリア
		GetNativeBufferHandler().ClearSrcBuf();
		// Both buffers are cleared before the copy, so no data from an earlier pass is left
		// behind.
		GetNativeBufferHandler().ClearDstBuf();

		// pixel color データ(色を取得したい時に必要)
		ByteBuffer buffer = GetNativeBufferHandler().GetSrcBuf();
		bitmap.copyPixelsToBuffer(buffer);

		m_BitmapSize = size;
		// Arms a single Draw pass; Draw clears this flag again.
		m_EnableDraw = true;
	}

	@Override
	public void TouchStart(float x, float y) {
		// 画像のwidthとheight
		Bitmap bitmap = GetOffscreenBufferHandler().GetOffscreenBuffer();
		// Clamps the point into the bitmap. On a 100-pixel-wide bitmap, x = -5 becomes 0 and x =
		// 150 becomes 99.
		float touchx = Math.min(Math.max(x, 0), bitmap.getWidth() - 1);
		float touchy = Math.min(Math.max(y, 0), bitmap.getHeight() - 1);

		m_TouchPoint.set((int) touchx, (int) touchy);
	}

	@Override
	public void TouchMove(float x, float y) {
	}

	@Override
	public void TouchUp(float x, float y) {
	}

	@Override
	public boolean IsDrawPreLayerPass() {
		return true;
	}

	@Override
	public boolean IsUseThread() {
		return true;
	}

	@Override
	public void Draw(Canvas canvas) {
		// Draws once per SetPixelData, as CDrawableFloodFillCanvas does.
		if (!m_EnableDraw) {
			return;
		}
		m_EnableDraw = false;
		// Once a path has been computed, it is reused on every later replay.
		if (null != m_Path) {
			canvas.drawPath(m_Path, m_FillPaint);
		} else {
			final Point size = m_BitmapSize;
			final Point start = m_TouchPoint;
			final IntBuffer src = GetNativeBufferHandler().GetSrcBuf()
					.asIntBuffer();
			final IntBuffer dst = GetNativeBufferHandler().GetDstBuf()
					.asIntBuffer();
			// Forces full alpha on the paint color before converting it for the native call.
			final int color = CImageUtility.ConvToNativeColor(GetPaint()
					.getColor() | 0xFF000000);

			TestJni.FloodFill(src, dst, size.x, size.y, start.x, start.y, color);

			m_Path = new Path();
			// Resets the buffer position to zero so TestJni.FuzzySelect reads dst from the start.
			dst.rewind();
			TestJni.FuzzySelect(dst, size.x, size.y, m_Path);

			canvas.drawPath(m_Path, m_FillPaint);
		}
	}

	@Override
	public Rect GetDirtyRect() {
		return null;
	}
}
