/*
 * Stamps a bitmap along a smoothed touch path onto a display-sized offscreen bitmap, then copies
 * that bitmap to the target canvas on Draw. Touch points become quadratic Bezier segments whose
 * control is the previous point and whose end is the midpoint to the new one. Only the two newest
 * segments are kept, and each accepted move stamps the span between them at 1-pixel steps. Moves
 * under 4 pixels on both axes are ignored.
 */
package wellatro.DroidPaintSimple;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

class CDrawableBitmapBrush extends CDrawable {

	private Bitmap m_Bitmap = null;
	private Bitmap m_BitmapLatest = null;
	private Canvas m_CanvasLatest = null;
	
	/**
	 * Segment window size; AddQuadParam keeps at most this many entries.
	 */
	private static final int POINT_NUM = 2;
	private static final float TOUCH_TOLERANCE = 4;

	// 点集合
	private class CQuadParam {
		public PointF m_CtrPoint = new PointF();
		public PointF m_EndPoint = new PointF();
		
		public CQuadParam(PointF ctr, PointF end){
			m_CtrPoint.set(ctr);
			m_EndPoint.set(end);
		}
	}

	private List<CQuadParam> m_QuadList = null;
	private PointF m_LastPoint = null;
	/**
	 * Spacing in pixels between stamps along a straight run.
	 */
	private float m_Delta = 1.0f;
	
	//-------------------------------------------------------------------------
	// ctor
	//-------------------------------------------------------------------------
	public CDrawableBitmapBrush(Paint paint, Bitmap bitmap) {
		super(new Paint(paint));
		
		// The brush bitmap is scaled so its height matches the stroke width.
		m_Bitmap = CreateBitmapToFit(bitmap, paint.getStrokeWidth());
		m_QuadList = new ArrayList<CQuadParam>(POINT_NUM);
		m_LastPoint = new PointF();
		
		// とりあえず縦横: the display's size, as the canvas has
		final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		m_BitmapLatest = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		m_CanvasLatest = new Canvas(m_BitmapLatest);
	}

	@Override
	public void TouchStart(float x, float y) {
		// A degenerate segment whose control and end are both at the touch point, so the curve
		// begins there.
		AddQuadParam(new CQuadParam(CreatePoint(x, y), CreatePoint(x, y)));
		m_LastPoint.set(x, y);
	}

