package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * Eraser: clears the pixels of the current layer under the stroke.
 */
final class EraseBrushFactory extends CFactory {

	public EraseBrushFactory() {
	}

	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		return new CDrawableErase(paint);
	}

	@Override
	public Xfermode CreateXfermode() {
		return new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	}
}
