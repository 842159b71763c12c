/*
 * Solid brush factory: wraps the paint in a CDrawableNormal, and the paint alone configures it.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;

final class SolidBrushFactory extends CFactory {
		
	public CDrawable Create(Context context, Paint paint, int secondcolor) {
		return new CDrawableNormal(paint);
	}
}