	@Override
	public void TouchMove(float x, float y) {
		PointF lastpoint = m_LastPoint;
		
		float dx = Math.abs(x - lastpoint.x);
		float dy = Math.abs(y - lastpoint.y);
		
		// Example: last point (10,10) and new point (12,15) give dy 5, which passes; the segment
		// gets control (10,10) and end (11,12.5).
		if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE){
			AddQuadParam(new CQuadParam(
					m_LastPoint, 
					CreatePoint((m_LastPoint.x + x) * 0.5f, (m_LastPoint.y + y) * 0.5f)
					));
			
			DrawQuadBezierCurveOnOffScreen();
			m_LastPoint.set(x, y);
		}
	}

	@Override
	public void TouchUp(float x, float y) {
		// The closing segment ends at the last accepted point, so the curve finishes there instead
		// of at the final midpoint.
		AddQuadParam(new CQuadParam(m_LastPoint, m_LastPoint));
		
		DrawQuadBezierCurveOnOffScreen();
	}
	
	@Override
	public void Draw(Canvas canvas) {
		canvas.drawBitmap(m_BitmapLatest, 0, 0, GetPaint());
	}
	
	//------------------------------------------------
	// 二次ベジェ曲線に沿ってオフスクリーンへビットマップを描く
	//------------------------------------------------
	private void DrawQuadBezierCurveOnOffScreen(){
		// With fewer than two segments there is no span to draw yet.
		if(m_QuadList.size() >= POINT_NUM){
			for(int i = 0; i < (m_QuadList.size() - 1); ++i){
				PointF current = new PointF();
				// Walks the curve from the end of segment i, which is its start, to the end of
				// segment i+1, using the control point of i+1.
				PointF last = new PointF(m_QuadList.get(i).m_EndPoint.x, m_QuadList.get(i).m_EndPoint.y);
				PointF dif   = new PointF();
				PointF dir   = new PointF();
				PointF interpolate = new PointF();
				
				for(float t = 0; t < 1.0f; t += 0.1f){
					QuadTo(
							current,
							m_QuadList.get(i).m_EndPoint,
							m_QuadList.get(i + 1).m_CtrPoint,
							m_QuadList.get(i + 1).m_EndPoint,
							t
							);
					
					dif.set(current.x - last.x, current.y - last.y);
					// Samples closer than 1 pixel are skipped without moving last, so the gap
					// builds up until it is worth stamping.
					if(dif.length() < 1.0f)
						continue;
					
					dir.set(dif.x / dif.length(), dif.y / dif.length());
					
					// Fills the straight gap between samples with stamps every m_Delta pixels, so
					// fast moves leave no holes.
					for(float j = 0; j < dif.length(); j += m_Delta){
						interpolate.set(last.x + dir.x * j, last.y + dir.y * j);
						DrawBitmapWithOffset(m_CanvasLatest, interpolate.x, interpolate.y);
					}
					
					DrawBitmapWithOffset(m_CanvasLatest, current.x, current.y);
					last.set(current);
					
				}
				
				
				// Samples t = 1 explicitly so the span reaches its end point wherever the float
				// steps of t stopped.
				QuadTo(
						current, 
						m_QuadList.get(i).m_EndPoint,
						m_QuadList.get(i + 1).m_CtrPoint,
						m_QuadList.get(i + 1).m_EndPoint,
						1.0f);
				
				// ここで補間
				dif.set(current.x - last.x, current.y - last.y);
				if(dif.length() < 1.0f)
					continue;
				
				dir.set(dif.x / dif.length(), dif.y / dif.length());
						
				for(float j = 0; j < dif.length(); j += m_Delta){
					interpolate.set(last.x + dir.x * j, last.y + dir.y * j);
					DrawBitmapWithOffset(m_CanvasLatest, interpolate.x, interpolate.y);
				}
				
				DrawBitmapWithOffset(m_CanvasLatest, current.x, current.y);
				last.set(current);
			}
		}
	}
	
	private void DrawBitmapWithOffset(Canvas canvas, float x, float y){
		// Centers the stamp on the point by shifting it by half the bitmap size.
		int offsetx = m_Bitmap.getWidth() / 2;
		int offsety = m_Bitmap.getHeight()/ 2;
		
		canvas.drawBitmap(m_Bitmap, x - offsetx, y - offsety, GetPaint());
	}
	
	/**
	 * Quadratic Bezier B(t) = (1-t)^2 p1 + 2t(1-t) p2 + t^2 p3, written into p. Example: p1 (0,0),
	 * p2 (10,10), p3 (20,0) at t 0.5 give (10,5).
	 */
	private void QuadTo(PointF p, PointF p1, PointF p2, PointF p3, float t){
		p.x = (1.0f - t) * (1.0f - t) * p1.x + 2.0f * t * (1.0f - t) * p2.x + t * t * p3.x;
		p.y = (1.0f - t) * (1.0f - t) * p1.y + 2.0f * t * (1.0f - t) * p2.y + t * t * p3.y;
	}
	
	//-------------------------------------------------------------------------
	// 2点集合が一杯になったら一番古い物を一つ削除する。
	//-------------------------------------------------------------------------
	private void AddQuadParam(CQuadParam param){
		// 集合が既に2つの場合は一つ削除
		if(m_QuadList.size() >= POINT_NUM){
			// Drops the oldest entry by copying the rest into a new list: [A,B] plus C gives
			// [B,C].
			List<CQuadParam> temp = new ArrayList<CQuadParam>(POINT_NUM);
			
			for(int i = 1; i < m_QuadList.size(); ++i)
				temp.add(m_QuadList.get(i));
			
			m_QuadList = temp;
		}
		
		m_QuadList.add(param);
	}
	
	private PointF CreatePoint(float x, float y){
		PointF point = new PointF();
		point.set(x, y);
		return point;
	}
	
}
