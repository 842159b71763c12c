/*
 * Fills with a checkerboard: after the parent is set up from the brush, its paint gets a repeating
 * 2x2 bitmap shader that alternates the brush paint's color with BrushColor, scaled so each cell
 * is half the stroke width and never under 6 pixels.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/** 
* 格子の描画を提供する。
*/
class CDrawableTile extends CDrawableHemming
{
	
	//------------------------------
	// コンストラクタ
	//------------------------------

	public CDrawableTile( Paint Brush, int BrushColor )
	{
		super( Brush, BrushColor );

		int			TileSize;
		TileSize	= (int)( Brush.getStrokeWidth() * 0.5F );

		GetPaint().setShader( CreateBlockShader( Brush.getColor(), BrushColor, TileSize ) );
		// Without filtering, the scaled 2x2 bitmap keeps hard cell edges instead of being blurred
		// between the two colors.
		GetPaint().setFilterBitmap( false );
	}

	//------------------------------
	// 内部処理
	//------------------------------

	/**ブロック状のシェーダー生成**/
	private Shader CreateBlockShader( int cola, int colb, int size )
	{
		int[]					colors	= { cola, colb, colb, cola };
		Bitmap					bm		= Bitmap.createBitmap(colors,2,2,Bitmap.Config.RGB_565);
		BitmapShader			shader	= new BitmapShader( bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT );
		Matrix					matrix	= new Matrix();
		// A stroke width of 20 gives 10-pixel cells; a width of 8 gives 4, which is raised to 6
		// here.
		size	= Math.max( size, 6 );
		matrix.setScale( size, size );
		shader.setLocalMatrix(matrix);
		return shader;
	}

}
