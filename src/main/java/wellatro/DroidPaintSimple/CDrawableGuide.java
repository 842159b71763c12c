/*
 * Records a drag's start and latest end point and draws a 1-pixel black anti-aliased line between
 * them. Subclasses read the points through the getters.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 ラインを一本描画するだけのクラス
 */
class CDrawableGuide extends CDrawable {
	
	private PointF				m_StPoint	= new PointF(0, 0);
	/**
	 * Only TouchMove and TouchUp update this, so a tap keeps the previous end.
	 */
	private PointF				m_EdPoint	= new PointF(0, 0);
	private Paint	m_GuidePaint = new Paint() {
		{
			setStrokeWidth(1);
			setAntiAlias(true);
			setColor(0xFF000000);
		}
	};
	
	public CDrawableGuide() {
		super(new Paint());
	}
	
	/**
	 タッチ開始
	 */
	public void TouchStart(float x, float y) {
		m_StPoint.set(x, y);
	}
	
	/**
	 タッチ移動
	 */
	public void TouchMove(float x, float y) {
		m_EdPoint.set(x, y);
	}
	
	/**
	 タッチ終了
	 */
	public void TouchUp(float x, float y) {
		m_EdPoint.set(x, y);
	}
	
	public PointF GetStPoint() {
		// Returns the field itself, so callers see later touches and their changes affect the
		// guide.
		return m_StPoint;
	}
	
	public PointF GetEdPoint() {
		return m_EdPoint;
	}
	
	/**
	 描画
	 */
	public void Draw(Canvas canvas) {
		canvas.drawLine(m_StPoint.x, m_StPoint.y, m_EdPoint.x, m_EdPoint.y, m_GuidePaint);
	}
	
}
