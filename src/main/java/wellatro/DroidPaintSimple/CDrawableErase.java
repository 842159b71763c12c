/*
 * Eraser that draws like CDrawableNormal but asks to be drawn in the pre-layer pass.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Paint;

/**
 消しゴムの代表
 */
class CDrawableErase extends CDrawableNormal {

	public CDrawableErase(Paint paint) {
		super(paint);
	}

	/**
	 プレパスで描画バッファに対して描画をするか
	 */
	public boolean IsDrawPreLayerPass() {
		return true;
	}
	
}
