package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * The opaque check pattern that stands for transparency behind the picture.
 */
class DrawableCheck {

	private static final int s_Cell = 16;

	private Paint m_Paint = new Paint();

	public DrawableCheck() {
		Bitmap tile = Bitmap.createBitmap(s_Cell * 2, s_Cell * 2, Bitmap.Config.ARGB_8888);
		tile.eraseColor(0xFFFFFFFF);
		Canvas canvas = new Canvas(tile);
		Paint dark = new Paint();
		dark.setColor(0xFFCCCCCC);
		canvas.drawRect(s_Cell, 0, s_Cell * 2, s_Cell, dark);
		canvas.drawRect(0, s_Cell, s_Cell, s_Cell * 2, dark);
		m_Paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	}

	// Paints every pixel of w x h, so it also clears what the surface showed before.
	public void Draw(Canvas canvas, int w, int h) {
		canvas.drawRect(0, 0, w, h, m_Paint);
	}
}
