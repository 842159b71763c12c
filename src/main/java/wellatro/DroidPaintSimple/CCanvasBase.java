/*
 * Fills the whole canvas with a DrawableCheck background sized to the canvas's current width and
 * height.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;

class CCanvasBase {

	private DrawableCheck m_BackGround = new DrawableCheck();
	
	public void Draw(Canvas canvas){
		m_BackGround.Draw(canvas, canvas.getWidth(), canvas.getHeight());
	}
}
