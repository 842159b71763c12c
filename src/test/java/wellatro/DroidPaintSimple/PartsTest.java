/*
 * Tests lower-level pieces without the UI: the native flood fill and magic-wand outline through
 * TestJni on pixel buffers built from text pictures, PackBits decoding and encoding from the PSD
 * code, and Vector2 normalisation.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import nova.math.Vector2;
import nova.resource.psd.images.RLEParser;
import nova.resource.psd.images.unpacker.RLEPackBits;

/** The rules that the jobs rest on: the native fills, PackBits, vector maths. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	// '#' marks a set pixel.
	private static IntBuffer Pixels(String... rows) {
		// Allocated natively at four bytes per pixel and read as ints in native byte order; every
		// row must be as long as the first.
		IntBuffer buffer = ((ByteBuffer) TestJni.AllocNativeBuffer(rows.length * rows[0].length() * 4))
				.order(ByteOrder.nativeOrder()).asIntBuffer();
		for (String row : rows) {
			for (char c : row.toCharArray()) {
				buffer.put(c == '#' ? 0xFF0000FF : 0);
			}
		}
		// Rewinds so readers start at pixel 0 after the puts.
		buffer.rewind();
		return buffer;
	}

	@Test
	public void floodFillCoversTheFourConnectedAreaOnly() {
		IntBuffer src = Pixels(
				"..#..",
				".#.#.",
				"#...#",
				".#.#.",
				"..#..");
		IntBuffer dst = Pixels(".....", ".....", ".....", ".....", ".....");
		// Fills a 5 by 5 image from its centre with 7; the diagonal ring of set pixels blocks
		// four-way steps, so only the centre plus-shape is filled.
		TestJni.FloodFill(src, dst, 5, 5, 2, 2, 7);
		int[] expected = {
				0, 0, 0, 0, 0,
				0, 0, 7, 0, 0,
				0, 7, 7, 7, 0,
				0, 0, 7, 0, 0,
				0, 0, 0, 0, 0 };
		int[] result = new int[25];
		dst.get(result);
		assertArrayEquals(expected, result);
	}

	@Test
	public void theMagicWandOutlineFilledCoversTheArea() {
		String[] rows = {
				"......",
				".##...",
				".####.",
				".#..#.",
				"......" };
		IntBuffer src = Pixels(rows);
		Path path = new Path();
		// The outline, drawn filled, must cover exactly the '#' pixels, and the source must stay
		// unchanged.
		TestJni.FuzzySelect(src, 6, 5, path);
		Bitmap bitmap = Bitmap.createBitmap(6, 5, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawPath(path, new Paint());
		for (int y = 0; y < 5; y++) {
			for (int x = 0; x < 6; x++) {
				assertEquals(x + "," + y, rows[y].charAt(x) == '#', bitmap.getPixel(x, y) >>> 24 > 0);
				assertEquals(rows[y].charAt(x) == '#' ? 0xFF0000FF : 0, src.get(y * 6 + x));
			}
		}
		Path none = new Path();
		// With no set pixel the path stays empty.
		TestJni.FuzzySelect(Pixels("...", "..."), 3, 2, none);
		assertTrue(none.isEmpty());

		// the outline as points: each one a corner of the area's pixels
		src.rewind();
		// Ten corners in pixel coordinates, starting at the top-left (1, 1) and going right first.
		float[] points = TestJni.FuzzySelectTest(src, 6, 5);
		assertArrayEquals(new float[] { 1, 1, 3, 1, 3, 2, 5, 2, 5, 4, 4, 4, 4, 3, 2, 3, 2, 4, 1, 4 }, points, 0);
	}

	@Test
	public void packBitsRowsDecodeAndATruncatedChannelFails() throws IOException {
		// two rows of 4: a literal run "1 2 3 4", and a repeat of 9
		byte[] channel = { 0, 5, 0, 2, 3, 1, 2, 3, 4, -3, 9 };
		// Two big-endian row byte counts, 5 and 2, then the rows: header 3 means 3 + 1 = 4 literal
		// bytes, header -3 means 1 - (-3) = 4 copies of the next byte.
		RLEParser parser = new RLEParser();
		parser.Parse(4, 2, new DataInputStream(new ByteArrayInputStream(channel)));
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 9, 9, 9, 9 }, parser.GetData());

		// the merged image: all row counts first, then each channel's rows
		byte[] merged = { 0, 2, 0, 3, -1, 5, 1, 6, 7 };
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(merged));
		// Reads every count first; each ParseMergedImage call then reads one channel's rows from
		// the same stream, so channel 0 must come before channel 1.
		int[] sizes = RLEParser.ParseScanLineSize(2, 1, 2, in);
		parser.ParseMergedImage(2, 1, 0, sizes, in);
		assertArrayEquals(new byte[] { 5, 5 }, parser.GetData());
		parser.ParseMergedImage(2, 1, 1, sizes, in);
		assertArrayEquals(new byte[] { 6, 7 }, parser.GetData());

		try {
			// Eight bytes end the second row early, which must raise IOException.
			new RLEParser().Parse(4, 2, new DataInputStream(new ByteArrayInputStream(channel, 0, 8)));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void packedRowsUnpackToTheSameBytes() throws IOException {
		// a literal run, a repeat, a repeat and a literal run longer than 128, and a last single byte
		int[] colors = new int[3 + 200 + 150 + 1];
		int i = 0;
		for (int value : new int[] { 1, 2, 3 }) {
			// Values sit in bits 16 to 23, and the check compares each unpacked byte with
			// colors[i] >> 16.
			colors[i++] = value << 16;
		}
		while (i < 203) {
			colors[i++] = 5 << 16;
		}
		while (i < 353) {
			// 150 alternating 0s and 1s form a literal run longer than one header's limit of 128.
			colors[i] = (i % 2) << 16;
			i++;
		}
		colors[i] = 9 << 16;
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		RLEPackBits.pack(colors, 1, 0, colors.length, new DataOutputStream(packed));
		// Unpacks to exactly colors.length bytes, one per int.
		byte[] row = new RLEPackBits(packed.toByteArray(), colors.length).unpack();
		for (i = 0; i < colors.length; i++) {
			assertEquals(colors[i] >> 16, row[i]);
		}
	}

	@Test
	public void aStillFingerHasNoDirection() {
		// Normalising a zero vector must give (0, 0), not NaN from dividing by zero; (3, 4)
		// normalises to length 1.
		Vector2 still = new Vector2(3, 4).sub(new Vector2(3, 4)).nor();
		assertEquals(0, still.x, 0);
		assertEquals(0, still.y, 0);
		assertEquals(1, new Vector2(3, 4).nor().len2(), 1e-6);
	}
}
