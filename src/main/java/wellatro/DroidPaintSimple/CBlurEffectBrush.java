/*
 * Blurs the picture under a stroke. SetPixelData copies the picture into the offscreen buffer and
 * into m_Pixels, and Draw then walks the path in steps of m_Delta. At each step it paints a square
 * of points, two radii on a side and centred on the path position, and each point takes the mean
 * colour of the same-sized square of m_Pixels around it. m_Distance survives between Draw calls,
 * so a path that grows between calls is stamped only from where the last call stopped. It returns
 * to zero when the state is None.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PorterDuff;

import java.nio.ByteBuffer;
import java.util.Arrays;

class CBlurEffectBrush extends CDrawablePath {
	public CBlurEffectBrush(Paint pen_, Bitmap bitmap_) {
		super(new Paint(pen_));

		// The cast applies to the width before the integer division, so a width of 20 gives radius
		// 10 and a width of 7.9 gives 7 / 2 = 3.
		m_Radius = (int)pen_.getStrokeWidth() / 2;
		// The mask covers a square with sides of 2 × radius, so radius 10 gives 400 weights.
		m_MaskMatrix = new float[m_Radius * 2 * (m_Radius * 2)];
		m_SrcPixels = new int[m_MaskMatrix.length * 4];
		m_DstPixels = new int[m_MaskMatrix.length];

		// Equal weights that sum to one make the weighted sum in DrawBitmapWithOffset a plain
		// mean, so each of 400 entries gets 1/400.
		float val = 1.0f / m_MaskMatrix.length;
		Arrays.fill(m_MaskMatrix, val);
	}

	public CBlurEffectBrush(Paint pen_, Bitmap bitmap_, float delta) {
		this(pen_, bitmap_);
		// The stamp spacing becomes half the stroke width, replacing the default of 3.0. A width
		// of 20 gives a spacing of 10, and a width below 2 a spacing of 1.
		m_Delta = Math.max(1, (int)(pen_.getStrokeWidth() * 0.5f));
	}
	@Override
	public void SetPixelData(Bitmap bitmap, Point size) {
		// The buffer is cleared to transparent first, so nothing from an earlier picture stays
		// where the new bitmap is transparent.
		Canvas tempcanvas = new Canvas(this.GetOffscreenBufferHandler().GetOffscreenBuffer());
		tempcanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		tempcanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

		// Pixels are kept row-major with a row length of size.x, and the bitmap must be at least
		// size.x by size.y for getPixels to accept the request.
		m_Pixels = new int[size.x * size.y];
		bitmap.getPixels(m_Pixels, 0, size.x, 0, 0, size.x, size.y);
	}
	private void BoxBlur(int[] pixels, int width, int height, int radius) {
		ByteBuffer buffer = this.GetNativeBufferHandler().GetSrcBuf();

        int _red = 0;
        int _green = 0;
        int _blue = 0;
        int _opacity = 0;
        int _pixelCount = 0;
        int radX =radius; // 隣接ピクセル数.

        radX = Math.min(radX, width);

        int y = 0;
        int x = 0;

        for (y = 0; y < height; ++y) {
            int offset = y * width;
            for (x = 0; x < radX; ++x) {
                int inpx = pixels[offset + x]; // インプット最初に隣接分集計.
                _red += Color.red(inpx);
                _green += Color.green(inpx);
                _blue += Color.blue(inpx);
                _opacity += Color.alpha(inpx);
                ++_pixelCount;
            }
            int cx = Color.argb(_opacity / _pixelCount, _red / _pixelCount,
                    _green / _pixelCount, _blue / _pixelCount);

            buffer.putInt(cx);

            for (x = 1; x < radX; ++x) {
                int inpx = pixels[offset + x + radX];
                _red += Color.red(inpx);
                _green += Color.green(inpx);
                _blue += Color.blue(inpx);
                _opacity += Color.alpha(inpx);
                ++_pixelCount;
            }
        }
	}

	@Override
	public boolean IsDrawPreLayerPass() {
		return true;
	}
	@Override 
	public void Draw(Canvas canvas) {
		// Nothing is drawn until the path holds data and SetPixelData has filled m_Pixels.
		if(this.IsValidPathData()) {
			if(this.GetState() == State.None) {
				m_Distance = 0.0f;
			}

			if(m_Pixels != null) {
				this.drawBitmapAlongPath(canvas, this.GetPath());
			}
		}
	}
	protected void drawBitmapAlongPath(Canvas canvas, Path path) {
		Matrix mat = new Matrix();
		PathMeasure measure = new PathMeasure(path, false);

		final float length = measure.getLength();
		final float delta = m_Delta;

		// Stamps fall at m_Distance, then m_Distance + delta, and so on while below the length.
		// With length 25, delta 10 and a start of 0 they fall at 0, 10 and 20, leaving m_Distance
		// at 30, so a later call on a path grown to 35 stamps only at 30.
		while (m_Distance < length) {
			this.OnDrawBitmapAlongPath(m_Distance);

			// POSITION_MATRIX_FLAG fills only the translation, which DrawBitmapWithOffset reads
			// back as the stamp centre.
			measure.getMatrix(m_Distance, mat, PathMeasure.POSITION_MATRIX_FLAG);
			this.DrawBitmapWithOffset(canvas, mat);

			m_Distance += delta;
		}
	}
	protected void DrawBitmapWithOffset(Canvas canvas, Matrix mat) {
		mat.getValues(m_Value);

		// Entries 2 and 5 of the 3×3 matrix values are the x and y translations, and their
		// fractions are dropped.
		final int x = (int)m_Value[2];
		final int y = (int)m_Value[5];

		Bitmap bitmap = this.GetOffscreenBufferHandler().GetOffscreenBuffer();

		// i runs over the (2 × radius)² points of the stamp; with radius 2 it covers 16 points,
		// from x - 2 to x + 1 across and from y - 2 to y + 1 down.
		for(int i = 0; i < m_Radius * m_Radius * 4; i++) {
			int cx = ((i % (m_Radius * 2)) + x - m_Radius);
			int cy = ((i / (m_Radius * 2)) + y - m_Radius);

			float r = 0;
			float g = 0;
			float b = 0;
			float a = 0;

			for(int idx = 0; idx < m_MaskMatrix.length; idx++) {
				// Samples beyond the picture's edges take the nearest edge pixel.
				int _x = Math.min(Math.max((idx % (m_Radius * 2)) + cx - m_Radius, 0), bitmap.getWidth() - 1);
				// Rows are indexed with the offscreen buffer's width as the row length, and the
				// row count is m_Pixels.length divided by that width.
				int _y = Math.min(Math.max((idx / (m_Radius * 2)) + cy - m_Radius, 0), m_Pixels.length / bitmap.getWidth() - 1);

				int offset = _x + bitmap.getWidth() * _y;

				r += m_MaskMatrix[idx] * Color.red(m_Pixels[offset]);
				g += m_MaskMatrix[idx] * Color.green(m_Pixels[offset]);
				b += m_MaskMatrix[idx] * Color.blue(m_Pixels[offset]);
				a += m_MaskMatrix[idx] * Color.alpha(m_Pixels[offset]);
			}

			// The float sums are truncated, not rounded, when packed back into a colour.
			int argb = Color.argb((int)a, (int)r, (int)g, (int)b);
			// The brush's own paint is reused, so its colour is overwritten for every point drawn.
			this.GetPaint().setColor(argb);
			canvas.drawPoint(cx, cy, this.GetPaint());
		}
	}
	/**
	 * Called with each stamp's distance just before that stamp is drawn; it does nothing here.
	 */
	protected void OnDrawBitmapAlongPath(float distance) {
		
	}

	class ColorARGB {
		int r = 0;
		int g = 0;
		int b = 0;
		int a = 0;

		public ColorARGB(int color) {
		}

		public void AddToEachChannel(int c) {
		}
		public void SubToEachChannel(int c) {
		}
		public int ToColor() {
			return 0;
		}
	}

	private Bitmap m_Bitmap = null;
	private float m_Distance = 0;		// 経由位置

	private float m_Delta = 3.0f;		//　コピーする感覚
	/**
	 * Reused for the nine matrix values of every stamp, so no array is allocated per stamp.
	 */
	private float[] m_Value = new float[9];
	private float[] m_MaskMatrix = null;
	private int[] m_SrcPixels = null;
	private int[] m_DstPixels = null;

	private int m_Radius = 1;

	/**
	 * Snapshot of the picture's ARGB pixels taken by SetPixelData; it is null until then, which
	 * keeps Draw from stamping.
	 */
	int[] m_Pixels = null;
}
