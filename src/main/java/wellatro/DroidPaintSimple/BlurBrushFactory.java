/*
 * Soft brush factory: strokes are drawn by a plain CDrawableNormal, and the softness comes from
 * the mask filter it supplies, a normal blur of radius 8.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

final class BlurBrushFactory extends CFactory {
	
	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		return new CDrawableNormal(paint);
	}
	
	@Override
	public MaskFilter CreateMaskFilter() {
		return new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
	}
}
