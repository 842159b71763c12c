/*
 * Stretches a bitmap along a drawn path as a textured triangle strip. The bitmap becomes a
 * repeating BitmapShader on the paint. drawBitmapAlongPath samples the path every 10 units from
 * m_Distance. Each sample gives two vertices, half the bitmap height to either side of the path,
 * and texture x set to the arc length. m_Distance and m_LastIndex persist across Draw calls, so
 * each call emits only path added since the last one. It re-emits the previous call's last vertex
 * pair first so the new strip joins the old.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;

/**
 ビットマップをパスに沿って再描画
 */
class CDrawableBitmapOnPath extends CDrawablePath {
	
	private Bitmap	m_Bitmap		= null;
	/**
	 * Arc length of the next sample; it only moves forward.
	 */
	private float	m_Distance		= 0.1f;
	/**
	 * Number of vertices the previous drawBitmapAlongPath call wrote.
	 */
	private int		m_LastIndex		= 0;
	
	/**
	 * Both arrays hold x,y pairs; vertex i occupies slots 2i and 2i+1.
	 */
	float [] m_Verts = null;
	float [] m_Texs = null;
	private Matrix				m_MatrixUpper	= new Matrix();
	private Matrix				m_MatrixLower	= new Matrix();
	private PathMeasure			m_Measure		= new PathMeasure();
	private float []			m_Value			= new float[9];
	
	public CDrawableBitmapOnPath(Paint paint, Bitmap copyBitmap) {
		super(new Paint(paint));
		m_Bitmap	= CreateBitmapToFit(copyBitmap, paint.getStrokeWidth());

		Shader shader = new BitmapShader(m_Bitmap
				,Shader.TileMode.REPEAT
				,Shader.TileMode.REPEAT);
		GetPaint().setShader(shader);
		
		// Sized from the bitmap width at first, then regrown from the path length while sampling.
		RecalcNumVerts(m_Bitmap.getWidth());
	}
	
	@Override
	public boolean IsDrawPreLayerPass() {
		return true;
	}
	
	/**
	 * Copies the whole old array, so newSize must be at least array.length.
	 */
	private float[] ReserveArray(float[] array, int newSize) {
		float[] pNewArray = new float[newSize];
		System.arraycopy(array, 0, pNewArray, 0, array.length);
		return pNewArray;
	}
	
	private void RecalcNumVerts(final int pathLength) {
		final int SAMPLING = 2;
		// Four floats per unit of length plus one, e.g. length 100 needs 404 floats. Each sample
		// uses only four floats, and samples come every 10 units.
		final int num_verts = (pathLength + 1)*SAMPLING*SAMPLING;
		
		if (m_Verts == null) {
			m_Verts = new float[num_verts];
		} else if (num_verts >= m_Verts.length) {
			// Grows to double the needed size so later, longer paths rarely reallocate.
			m_Verts = ReserveArray(m_Verts, num_verts*2);
		}
		
		if (m_Texs == null) {
			m_Texs = new float[num_verts];
		} else if (num_verts >= m_Texs.length) {
			m_Texs = ReserveArray(m_Texs, num_verts*2);
		}
	}
	
	/**
	 描画
	 */
	public void Draw(Canvas canvas) {
		
		if (IsValidPathData()) {
			final int index = drawBitmapAlongPath(canvas, GetPath());
			
			// drawVertices takes a float count, and each of the index vertices is two floats.
			canvas.drawVertices(
					Canvas.VertexMode.TRIANGLE_STRIP,
					index*2, m_Verts, 0, m_Texs, 0, null, 0, null, 0, 0, GetPaint());
		}
	}
	
	private static void setXY(float[] array, int index, float x, float y) {
	    array[index*2 + 0] = x;
	    array[index*2 + 1] = y;
	}
	
	private static float getX(float[] array, int index) {
	    return array[index*2 + 0];
	}
	
	private static float getY(float[] array, int index) {
	    return array[index*2 + 1];
	}

	/**
	 パスに沿ってビットマップを描画
	 
	 @return	描画したオフセット数
	 */
	protected int drawBitmapAlongPath(Canvas canvas, Path path) {
		int offset = 0;
		
		m_Measure.setPath(path, false);
		final float contourLen = m_Measure.getLength();
		
		// True only when the previous call wrote at least two vertices. Its last pair is copied to
		// slots 0 and 1.
		if (0 < m_LastIndex - 1) {
			int lastOffset = m_LastIndex - 2;
			
			setXY(m_Texs, offset+0, getX(m_Texs, lastOffset + 0), getY(m_Texs, lastOffset + 0));
			setXY(m_Texs, offset+1, getX(m_Texs, lastOffset + 1), getY(m_Texs, lastOffset + 1));
			
			setXY(m_Verts, offset+0, getX(m_Verts, lastOffset + 0), getY(m_Verts, lastOffset + 0));
			setXY(m_Verts, offset+1, getX(m_Verts, lastOffset + 1), getY(m_Verts, lastOffset + 1));
			
			offset += 2;
		}
		
		for (; m_Distance < contourLen; m_Distance += 10.0f) {
			// Capacity is rechecked each step because the path may have grown since the last call.
			RecalcNumVerts((int)contourLen);
			
			m_Measure.getMatrix(m_Distance, m_MatrixUpper,
					PathMeasure.TANGENT_MATRIX_FLAG | PathMeasure.POSITION_MATRIX_FLAG);
			// preTranslate works in the tangent frame, so the y offset moves perpendicular to the
			// path, to the side of the sample point.
			m_MatrixUpper.preTranslate(0, m_Bitmap.getHeight() * 0.5f);
			
			m_Measure.getMatrix(m_Distance, m_MatrixLower,
					PathMeasure.TANGENT_MATRIX_FLAG | PathMeasure.POSITION_MATRIX_FLAG);
			m_MatrixLower.preTranslate(0, -m_Bitmap.getHeight() * 0.5f);

			// Texture x follows arc length. With REPEAT tiling, the bitmap repeats every
			// bitmap-width units along the path.
			setXY(m_Texs, offset  , m_Distance, 0);
			setXY(m_Texs, offset+1, m_Distance, m_Bitmap.getHeight());

			// Only the translation part of each matrix is kept: the offset point itself.
			m_MatrixLower.getValues(m_Value);
			setXY(m_Verts, offset  , m_Value[Matrix.MTRANS_X], m_Value[Matrix.MTRANS_Y]);
			
			m_MatrixUpper.getValues(m_Value);
			setXY(m_Verts, offset+1, m_Value[Matrix.MTRANS_X], m_Value[Matrix.MTRANS_Y]);
			
			offset += 2;
		}
		
		// With no new samples this is 2, so the next call carries the same pair forward again.
		m_LastIndex = offset;
	
		return offset;
	}
	
}
