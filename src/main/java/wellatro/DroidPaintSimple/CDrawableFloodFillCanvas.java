/*
 * Fills a region from a touched seed point through the native TestJni.FloodFill over shared pixel
 * buffers. SetPixelData copies the layer into the source buffer and arms drawing. TouchStart
 * stores the seed, clamped to the offscreen bitmap. The next Draw fills into the destination
 * buffer, copies the result into the offscreen bitmap, lets subclasses alter it, draws it and
 * caches it as PNG. Later armed Draw calls redraw the cached image without refilling.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 塗りつぶし
 */
class CDrawableFloodFillCanvas extends CDrawable {
	
	private Point	m_BitmapSize	= new Point(0, 0);
	/**
	 * Seed used if Draw runs before any TouchStart.
	 */
	private Point	m_TouchPoint	= new Point(10, 10);
	private boolean m_EnableDraw	= false;
	private byte [] m_FilledImage	= null;
	
	public CDrawableFloodFillCanvas(Paint paint) {
		super(paint);
	}
	
	/**
	 描画用ピクセル設定
	 */
	public void SetPixelData(final Bitmap bitmap, final Point layerSize) {
		GetNativeBufferHandler().ClearSrcBuf();
		GetNativeBufferHandler().ClearDstBuf();

		ByteBuffer srcBuffer = GetNativeBufferHandler().GetSrcBuf();
		bitmap.copyPixelsToBuffer(srcBuffer);
		
		// Fill dimensions come from layerSize, not from the bitmap passed in.
		m_BitmapSize = layerSize;
		m_EnableDraw = true;
	}
	
	/**
	 タッチ開始
	 */
	public void TouchStart(float x, float y) {
		final Bitmap temp = GetOffscreenBufferHandler().GetOffscreenBuffer();
		// Clamps into the bitmap, e.g. x = -5 becomes 0 and x = width+3 becomes width-1.
		x = Math.min(Math.max(x, 0), temp.getWidth()-1);
		y = Math.min(Math.max(y, 0), temp.getHeight()-1);
		
		m_TouchPoint.set((int)x, (int)y);
	}
	
	/**
	 タッチ移動
	 */
	public void TouchMove(float x, float y) {
	}
	
	/**
	 タッチ終了
	 */
	public void TouchUp(float x, float y) {
	}
	
	/**
	 @return	プレパスが必要か
	 */
	public boolean IsDrawPreLayerPass() {
		return true;
	}
	
	public boolean IsUseThread() {
		return true;
	}
	
	/**
	 描画
	 */
	public void Draw(Canvas canvas) {

		if (m_EnableDraw) {
			// Each arming allows only one Draw to do work.
			m_EnableDraw = false;
			
			
			// After the first fill, the cached image is reused and the seed and source pixels are
			// ignored.
			if (m_FilledImage != null) {
				Bitmap temp = BitmapFactory.decodeByteArray(m_FilledImage, 0, m_FilledImage.length);
				canvas.drawBitmap(temp, 0, 0, GetPaint());
				temp.recycle();
				
			} else {
				final Point layerSize = m_BitmapSize;
				final Point startPoint = m_TouchPoint;

				IntBuffer pSrcBuffer = GetNativeBufferHandler().GetSrcBuf().asIntBuffer();
				IntBuffer pDstBuffer = GetNativeBufferHandler().GetDstBuf().asIntBuffer();
				// Forces full alpha, e.g. 0x00FF0000 becomes 0xFFFF0000, before the colour is
				// converted to native order.
				int color = CImageUtility.ConvToNativeColor(0xFF000000 | GetPaintColor());
				TestJni.FloodFill(pSrcBuffer, pDstBuffer, layerSize.x, layerSize.y, startPoint.x, startPoint.y, color);
				
				// 全部 copy は無駄なので, 領域分だけ copy
				GetNativeBufferHandler().GetDstBuf().limit(GetOffscreenBufferHandler().GetSize());
				Bitmap tempBitmap = GetOffscreenBufferHandler().GetOffscreenBuffer();
				// copyPixelsFromBuffer reads from the buffer's position up to the limit just set.
				tempBitmap.copyPixelsFromBuffer(GetNativeBufferHandler().GetDstBuf());
				
				OnDrawBitmapBefore(canvas, tempBitmap);
				
				canvas.drawBitmap(tempBitmap, 0, 0, GetPaint());
				
				m_FilledImage = CompressPixels(tempBitmap);
			}
			
		}
	}
	
	/**
	 描画の有効/無効を設定
	 */
	protected void SetEnableDraw(boolean enableDraw) {
		m_EnableDraw = enableDraw;
	}
	
	/**
	 ペイントカラー取得
	 */
	protected int GetPaintColor() {
		return GetPaint().getColor();
	}

	/**
	 画像を描画する前に画像を加工する場合, コレをオーバライド
	 */
	protected void OnDrawBitmapBefore(Canvas canvas, Bitmap bitmap) {}

	/**
	 PNGに圧縮して保持
	 */
	private byte[] CompressPixels(Bitmap tempBitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect.
		tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		return output.toByteArray();
	}

	/**
	 @return	汚れ領域
	 */
	public Rect GetDirtyRect() {
		return null;
	}
	
}
