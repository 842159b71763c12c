/*
 * Brush factory that decodes its stamp mask once from a resource and gives it to each
 * CDrawableBitmapOnPath it creates.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;

final class BitmapBrushFactory01 extends CFactory {

	private Bitmap m_Bitmap = null;
	
	public BitmapBrushFactory01(Context context, int iRid) {
		// ブラシリソース作成
		m_Bitmap = CImageUtility.DecodeExtractAlpha(context.getResources(), iRid, GetBrushSizeMax());
	}
	
	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		// Bitmapオブジェクト生成
		return new CDrawableBitmapOnPath(paint, m_Bitmap);
	}

	/**
	 * Overrides the base maximum with 80; the constructor's call reaches this override, so the
	 * mask is decoded with 80.
	 */
	@Override
	public int GetBrushSizeMax() {
		return 80;
	}
}
