/*
 * Base class for mask shapes dragged out from a start point. TouchStart pins one corner, and each
 * move sets the opposite corner and asks the subclass to rebuild the path. On lift, the winding
 * direction is chosen from the drag direction and the final path is added to the clip mask.
 * Afterwards the outline is drawn transparent.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

abstract class CDrawableMaskShape extends CDrawable {
	private Path m_ClipPath = null;
	private RectF m_ClipRect = null;
	private Path.Direction m_Direction = Path.Direction.CW;
	private CBrushPluginMasking m_ClipMask = null;

	public CDrawableMaskShape(CBrushPluginMasking clipMask) {
		super(clipMask.GetPaint(1.0f));
		m_ClipMask = clipMask;
		m_ClipPath = new Path();
		m_ClipRect = new RectF();
		// Halves the masking paint's stroke width, as the lasso does.
		GetPaint().setStrokeWidth(GetPaint().getStrokeWidth() * 0.5f);
	}

	@Override
	public boolean IsMaskBrush() {
		return true;
	}

	@Override
	public void TouchStart(float x, float y) {
		// A zero-size rectangle at the touch point, so TouchMove only has to set the opposite
		// corner.
		m_ClipRect.set(x, y, x, y);
	}

	@Override
	public void TouchMove(float x, float y) {
		SetRectRightBottom(x, y);
		// Moves reuse the last stored direction, which is CW until TouchUp chooses one.
		UpdatePath(m_ClipPath, m_ClipRect, m_Direction);
	}

	@Override
	public void TouchUp(float x, float y) {
		// 書き終わったら色を抜く
		GetPaint().setColor(0x00000000);

		// パスデータが何もない場合処理しない
		if (!m_ClipPath.isEmpty()) {
			SetRectRightBottom(x, y);
			m_Direction = GetDirection(m_ClipRect);
			UpdatePath(m_ClipPath, m_ClipRect, m_Direction);

			m_ClipMask.AddPath(m_ClipPath);
		}
	}

	@Override
	public void Draw(Canvas canvas) {
		if (!m_ClipPath.isEmpty()) {
			canvas.drawPath(m_ClipPath, GetPaint());
		}
	}

	/**
	 * Returns CW when the drag goes right and down or left and up, with both axes moving the same
	 * way, and CCW otherwise. A drag from (10,10) to (50,5) has left < right and top > bottom, so
	 * it gives CCW.
	 */
	private Path.Direction GetDirection(RectF rect) {
		Path.Direction direction = Path.Direction.CW;
		if (rect.left < rect.right && rect.top < rect.bottom) {
			direction = Path.Direction.CW;
		} else if (rect.left > rect.right && rect.top > rect.bottom) {
			direction = Path.Direction.CW;
		} else {
			direction = Path.Direction.CCW;
		}
		return direction;
	}

	private void SetRectRightBottom(float x, float y) {
		m_ClipRect.right = x;
		m_ClipRect.bottom = y;
	}

	@Override
	public Rect GetDirtyRect() {
		return null;
	}

	protected abstract void UpdatePath(Path path, RectF rect,
			Path.Direction direction);

}
