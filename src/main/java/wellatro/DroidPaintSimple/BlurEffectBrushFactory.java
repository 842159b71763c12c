/*
 * Brush factory that creates a CBlurEffectBrush for each stroke, handing it the paint, the
 * m_Bitmap field and 1.0f; the constructor takes a context but does nothing with it.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

final class BlurEffectBrushFactory extends CFactory {

	private Bitmap m_Bitmap = null;
	
	public BlurEffectBrushFactory(Context context) {
	}

	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		return new CBlurEffectBrush(paint, m_Bitmap, 1.0f);
	}
}
