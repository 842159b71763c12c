/*
 * Owns the drawing surface: the canvas size, an optional background bitmap and an OffscreenBuffer
 * sized to match, and it reports size and buffer changes to one listener. Setting a background
 * resizes the canvas to the bitmap's dimensions, while Clear drops the background and resizes to
 * the given dimensions. In both cases the buffer is rebuilt only when the size actually changes.
 * Draw renders the frame, clips to the canvas and paints the background.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.DisplayMetrics;

class CBackGround {
	
	// リスナ
	interface Listener {
		public void OnSetOffScreenBitmap(Bitmap bitmap);
		public void OnSetOffScreenSize(Point size);
	}
	
	/**
	 * Current canvas size; it starts at 0x0 and is updated in place.
	 */
	private Point m_Size = new Point(0, 0);
	private Bitmap m_BitmapBackGround = null;
	private OffscreenBuffer m_Offscreen = null;
	/**
	 * Do-nothing default, so size and buffer changes have a listener to call before SetListener
	 * runs.
	 */
	private Listener m_Listener = new Listener() {
		@Override
		public void OnSetOffScreenSize(Point size) {
		}
		@Override
		public void OnSetOffScreenBitmap(Bitmap bitmap) {
		}
	};
	/**
	 * Black outline paint for the canvas frame; Draw sets its width each time.
	 */
	private Paint m_FramePaint = new Paint() {{
		setColor(Color.BLACK);
		setStyle(Style.STROKE);
	}};
	
	//////////////////////////////////////////////////////////////////////////
	public CBackGround (int iW, int iH) {
		// 最初にビットマップが無いので作成
		if (!IsSameDimension(iW, iH)){
			// サイズ設定
			SetCanvasSize(iW, iH);
			// メモリ確保
			m_Offscreen = new OffscreenBuffer(iW, iH);
		}
	} 

	public CBackGround (DisplayMetrics display) {
		this(display.widthPixels, display.heightPixels);
	}
	
	public void Destroy() {
		if (m_BitmapBackGround != null) {
			m_BitmapBackGround.recycle();
			m_BitmapBackGround = null;
		}
		if (m_Offscreen != null) {
			m_Offscreen.Destroy();
		}
	}

	/**
	 * Sizes set by the constructor went only to the default listener, so a listener set here hears
	 * only of later changes.
	 */
	public void SetListener(Listener listener) {
		m_Listener = listener;
	}
	
	public void Clear(DisplayMetrics display) {
		this.Clear(display.widthPixels, display.heightPixels);
	}

	/**
	 * Drops the reference to the background without recycling it, unlike Destroy, then resizes the
	 * canvas; the buffer is rebuilt only if the size differs.
	 */
	public void Clear(int iW, int iH) {
		if (m_BitmapBackGround != null) {
			m_BitmapBackGround = null;
		}
		UpdateCanvas(iW, iH);
	}

	/**
	 * A null bitmap removes the background but keeps the current size. A 1024x768 bitmap on a
	 * 1080x1920 canvas resizes both canvas and buffer to 1024x768. Destroy later recycles whatever
	 * bitmap is held here.
	 */
	public void SetBackGround(Bitmap bitmap) {
		// 背景ビットマップを設定
		m_BitmapBackGround = bitmap;
		// 解像度を同期
		if (m_BitmapBackGround != null) {
			UpdateCanvas(m_BitmapBackGround.getWidth(), m_BitmapBackGround.getHeight());
		}
	}

	//////////////////////////////////////////////////////////////////////////
	public OffscreenBuffer GetOffscreenBufferHandler() {
		return m_Offscreen;
	}
	
	/**
	 * Returns the buffer's current bitmap, which after a resize is the rebuilt one.
	 */
	public Bitmap GetOffscreenBitmap() {
		return m_Offscreen.GetOffscreenBuffer();
	}
	
	//////////////////////////////////////////////////////////////////////////
	private void UpdateCanvas(int iW, int iH) {
		boolean bSame = IsSameDimension(iW, iH);
		if (!bSame){
			// サイズ設定
			SetCanvasSize(iW, iH);
			// オフスクリーンビットマップ作成
			RemakeOffscreenBitmap(iW, iH);
		}
	}
	
	private boolean IsSameDimension(int iW, int iH) {
		boolean bSameX = (iW == m_Size.x);
		boolean bSameY = (iH == m_Size.y);
		return bSameX && bSameY;
	}

	/**
	 * The listener receives the m_Size instance itself, so its values change with later resizes.
	 */
	private void SetCanvasSize(int iW, int iH) {
		// サイズ設定
		m_Size.set(iW, iH);
		// リスナ呼び出し
		m_Listener.OnSetOffScreenSize(m_Size);
	}

	/**
	 * The buffer is rebuilt before the listener is told, so the listener gets the bitmap at the
	 * new size.
	 */
	private void RemakeOffscreenBitmap(int iW, int iH){
		// オフスクリーンバッファ再構成
		m_Offscreen.RemakeOffscreenBitmap(iW, iH);
		// リスナ呼び出し
		m_Listener.OnSetOffScreenBitmap(m_Offscreen.GetOffscreenBuffer());
	}
	
	//////////////////////////////////////////////////////////////////////////
	public Point GetCanvasSize() {
		return m_Size;
	}

	//////////////////////////////////////////////////////////////////////////
	public void Draw(Canvas canvas, float fZoom) {
		// 画面枠表示
		m_FramePaint.setStrokeWidth(1.0f / fZoom);
		// A stroke width of 1/zoom keeps the frame one screen pixel wide at any zoom, for example
		// 0.25 at 4x. The frame is drawn before clipping so its outer half stays visible. The clip
		// set next remains on the canvas after Draw returns and confines the caller's later
		// drawing as well.
		canvas.drawRect(0.0f, 0.0f, GetCanvasSize().x, GetCanvasSize().y, m_FramePaint);
		
		// 画面の外は描画対象外に設定
		canvas.clipRect(0, 0, GetCanvasSize().x, GetCanvasSize().y);

		// 背景を描画
		if (m_BitmapBackGround != null && m_BitmapBackGround.isRecycled() == false) {
			// A recycled bitmap is skipped, because drawing one throws.
			canvas.drawBitmap(m_BitmapBackGround, 0, 0, null);
		}
	}
}
