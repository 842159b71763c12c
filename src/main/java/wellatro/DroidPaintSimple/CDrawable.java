/*
 * Base for every stroke type: subclasses supply TouchStart, TouchMove and TouchUp in canvas
 * coordinates, plus Draw. Touch events arrive in screen pixels and are mapped through the
 * CanvasController's translation and scale before they reach the subclass. A BrushDirtyRect
 * meanwhile tracks the touched area in screen pixels. OnDraw wraps Draw with the optional clip
 * mask, and CreatePreviewImage replays a fixed stroke to render a thumbnail.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

abstract class CDrawable {

	/**
	 * Bit values for m_Flag; combine them with SetFlag and remove them with ClearFlag.
	 */
	class Flag {
		public static final int None = 0;
		public static final int RecHistory = 1;
	}
	
	public enum State {
		None,	//!< 未編集
		EditStart, //!< 編集開始
		EditFinish, //!< 編集終了
	}
	
	// メンバ変数
	private State m_State = State.None;
	/**
	 * Starts with RecHistory set.
	 */
	private int m_Flag = Flag.RecHistory;
	private Paint m_Paint = null;
	private CClipMaskContext m_ClipMask = null;
	private BrushDirtyRect m_DirtyRect = null;
	private TestJni m_NativeBufferHandler = null;
	private OffscreenBuffer m_OffscreenBufferHandler = null;
	
	//-------------------------------------------------------------
	// コンストラクタ
	//-------------------------------------------------------------
	public CDrawable(Paint paint){
		// Copies the given paint so later changes by the caller do not alter this stroke.
		m_Paint   = new Paint(paint);
		m_ClipMask = new CClipMaskContext();
		m_DirtyRect = new BrushDirtyRect();
	}
	
	//-------------------------------------------------------------
	// 描画に使用するペイントゲッタ
	//-------------------------------------------------------------
	public final Paint GetPaint(){ return m_Paint; }
	
	//-------------------------------------------------------------
	// 描画クリップマスクセッタ
	//-------------------------------------------------------------
	public final void SetClipMask(CClipMaskContext mask){
		m_ClipMask.Set(mask);
	}
	
	//-------------------------------------------------------------
	// マスク用クリップコンテキストゲッタ
	//-------------------------------------------------------------
	public final CClipMaskContext GetClipMask(){ return m_ClipMask; }
	
	//-------------------------------------------------------------
	// ピクセル用バッファセッタ
	//-------------------------------------------------------------
	public final void SetNativeBufferHandler(TestJni handler){ 
		m_NativeBufferHandler = handler; 
	}
	
	//-------------------------------------------------------------
	// ピクセル用バッファゲッタ
	//-------------------------------------------------------------
	public final TestJni GetNativeBufferHandler(){ 
		return m_NativeBufferHandler; 
	}

	//-------------------------------------------------------------
	// オフスクリーンバッファセッタ
	//-------------------------------------------------------------
	public final void SetOffscreenBufferHandler(OffscreenBuffer handler){
		m_OffscreenBufferHandler = handler;
	}

	//-------------------------------------------------------------
	// オフスクリーンバッファゲッタ
	//-------------------------------------------------------------
	public final OffscreenBuffer GetOffscreenBufferHandler(){
		return m_OffscreenBufferHandler;
	}

	//-------------------------------------------------------------
	// 編集状態セッタ
	//-------------------------------------------------------------
	public void SetState(State state){
		m_State = state;
	}
	
	//-------------------------------------------------------------
	// 編集状態ゲッタ
	//-------------------------------------------------------------
	public final State GetState(){ 
		return m_State; 
	}

	public boolean IsUseThread(){ return false; }
	
	public CDrawable GetChild(){ return null; }
	
	public int GetFlag(){ return m_Flag; }
	
	/**
	 * ORs the bits in rather than replacing the value, so flags already set stay set.
	 */
	public void SetFlag(int flag){ m_Flag |= flag; }
	
	public void ClearFlag(int flag){ m_Flag &= ~flag; }

	//-------------------------------------------------------------------------
	// マスクブラシ判定
	//-------------------------------------------------------------------------
	public boolean IsMaskBrush(){ return false; }

	//-------------------------------------------------------------------------
	// タッチ開始イベント
	//-------------------------------------------------------------------------
	public void OnTouchStart(MotionEvent event, CanvasController offset){
		// Screen to canvas mapping: subtract the translation, then divide by the scale. Example: x
		// 300, trans.x 100, scale 2 gives canvas x 100.
		TouchStart((event.getX() - offset.GetTrans().x) / offset.GetScale(), 
				   (event.getY() - offset.GetTrans().y) / offset.GetScale());
		// The dirty rect starts at the raw screen position, not the mapped one, because it
		// describes what to invalidate on screen.
		m_DirtyRect.Initialize((int)event.getX(), (int)event.getY());
	}
	
	//-------------------------------------------------------------------------
	// 移動イベント
	//-------------------------------------------------------------------------
	public void OnTouchMove(MotionEvent event, CanvasController offset){
		TouchMove((event.getX() - offset.GetTrans().x) / offset.GetScale(), 
				   (event.getY() - offset.GetTrans().y) / offset.GetScale());
		// Stroke width is in canvas units, so it is multiplied by the scale to give a margin in
		// screen pixels; width 10 at scale 2 gives 20.
		int radius = (int)(m_Paint.getStrokeWidth() * offset.GetScale());
		m_DirtyRect.Update((int)event.getX(), (int)event.getY(), radius);
	}
	
	//-------------------------------------------------------------------------
	// タッチ終了イベント
	//-------------------------------------------------------------------------
	public void OnTouchUp(MotionEvent event, CanvasController offset){
		TouchUp((event.getX() - offset.GetTrans().x) / offset.GetScale(), 
				   (event.getY() - offset.GetTrans().y) / offset.GetScale());
		int radius = (int)(m_Paint.getStrokeWidth() * offset.GetScale());
		m_DirtyRect.Update((int)event.getX(), (int)event.getY(), radius);
	}
	
	//-------------------------------------------------------------------------
	// ダーティーレクト
	//-------------------------------------------------------------------------
	public Rect GetDirtyRect(){
		return m_DirtyRect.GetDirtyRect();
	}
	
	public void OnDraw(Canvas canvas){
		// An empty mask path means no clipping, so the save and restore are skipped.
		if(!m_ClipMask.GetPath().isEmpty()){
			// Saves only the clip, so restore removes the mask's clip once this stroke is drawn.
			canvas.save(Canvas.CLIP_SAVE_FLAG);
			m_ClipMask.ClipCanvas(canvas);
			Draw(canvas);
			canvas.restore();
		}
		else
			Draw(canvas);
	}
	
	//-------------------------------------------------------------
	// ピクセルマップデータセット
	//-------------------------------------------------------------
	public void SetPixelData(Bitmap bitmap, Point trans){
	}
	
	public boolean IsDrawPreLayerPass(){ return false; }
	
	//-------------------------------------------------------------
	// ブラシ用プレビュー画像生成
	//-------------------------------------------------------------
	public Bitmap CreatePreviewImage(){
		Bitmap bitmap = 
				Bitmap.createBitmap(Def.s_BrushImageW, Def.s_BrushImageH, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		// Fills with a semi-transparent gray so the preview stroke shows against it.
		canvas.drawColor(0x99999999);
		
		DrawPreviewImage(canvas, Def.s_BrushImageW, Def.s_BrushImageH);
		
		return bitmap;
	}
	
	/**
	 * Replays a horizontal stroke at mid-height; for w 100 and h 50 it touches (30,25), moves to
	 * (70,25), ends at (80,25), then draws into the given canvas.
	 */
	public void DrawPreviewImage(Canvas canvas, int w, int h){
		TouchStart(w * 0.3f, h * 0.5f);
		TouchMove (w * 0.7f, h * 0.5f);
		TouchUp   (w * 0.8f, h * 0.5f);
		Draw(canvas);
	}
	
	protected abstract void TouchStart(float x, float y);
	protected abstract void TouchMove(float x, float y);
	protected abstract void TouchUp(float x, float y);
	public abstract void Draw(Canvas canvas);

	/**
	 * Per-axis factors that scale the bitmap to a side of s; an s below 1 is raised to 1, and zero
	 * dimensions are raised to 1 to avoid dividing by zero. Example: a 64x32 bitmap with s 16
	 * gives (0.25, 0.5).
	 */
	protected PointF CalcScaleToFit(Bitmap bitmap, float s){
		return new PointF(
				Math.max(s, 1.0f) / Math.max(bitmap.getWidth(), 1),
				Math.max(s, 1.0f) / Math.max(bitmap.getHeight(), 1)
				);
	}
	
	// ライン幅に合わせてビットマップを変形
	protected Bitmap CreateBitmapToFit(Bitmap bitmap, float s){
		return CreateBitmapToFitInside(bitmap, s);
	}
	
	private Bitmap CreateBitmapToFitInside(Bitmap bitmap, float s){
		float rs = Math.max(s, 1.0f);
		int bw = Math.max(bitmap.getWidth(), 1);
		int bh = Math.max(bitmap.getHeight(), 1);
		
		// One factor taken from the height is used for both axes, so the aspect ratio is kept
		// while the height becomes s. Example: 64x32 with s 16 gives factor 0.5 and a 32x16
		// result.
		float sx = rs / bh;
		float sy = sx;
		
		Matrix scale = new Matrix();
		scale.postScale(sx, sy);
		
		// Filtering is on, so the scaled result is smoothed.
		return Bitmap.createBitmap(bitmap, 0, 0, bw, bh, scale, true);	
	}
	
}
