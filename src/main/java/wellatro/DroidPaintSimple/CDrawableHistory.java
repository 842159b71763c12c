/*
 * Keeps an undo/redo history of drawing strokes over two bitmaps of the same size. Strokes that
 * have aged out of the history are baked into the fixed bitmap. The latest bitmap is rebuilt by
 * clearing it, copying the fixed bitmap and replaying the active strokes in order. The entries in
 * the list before m_CurrentPointer are active and the rest can be redone. Undo and Redo only move
 * that pointer and rebuild. Callers that change the fixed canvas directly can ask for a lazy
 * rebuild through the update flag, which OnDraw checks before blitting.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.List;

class CDrawableHistory {
	/**
	 * The history holds at most 20 entries; once it is full, Add bakes the oldest entry into the
	 * fixed bitmap.
	 */
	private int m_HistoryMax = 20;
	/**
	 * Count of active entries; it always stays between 0 and m_DrawableList.size().
	 */
	private int m_CurrentPointer = 0;
	private Bitmap m_BitmapFixed = null;
	private Canvas m_CanvasFixed = null;
	private Bitmap m_BitmapLatest = null;
	private Canvas m_CanvasLatest = null;
	private Point m_BitmapSize = null;
	private Paint m_BitmapPaint = null;
	/**
	 * Set by NotifyUpdateBitmap and cleared by OnDraw after it rebuilds the latest bitmap.
	 */
	private boolean m_UpdateBitmapFlag = false;

	private List<CDrawable> m_DrawableList = new ArrayList<CDrawable>(
			m_HistoryMax);
	/**
	 * Holds the entries pushed out of the history until Add draws them onto the fixed canvas.
	 */
	private List<CDrawable> m_DeleteDrawableList = new ArrayList<CDrawable>(
			m_HistoryMax);

	public CDrawableHistory(Point size) {
		// コンストラクタ
		m_BitmapLatest = Bitmap.createBitmap(size.x, size.y,
				Bitmap.Config.ARGB_8888);
		m_CanvasLatest = new Canvas(m_BitmapLatest);

		m_BitmapFixed = Bitmap.createBitmap(size.x, size.y,
				Bitmap.Config.ARGB_8888);
		m_CanvasFixed = new Canvas(m_BitmapFixed);

		m_BitmapPaint = new Paint(Paint.DITHER_FLAG);

		m_BitmapSize = new Point(size.x, size.y);
	}

	/**
	 * Recycles both bitmaps and nulls them, so this must be the last call on the history.
	 */
	public void Destroy() {
		// デストラクタ

		if (null != m_BitmapLatest) {
			m_BitmapLatest.recycle();
			m_BitmapLatest = null;
		}

		if (null != m_BitmapFixed) {
			m_BitmapFixed.recycle();
			m_BitmapFixed = null;
		}
	}

	/**
	 * Each new bitmap receives the old content at the origin before the old bitmap is recycled.
	 * Drawing must come before recycle, because drawing a recycled bitmap fails. When shrinking,
	 * the content is cropped; when growing, the new area stays transparent.
	 */
	public void RemakeBitmap(Point size) {

		Bitmap bitmap = Bitmap.createBitmap(size.x, size.y,
				Bitmap.Config.ARGB_8888);
		m_CanvasLatest.setBitmap(bitmap);
		m_CanvasLatest.drawBitmap(m_BitmapLatest, 0, 0, null);
		m_BitmapLatest.recycle();
		m_BitmapLatest = bitmap;

		bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		m_CanvasFixed.setBitmap(bitmap);
		m_CanvasFixed.drawBitmap(m_BitmapFixed, 0, 0, null);
		m_BitmapFixed.recycle();
		m_BitmapFixed = bitmap;

		m_BitmapSize.set(size.x, size.y);

		// Rebuilds so the active strokes are replayed onto the resized latest bitmap.
		UpdateBitmap();
	}

	public void OnDraw(Canvas canvas) {
		if (m_UpdateBitmapFlag) {
			UpdateBitmap();
			m_UpdateBitmapFlag = false;
		}
		canvas.drawBitmap(m_BitmapLatest, 0, 0, m_BitmapPaint);
	}

	public void SetXfermode() {
		// The same paint is used both to copy the fixed bitmap in UpdateBitmap and to blit to the
		// view, so SRC_ATOP affects both.
		m_BitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
	}

	public void NotifyUpdateBitmap() {
		m_UpdateBitmapFlag = true;
	}

	public boolean IsDirtyUpdateBitmap() {
		return m_UpdateBitmapFlag;
	}

	public void SetUpdateBitmapFlag(boolean flag) {
		m_UpdateBitmapFlag = flag;
	}

	/**
	 * Clears to transparent first, so strokes removed by Undo leave no trace.
	 */
	public void UpdateBitmap() {
		final Canvas canvas = m_CanvasLatest;
		canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(m_BitmapFixed, 0, 0, m_BitmapPaint);

		for (int i = 0; i < m_CurrentPointer; i++) {
			// Each drawable gets the latest pixels before it draws, so it sees the result of every
			// earlier entry.
			m_DrawableList.get(i).SetPixelData(GetHistoryImage(), m_BitmapSize);
			m_DrawableList.get(i).OnDraw(canvas);
		}
	}

	/**
	 * Bakes the active entries into the fixed bitmap and empties the whole list, redo tail
	 * included. After this, neither Undo nor Redo is possible. The latest bitmap is not rebuilt
	 * here.
	 */
	public void MergeBitmap() {
		for (int i = 0; i < m_CurrentPointer; i++) {
			m_DrawableList.get(i).SetPixelData(GetHistoryImage(), m_BitmapSize);
			m_DrawableList.get(i).OnDraw(m_CanvasFixed);
		}

		m_DrawableList.clear();
		m_CurrentPointer = 0;
	}

	public Bitmap GetBitmapFixed() {
		return m_BitmapFixed;
	}

	public Canvas GetCanvasFixed() {
		return m_CanvasFixed;
	}

	public Canvas GetCanvas() {
		return m_CanvasLatest;
	}

	public Bitmap GetHistoryImage() {
		return m_BitmapLatest;
	}

	public Point GetBitmapSize() {
		return m_BitmapSize;
	}

	/**
	 * Takes the first branch when adding after an undo, and the second when the list is full. For
	 * example, with 20 entries and the pointer at 20, entry 0 is queued for baking, entries 1 to
	 * 19 are kept, and the new entry makes 20 again.
	 */
	public void Add(CDrawable drawable) {
		// Undoしてからdrawableを追加した場合は、redoには戻れなくなるので、古いデータを削除。
		if (m_CurrentPointer < m_DrawableList.size()) {
			List<CDrawable> temp = new ArrayList<CDrawable>(
					m_DrawableList.size());
			for (int i = 0; i < m_CurrentPointer; i++) {
				temp.add(m_DrawableList.get(i));
			}
			m_DrawableList = temp;
		} else if (m_DrawableList.size() >= m_HistoryMax) {
			List<CDrawable> temp = new ArrayList<CDrawable>(m_HistoryMax);
			for (int i = 1; i < m_DrawableList.size(); i++) {
				temp.add(m_DrawableList.get(i));
			}
			if (m_DrawableList.size() > 0) {
				m_DeleteDrawableList.add(m_DrawableList.get(0));
			}
			m_DrawableList = temp;
		}
		m_DrawableList.add(drawable);
		m_CurrentPointer = m_DrawableList.size();

		// Bakes the pushed-out entry into the fixed bitmap so that it stays visible after leaving
		// the list.
		for (int i = 0; i < m_DeleteDrawableList.size(); i++) {
			m_DeleteDrawableList.get(i).SetPixelData(m_BitmapFixed,
					m_BitmapSize);
			m_DeleteDrawableList.get(i).OnDraw(m_CanvasFixed);
		}
		m_DeleteDrawableList.clear();
	}

	public boolean IsEnableUndo() {
		return m_CurrentPointer > 0;
	}

	/**
	 * Returns false at the start of the history; otherwise it hides the last active entry and
	 * rebuilds.
	 */
	public boolean Undo() {
		if (m_CurrentPointer > 0) {
			--m_CurrentPointer;
			UpdateBitmap();
			return true;
		} else {
			return false;
		}
	}

	public boolean IsEnableRedo() {
		return m_CurrentPointer < m_DrawableList.size();
	}

	/**
	 * Returns false when there is nothing to redo; otherwise it re-activates the next entry and
	 * rebuilds.
	 */
	public boolean Redo() {
		if (m_CurrentPointer < m_DrawableList.size()) {
			++m_CurrentPointer;
			UpdateBitmap();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the clip mask of the newest active entry, or a freshly constructed CClipMaskContext
	 * when no entry is active.
	 */
	public CClipMaskContext GetLatestMask() {
		if (m_CurrentPointer > 0) {
			return m_DrawableList.get(m_CurrentPointer - 1).GetClipMask();
		} else {
			return new CClipMaskContext();
		}
	}
}
