/*
 * Drives two drawables as a left-right mirrored pair. Each touch goes unchanged to the first
 * drawable and mirrored across the display width to the second, and Draw paints both. State
 * changes reach both, while the mask-brush and pre-layer answers come from the first alone.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

class CDrawableAdapterDuoLR extends CDrawable {

	private CDrawable[] m_DrawableList = null;
	private Point m_DisplaySize = null;
	
	public CDrawableAdapterDuoLR(CDrawable[] drawable, Point size, Paint paint){
		super(paint);
		
		m_DisplaySize = size;
		m_DrawableList = drawable;
	}

	@Override
	public void SetState(State state){
		super.SetState(state);
		m_DrawableList[0].SetState(state);
		m_DrawableList[1].SetState(state);
	}
	@Override
	public boolean IsDrawPreLayerPass() {
		return m_DrawableList[0].IsDrawPreLayerPass();
	}
	@Override
	public boolean IsMaskBrush() {
		return m_DrawableList[0].IsMaskBrush();
	}
	
	@Override
	public void TouchStart(float x, float y) {
		m_DrawableList[0].TouchStart(x, y);
		// Mirrors x: with width 1080, x 200 becomes 880.
		m_DrawableList[1].TouchStart(m_DisplaySize.x - x, y);
	}

	@Override
	public void TouchMove(float x, float y) {
		m_DrawableList[0].TouchMove(x, y);
		m_DrawableList[1].TouchMove(m_DisplaySize.x - x, y);
	}

	@Override
	public void TouchUp(float x, float y) {
		m_DrawableList[0].TouchUp(x, y);
		m_DrawableList[1].TouchUp(m_DisplaySize.x - x, y);
	}

	@Override
	public void Draw(Canvas canvas) {
		// Calls the children's Draw directly, so only this adapter's own clip mask, applied by
		// OnDraw, takes effect.
		m_DrawableList[0].Draw(canvas);
		m_DrawableList[1].Draw(canvas);
	}

	@Override
	public Rect GetDirtyRect() {
		// Reports no dirty rectangle for the pair.
		return null;
	}



}
