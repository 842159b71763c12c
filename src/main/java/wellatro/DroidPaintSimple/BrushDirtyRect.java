/*
 * Tracks the screen area a stroke has just touched. Each Update produces a rectangle covering the
 * new point and the two previous points, each grown by the brush width, so a redraw covers the
 * whole segment just drawn. Initialize should be called at the start of a stroke so the history
 * does not reach back into the previous stroke.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Point;
import android.graphics.Rect;

public class BrushDirtyRect {

	private Rect m_DirtyRect = null;
	private Point[] m_PointHistory = null;
	
	//////////////////////////////////////////////////////////
	public BrushDirtyRect() {
		// メモリ確保
		m_DirtyRect = new Rect(0, 0, 0, 0);
		m_PointHistory = new Point[]{new Point(0, 0), new Point(0, 0)};
	}

	public void Initialize(int x, int y) {
		for (int i = 0; i < m_PointHistory.length; i++) {
			m_PointHistory[i].set(x, y);
		}
	}
	
	/**
	 * Example: with history (0,0),(10,0), an update at (20,5) with width 3 gives left -3, top -3,
	 * right 23, bottom 8, and the history becomes (10,0),(20,5).
	 */
	public void Update(int x, int y, int iBrushWid) {
		// ダーティーレクトの着色ブラシ領域を確保
		m_DirtyRect.set(x - iBrushWid, y - iBrushWid, x + iBrushWid, y + iBrushWid);
		// 描画履歴から最大矩形を更新
		for (int i = 0; i < m_PointHistory.length; i++) {
			UpdateDirtyRect(m_DirtyRect, m_PointHistory[i], iBrushWid);
		}
		// 履歴更新
		m_PointHistory[0].set(m_PointHistory[1].x, m_PointHistory[1].y);
		m_PointHistory[1].set(x, y);
	}
	
	/**
	 * Returns the live rectangle, which the next Update overwrites; copy it to keep it.
	 */
	public Rect GetDirtyRect() {
		return m_DirtyRect;
	}
	
	/**
	 * Grows io to the union of both rectangles; in is left unchanged.
	 */
	public static void MergeRect(Rect io, Rect in) {
		io.left = Math.min(io.left, in.left);
		io.right = Math.max(io.right, in.right);
		io.top = Math.min(io.top, in.top);
		io.bottom = Math.max(io.bottom, in.bottom);
	}
	
	//////////////////////////////////////////////////////////
	private void UpdateDirtyRect(Rect rect, Point pt, int iBrushWid) {
		rect.left = Math.min(rect.left, pt.x - iBrushWid);
		rect.right = Math.max(rect.right, pt.x + iBrushWid);
		rect.top = Math.min(rect.top, pt.y - iBrushWid);
		rect.bottom = Math.max(rect.bottom, pt.y + iBrushWid);
	}
}
