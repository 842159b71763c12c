/*
 * Builds a CDrawableHemming from the paint and second color; the context is not used.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;

final class HemmingBrushFactory extends CFactory{
	
	@Override
	public CDrawable Create(Context context, Paint paint, int secondcolor) {
		return new CDrawableHemming(paint, secondcolor);
	}

}
