/*
 * Pans the canvas with one finger while enabled. Touch-down snapshots the controller's matrix and
 * remembers the point. Each move farther than 4 pixels from that point resets the matrix to the
 * snapshot, appends the offset as a translation, sets the scale pivot and updates the controller.
 */
package wellatro.DroidPaintSimple;

import android.view.MotionEvent;

import nova.math.Vector2;

/*
 * シングルタッチの処理
 * 
 * キャンバスを移動させる処理
 */

class SingleTouchEvent {
	
	// 許容移動量.
	private static final float TRANS_TOLERANCE = 4.0f;
	
	private CanvasController m_CanvasController = null;
	private Vector2 m_LastPoint = null;
	private boolean m_bEnable = false;
	
	public SingleTouchEvent(CanvasController canvasController) {
		m_CanvasController = canvasController;
		m_LastPoint = new Vector2(0, 0);
	}
	
	public void SetEnable(boolean bEnable) { m_bEnable = bEnable; }
	
	public boolean onTouchEvent(MotionEvent event) {
		if (m_bEnable) {
			Vector2 newPoint = new Vector2(event.getX(), event.getY());

			// タッチダウン
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 古いマトリックスを保存
				m_CanvasController.GetSavedMatrix().set(m_CanvasController.GetMatrix());
				m_LastPoint = newPoint;
			}
			// 移動
			else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				Vector2 trans = new Vector2(newPoint).sub(m_LastPoint);
				// Squared lengths avoid a square root; an offset of (3,3) gives 18 > 16, so it
				// pans.
				if (trans.len2() > TRANS_TOLERANCE * TRANS_TOLERANCE) {
					// 初期化して、
					m_CanvasController.GetMatrix().set(m_CanvasController.GetSavedMatrix());
					// マトリックスの一番下に行列を追加する（追加部分は後ろにかかる）.
					m_CanvasController.PostTranslate(trans.x, trans.y);

					m_CanvasController.SetScalePivot(newPoint.x, newPoint.y); // 最後の触った位置
					m_CanvasController.Update();
				}
			}
		}

		// When disabled the event is reported as not handled.
		return m_bEnable;
	}

}
