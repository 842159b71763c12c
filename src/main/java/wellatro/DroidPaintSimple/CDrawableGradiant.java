/*
 * Hemming stroke whose fill is tiled two-colour bands. A 1×2 bitmap of the two colours is tiled by
 * a repeating shader and scaled up, so the stroke shows alternating bands. The second colour also
 * forms the outline from CDrawableHemming.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 グラディエントブラシの代表
 */
class CDrawableGradiant extends CDrawableHemming {

	public CDrawableGradiant(Paint paint, int secondcolor) {
		super(paint, secondcolor);
		final int scale = (int)paint.getStrokeWidth();
		GetPaint().setShader(CreateGradiantShader(paint.getColor(), secondcolor, scale));
		// Without filtering, the scaled pixels stay as hard bands instead of blending.
		GetPaint().setFilterBitmap(false);
	}
	
	/**
	 @param scaleAmt	最低 12p
	 */
	private Shader CreateGradiantShader(int colora, int colorb, int scaleAmt) {
		int [] tempBitmapColor = {colora, colorb};
		Bitmap tempBitmap =
				Bitmap.createBitmap(tempBitmapColor, 1, 2, Bitmap.Config.RGB_565);
		Shader shader =
		new BitmapShader(tempBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		
		Matrix matrix = new Matrix();
		
		// A stroke width of 5 becomes 12, so each band is 12 px and the pattern repeats every 24
		// px.
		scaleAmt = Math.max(scaleAmt, 12);
		matrix.setScale(scaleAmt, scaleAmt);
		shader.setLocalMatrix(matrix);
		
		return shader;
	}
	
}
