/*
 * Stamp brush factory: decodes the resource image once in the constructor with DecodeExtractAlpha
 * and hands that one bitmap to every CDrawableStamp it creates.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

final class StampBrushFactory extends CFactory {

	private Bitmap m_Bitmap = null;

	public StampBrushFactory(Context context, int resid) {
		m_Bitmap = CImageUtility.DecodeExtractAlpha(context.getResources(), resid, GetBrushSizeMax());
	}
	
	public CDrawable Create(Context context, Paint paint, int secondcolor) {
		return new CDrawableStamp(paint, m_Bitmap);
	}
}
