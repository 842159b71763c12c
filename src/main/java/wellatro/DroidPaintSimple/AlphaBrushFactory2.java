/*
 * Brush factory that decodes one alpha mask at construction, passing GetBrushSizeMax to the
 * decoder, and shares it with every variable-width brush it creates.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

final class AlphaBrushFactory2 extends CFactory {

	private Bitmap m_Bitmap = null;
	
	public AlphaBrushFactory2(Context context, int iRid) {
		// ブラシリソース作成
		m_Bitmap = CImageUtility.DecodeExtractAlpha(context.getResources(), iRid, GetBrushSizeMax());
	}

	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		return new CDrawableBitmapBrush2ndVariableWidth(paint, m_Bitmap);
	}
}
