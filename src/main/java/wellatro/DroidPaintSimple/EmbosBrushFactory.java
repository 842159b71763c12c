/*
 * Builds a plain CDrawableNormal stroke and gives it an emboss mask filter: light from direction
 * (1,1,1), ambient 0.4, specular 6 and blur radius 3.5.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

final class EmbosBrushFactory extends CFactory {

	public EmbosBrushFactory() {
	}

	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		return new CDrawableNormal(paint);
	}

	@Override
	public MaskFilter CreateMaskFilter() {
		// The same raised look as TextBrushFactory's.
		return new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);
	}
}
