/*
 * Stamp stroke: it records every touch point, with no distance filter, and draws the given bitmap
 * at each one. The bitmap is scaled by the factor computed in the constructor and shifted by half
 * the stroke width.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

class CDrawableStamp extends CDrawable {

	private ArrayList<PointF> m_PointList = new ArrayList<PointF>(20);
	private Matrix m_Matrix = new Matrix();
	private Bitmap m_Bitmap = null;
	private PointF m_Scale = null;

	public CDrawableStamp(Paint paint, Bitmap bitmap) {
		super(paint);
		// The scale comes from the bitmap and the stroke width.
		m_Scale = CalcScaleToFit(bitmap, paint.getStrokeWidth());
		m_Bitmap = bitmap;
	}

	@Override
	public void TouchStart(float x, float y) {
		m_PointList.add(CreatePoint(x, y));
	}

	@Override
	public void TouchMove(float x, float y) {
		m_PointList.add(CreatePoint(x, y));
	}

	@Override
	public void TouchUp(float x, float y) {
	}

	@Override
	public void Draw(Canvas canvas) {
		if (!m_PointList.isEmpty()) {
			for (int i = 0; i < m_PointList.size(); i++) {
				final PointF p = m_PointList.get(i);
				DrawBitmapWithOffset(canvas, p.x, p.y);
			}
		}
	}

	private void DrawBitmapWithOffset(Canvas canvas, float x, float y) {
		// Casting to int truncates: a stroke width of 25 gives an offset of 12. With width 30 and
		// point (100,100), the bitmap is placed at (85,85).
		final int offsetx = (int) (GetPaint().getStrokeWidth() * 0.5f);
		final int offsety = (int) (GetPaint().getStrokeWidth() * 0.5f);
		m_Matrix.setTranslate(x - offsetx, y - offsety);
		// preScale applies the scale before the translation, so the bitmap is scaled about its own
		// origin and then moved.
		m_Matrix.preScale(m_Scale.x, m_Scale.y);
		canvas.drawBitmap(m_Bitmap, m_Matrix, GetPaint());
	}

	private PointF CreatePoint(float x, float y) {
		PointF point = new PointF();
		point.set(x, y);
		return point;
	}

}
