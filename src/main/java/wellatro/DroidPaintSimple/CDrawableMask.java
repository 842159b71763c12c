package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A history entry that only carries its clip mask, so undo and redo bring masks back. It draws
 * nothing.
 */
class CDrawableMask extends CDrawable {

	public CDrawableMask() {
		super(new Paint());
	}

	@Override
	protected void TouchStart(float x, float y) {
	}

	@Override
	protected void TouchMove(float x, float y) {
	}

	@Override
	protected void TouchUp(float x, float y) {
	}

	@Override
	public void Draw(Canvas canvas) {
	}
}
