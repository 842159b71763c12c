/*
 * Tests the bucket panel with Robolectric. Each test draws a red band and a blue band on one
 * layer, opens the panel and clicks its buttons by index, then fills with strokes and checks
 * pixels. The tests cover whole-canvas fills, flood fills bounded by the bands, a translucent fill
 * that must look the same after undo and redo, and a fill from a picked image.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BucketTest {
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;
	private TestUtil app;
	private List<Button> bucket;

	// A red and a blue band on one layer, then the bucket panel open, with green to fill.
	private void TwoShapes() {
		app = new TestUtil();
		BrushContext brush = app.view.GetBrushContext();
		brush.SetBrushColor(RED, BLUE);
		// The three points lie along y=100, where the assertions below find the red band. The blue
		// band is drawn the same way at y=300.
		app.Stroke(20, 100, 160, 100, 300, 100);
		brush.SetBrushColor(BLUE, RED);
		app.Stroke(20, 300, 160, 300, 300, 300);
		brush.SetBrushColor(GREEN, BLUE);
		app.Press("bucket");
		bucket = app.Buttons("bucket");
	}

	@Test
	public void fullFillPlainAndGradient() {
		TwoShapes();
		TestUtil.Click(bucket.get(1));
		// Button 1 fills the whole layer. A tap in the empty middle turns both a corner and the
		// red band green.
		app.Stroke(160, 200, 160, 200);
		assertEquals(GREEN, app.Pixel(5, 5));
		assertEquals(GREEN, app.Pixel(160, 100));

		TestUtil.Click(bucket.get(4));
		// Button 4 lays a gradient along the drag. It runs from green at the start to the second
		// colour, blue, at the end, with both channels mixed in the middle.
		app.Stroke(0, 200, 100, 200, 319, 200);
		int start = app.Pixel(2, 200), end = app.Pixel(317, 200), middle = app.Pixel(160, 200);
		assertTrue(Color.green(start) > 240 && Color.blue(start) < 16);
		assertTrue(Color.blue(end) > 240 && Color.green(end) < 16);
		assertTrue(Color.green(middle) > 0 && Color.blue(middle) > 0);

		// a radial gradient tapped without a drag
		TestUtil.Click(bucket.get(5));
		app.Stroke(160, 200, 160, 200);
		// The corner at (5,5) comes out as the second colour, blue, not green.
		assertEquals(BLUE, app.Pixel(5, 5));
	}

	@Test
	public void floodFillPlainAndGradientKeepsTheRest() {
		TwoShapes();
		TestUtil.Click(bucket.get(2));
		app.Stroke(160, 100, 160, 100);
		// Waits for any work the fill left pending before pixels are read.
		TestUtil.Idle();
		assertEquals(GREEN, app.Pixel(160, 100));
		// (40,100) lies on the same red band, so the fill spread along it. The blue band and the
		// gap at y=200 stay untouched.
		assertEquals(GREEN, app.Pixel(40, 100));
		assertEquals(BLUE, app.Pixel(160, 300));
		assertEquals(0, app.Alpha(160, 200));
		// the bands' soft edges keep their colours, with nothing drawn over them
		Bitmap layer = app.Layer();
		for (int y = 0; y < layer.getHeight(); y++) {
			for (int x = 0; x < layer.getWidth(); x++) {
				int pixel = layer.getPixel(x, y);
				// OR with 0xFF000000 forces full alpha, so a soft edge pixel of red at partial
				// alpha still equals RED. Any blend of two colours fails.
				assertTrue(pixel == 0 || (pixel | 0xFF000000) == RED || (pixel | 0xFF000000) == GREEN || (pixel | 0xFF000000) == BLUE);
			}
		}

		TestUtil.Click(bucket.get(4));
		app.Stroke(20, 300, 160, 300, 300, 300);
		TestUtil.Idle();
		// A gradient flood fill along the blue band gives different colours at its two ends.
		assertNotEquals(app.Pixel(30, 300), app.Pixel(290, 300));
		assertEquals(GREEN, app.Pixel(160, 100));
		assertEquals(0, app.Alpha(160, 200));

		// tapped outside any shape: the area around the shapes is filled
		app.Press("undo");
		// Undo removes the gradient first. Button 3 then fills the empty area joined to the tap,
		// and that area reaches the bottom-left corner.
		TestUtil.Click(bucket.get(3));
		app.Stroke(160, 200, 160, 200);
		TestUtil.Idle();
		assertEquals(GREEN, app.Pixel(160, 200));
		assertEquals(GREEN, app.Pixel(5, 460));
	}

	@Test
	public void translucentFloodFillLooksTheSameAfterUndoAndRedo() {
		TwoShapes();
		app.view.GetBrushContext().SetBrushAlpha(100);
		TestUtil.Click(bucket.get(2));
		app.Stroke(160, 100, 160, 100);
		TestUtil.Idle();
		app.Frame();
		// The value read after undo and redo must equal this one exactly, alpha included.
		int filled = app.Pixel(160, 100);
		app.Press("undo");
		app.Press("redo");
		assertEquals(filled, app.Pixel(160, 100));
	}

	@Test
	public void fillFromAPickedImage() throws Exception {
		TwoShapes();
		// An image of the layer's size, transparent except for a green band from y=180 to y=260,
		// saved as a PNG in the cache directory.
		Bitmap image = Bitmap.createBitmap(app.Layer().getWidth(), app.Layer().getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(GREEN);
		new Canvas(image).drawRect(0, 180, 320, 260, paint);
		File file = new File(app.activity.getCacheDir(), "fill.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Button 0 starts an ACTION_PICK request. The result is handed back directly, carrying the
		// file's Uri from MediaProvider.
		TestUtil.Click(bucket.get(0));
		Intent pick = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaProvider.Register(file)));
		// Waits until the band appears, because the fill from the image lands later than the
		// result.
		TestUtil.Await(() -> app.Alpha(160, 220) > 0);
		assertEquals(GREEN, app.Pixel(160, 220));
	}
}
