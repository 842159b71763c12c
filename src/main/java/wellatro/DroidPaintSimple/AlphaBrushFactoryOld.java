/*
 * Brush factory that reads a fixed brush image from raw resources and wraps it in a
 * CDrawableBitmapBrush, decoding it anew on every Create call instead of caching it.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import wellatro.DroidPaintSimpleFree.R;

import java.io.IOException;
import java.io.InputStream;

final class AlphaBrushFactoryOld extends CFactory {
	
	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		// ブラシリソース作成
		InputStream is = context.getResources().openRawResource(R.drawable.brush_06);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		// The stream is closed once decoding is done; a failure to close is ignored, since the
		// bitmap has already been built.
		try {
			is.close();
		} catch (IOException e) {
		}
		
		// Bitmapオブジェクト生成
		return new CDrawableBitmapBrush(paint, bitmap);
	}
}
