package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;

/**
 * Builds gradiant brushes from the current paint and second colour.
 */
final class GradiantBrushFactory extends CFactory {

	public GradiantBrushFactory() {
	}

	@Override
	public CDrawable Create(Context context, Paint paint, int secondcolor) {
		return new CDrawableGradiant(paint, secondcolor);
	}
}
