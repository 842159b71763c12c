/*
 * Stamps a bitmap along the path built by the CDrawablePath parent, one stamp every m_Delta units
 * of path length, measured with PathMeasure. m_Distance persists across Draw calls, so each redraw
 * stamps only the newly added length, and it is reset while the state is None. Each stamp is
 * placed by the path's position matrix, scaled to the stroke width and centered.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

class CDrawableBitmapBrush2nd extends CDrawablePath {

	private Bitmap m_Bitmap = null;
	private float m_Distance = 0;
	private float m_Delta = 3.0f;
	private PointF m_Scale = null;
	private float m_ScaleOffset = 1.0f;
	
	public CDrawableBitmapBrush2nd(Paint paint, Bitmap bitmap) {
		super(new Paint(paint));
		
		// Per-axis factors that bring the bitmap to one stroke width in size.
		m_Scale = CalcScaleToFit(bitmap, paint.getStrokeWidth());
		m_Bitmap = bitmap;
	}

	//-------------------------------------------------------------------------
	// 描画間隔セット付き
	//-------------------------------------------------------------------------
	public CDrawableBitmapBrush2nd(Paint paint, Bitmap bitmap, float delta){
		this(paint, bitmap);
		m_Delta = delta;
	}
	
	@Override
	public boolean IsDrawPreLayerPass() { return true; }
	
	//-------------------------------------------------------------------------
	// パスに沿ってビットマップを描く
	//-------------------------------------------------------------------------
	@Override
	public void Draw(Canvas canvas){
		// パスの無い場合は描画しない
		if(!IsValidPathData())
			return;
		
		// 新規に編集を開始したばあい距離を初期化
		if(GetState() == State.None)
			m_Distance = 0.0f;
		
		// Continues from the distance reached on the previous call, so earlier stamps are not
		// repeated.
		drawBitmapAlongPath(canvas, GetPath());
	}
	
	//-------------------------------------------------------------------------
	// 描画中のオフセット計算
	//-------------------------------------------------------------------------
	protected void SetScaleOffset(float scaleoffset){
		// Keeps the scaled width at least 1 pixel; for width 20 and scaleoffset 0.02, 0.4 is
		// raised to 1, so m_ScaleOffset becomes 0.05.
		float width = Math.max(1.0f, GetPaint().getStrokeWidth() * scaleoffset);
		m_ScaleOffset = width / GetPaint().getStrokeWidth();
	}
	
	//-------------------------------------------------------------------------
	// オフセットにふさわしい大きさで描く
	//-------------------------------------------------------------------------
	protected void DrawBitmapWithOffset(Canvas canvas, Matrix matrix){
		// Half the scaled stroke width, used to center the stamp on the path point.
		int offsetx = (int)(GetPaint().getStrokeWidth() * 0.5f * m_ScaleOffset);
		int offsety = (int)(GetPaint().getStrokeWidth() * 0.5f * m_ScaleOffset);

		matrix.postTranslate(-offsetx, - offsety);
		// preScale applies before the position and the translation, so the bitmap is sized first;
		// for stroke 20 and a 40x40 bitmap the factor is 0.5, giving a 20x20 stamp shifted back by
		// 10.
		matrix.preScale(m_Scale.x * m_ScaleOffset, m_Scale.y * m_ScaleOffset);
		
		canvas.drawBitmap(m_Bitmap, matrix, GetPaint());
	}
	
	//-------------------------------------------------------------------------
	// ビットマップを指定されたパスに沿って描画
	//-------------------------------------------------------------------------
	protected void drawBitmapAlongPath(Canvas canvas, Path path){
		// One matrix is reused; getMatrix overwrites it with the position before each stamp adds
		// its own translate and scale.
		Matrix matrix = new Matrix();
		PathMeasure pathmeasure = new PathMeasure(path, false);
		float length = pathmeasure.getLength();
		float advance = m_Delta;
		
		// Stops once the next stamp would pass the end of the path; the remaining length is picked
		// up on a later call.
		while(m_Distance < length){
			// 派生クラス用の拡張ポイント
			OnDrawBitmapAlongPath(m_Distance);
			
			pathmeasure.getMatrix(m_Distance, matrix, PathMeasure.POSITION_MATRIX_FLAG);
			DrawBitmapWithOffset(canvas, matrix);
			m_Distance += advance;
		}
	}
	
	//-------------------------------------------------------------------------
	// ビットマップを一回描画
	//-------------------------------------------------------------------------
	protected void OnDrawBitmapAlongPath(float current){}
	
}
