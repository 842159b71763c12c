/*
 * Plain freehand stroke: it draws the path with the brush paint once the path has data.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;

class CDrawableNormal extends CDrawablePath {

	public CDrawableNormal(Paint paint) {
		super(paint);
	}

	@Override
	public void Draw(Canvas canvas) {
		if (IsValidPathData()) {
			canvas.drawPath(GetPath(), GetPaint());
		}
	}

}
