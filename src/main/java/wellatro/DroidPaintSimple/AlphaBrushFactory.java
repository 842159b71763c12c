/*
 * Brush factory that keeps one alpha mask, decoded from a resource or extracted from a given
 * bitmap, and hands it to each CDrawableBitmapBrush2nd it creates.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

final class AlphaBrushFactory extends CFactory {

	private Bitmap m_Bitmap = null;
	
	public AlphaBrushFactory(Context context, int iRid) {
		// ブラシリソース作成
		m_Bitmap = CImageUtility.DecodeExtractAlpha(context.getResources(), iRid, GetBrushSizeMax());
	}

	public AlphaBrushFactory(Bitmap bmp) {
		// ブラシリソース作成
		m_Bitmap = CImageUtility.ExtractAlpha(bmp);
	}
	
	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		// The mask is built once in a constructor and shared by every brush created here.
		return new CDrawableBitmapBrush2nd(paint, m_Bitmap, 1.0f);
	}

}
