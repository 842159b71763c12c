/*
 * Drives painting through the running app via TestUtil: strokes are touch gestures on the paint
 * surface, and results are read as alpha values of the current layer's history image at chosen
 * points. The tests cover every brush in the list, the size and transparency bars, undo and redo,
 * the three mirror states, each mask area and the mask's flip, cancel and undo, clearing, and
 * opening panels. One test calls a blur brush directly with an offscreen buffer to count its
 * stamps.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaintingTest {
	/**
	 * The brush panel's list; each item is a CustomData whose text is the brush name.
	 */
	private static ListView BrushList(TestUtil app) {
		return TestUtil.Find(app.Panel("brush"), ListView.class);
	}

	/**
	 * Chooses a brush as a tap would, then idles so any dialog or posted work from the choice has
	 * run.
	 */
	private static void SelectBrush(TestUtil app, int position) {
		BrushList(app).performItemClick(null, position, position);
		TestUtil.Idle();
	}

	@Test
	public void eachBrushOfTheListPaintsAndFolderBrushesJoinIt() throws Exception {
		// Storage must report mounted before the app starts; the dot.png written into the brush
		// folder under the save root is expected to join the list, which must then hold 16
		// entries.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(CImageUtility.GetSaveRootPath(), "brush");
		folder.mkdirs();
		Bitmap shape = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		new Canvas(shape).drawCircle(16, 16, 12, new android.graphics.Paint());
		try (FileOutputStream out = new FileOutputStream(new File(folder, "dot.png"))) {
			shape.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		TestUtil app = new TestUtil();
		app.Press("brush");
		ListView list = BrushList(app);
		assertEquals(16, list.getAdapter().getCount());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String name = ((CustomData) list.getAdapter().getItem(i)).getTextData();
			SelectBrush(app, i);
			// Choosing the text brush must open a dialog; the test only checks that one was shown.
			if (name.equals("HemmingTextBrush")) {
				assertNotNull("asks for its text", ShadowDialog.getLatestDialog());
			}
			// Each brush starts on a cleared canvas so Painted sees only its own stroke.
			app.Press("clear");
			// The eraser is checked by first painting the line with brush 0 and then erasing the
			// same line, which must leave (100, 100) fully transparent.
			if (name.equals("EraseBrush")) {
				SelectBrush(app, 0);
				app.Stroke(20, 100, 100, 100, 200, 100);
				SelectBrush(app, i);
				app.Stroke(20, 100, 100, 100, 200, 100);
				assertEquals(0, app.Alpha(100, 100));
				continue;
			}
			// Down, two moves and up, so brushes that draw only on moves still paint; Painted
			// scans y 100 from x 20 to 219.
			app.Stroke(20, 100, 80, 100, 160, 100, 220, 100);
			assertTrue(name, Painted(app, 100));
		}
	}

	private static boolean Painted(TestUtil app, int y) {
		for (int x = 20; x < 220; x++) {
			if (app.Alpha(x, y) > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts painted pixels down one column, i.e. the stroke's height at that x.
	 */
	private static int Thickness(TestUtil app, int x) {
		int count = 0;
		for (int y = 0; y < app.Layer().getHeight(); y++) {
			count += app.Alpha(x, y) > 0 ? 1 : 0;
		}
		return count;
	}

	/**
	 * Renders the brush preview at its laid-out size so two states can be compared with sameAs.
	 */
	private static Bitmap Preview(TestUtil app) {
		BrushImageView preview = TestUtil.Find(app.Root(), BrushImageView.class);
		Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void aOnePixelBlurBrushStampsAlongThePathAndEnds() {
		Paint pen = new Paint();
		pen.setStrokeWidth(1);
		// One-element array so the anonymous subclass can count into it.
		final int[] stamps = {0};
		CBlurEffectBrush brush = new CBlurEffectBrush(pen, null, 1.0f) {
			@Override
			protected void OnDrawBitmapAlongPath(float distance) {
				// Fails at the 21st stamp, so a loop that never ends along the path fails rather
				// than hangs.
				assertTrue("stamp " + stamps[0] + " at " + distance, ++stamps[0] <= 20);
			}
		};
		// The path runs from x 5 to x 25, 20 pixels, and with a 1-pixel pen exactly 20 stamps are
		// expected.
		brush.SetOffscreenBufferHandler(new OffscreenBuffer(30, 30));
		Path path = new Path();
		path.moveTo(5, 5);
		path.lineTo(25, 5);
		brush.drawBitmapAlongPath(new Canvas(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)), path);
		assertEquals(20, stamps[0]);
	}

	@Test
	public void sizeAndTransparencyBarsChangeTheStrokeAndThePreview() {
		TestUtil app = new TestUtil();
		app.Press("brush");
		Bitmap before = Preview(app);
		// The panel's first SeekBar sets the size; progress 30 must give a stroke at least 16
		// pixels taller than progress 6, measured on separate rows so the two don't overlap.
		TestUtil.Find(app.Panel("brush"), SeekBar.class).setProgress(6);
		assertFalse(before.sameAs(Preview(app)));
		app.Stroke(100, 100, 150, 100, 200, 100);
		int thin = Thickness(app, 150);
		TestUtil.Find(app.Panel("brush"), SeekBar.class).setProgress(30);
		app.Stroke(100, 300, 250, 300, 300, 300);
		assertTrue(Thickness(app, 250) > thin + 15);

		// Button 0 switches the panel so its first SeekBar is the transparency bar, running 0 to
		// 255.
		TestUtil.Click(app.Buttons("brush").get(0));
		SeekBar alpha = TestUtil.Find(app.Panel("brush"), SeekBar.class);
		assertEquals(255, alpha.getMax());
		before = Preview(app);
		alpha.setProgress(100);
		assertFalse(before.sameAs(Preview(app)));
		app.Stroke(20, 200, 100, 200, 150, 200);
		// At progress 100 a painted pixel's alpha must be 100 within 3.
		assertEquals(100, app.Alpha(80, 200), 3);
	}

	@Test
	public void undoAndRedoStepTheLayer() {
		TestUtil app = new TestUtil();
		app.Stroke(50, 50, 150, 50, 250, 50);
		app.Stroke(50, 150, 150, 150, 250, 150);
		// Each undo takes back the latest stroke; a third with none left shows the toast, and two
		// redos bring both strokes back.
		app.Press("undo");
		assertEquals(0, app.Alpha(150, 150));
		assertTrue(app.Alpha(150, 50) > 0);
		app.Press("undo");
		assertEquals(0, app.Alpha(150, 50));
		app.Press("undo");
		assertEquals("No undo's left", ShadowToast.getTextOfLatestToast());
		app.Press("redo");
		app.Press("redo");
		assertTrue(app.Alpha(150, 50) > 0 && app.Alpha(150, 150) > 0);
		app.Press("redo");
		assertEquals("No redo's left", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mirrorCyclesAndMirrorsTheStroke() {
		TestUtil app = new TestUtil();
		int w = app.Layer().getWidth(), h = app.Layer().getHeight();
		Button mirror = app.ToolButton("mirror");
		// The button's background tells the mode apart: the first press mirrors x to w - 40, the
		// second mirrors y to h - y, and the third turns mirroring off.
		Object none = mirror.getBackground();

		app.Press("mirror");
		Object lr = mirror.getBackground();
		assertNotEquals(none, lr);
		app.Stroke(20, 60, 40, 60, 60, 60);
		assertTrue(app.Alpha(w - 40, 60) > 0);
		assertEquals(0, app.Alpha(w - 40, h - 60));

		app.Press("mirror");
		assertNotEquals(lr, mirror.getBackground());
		app.Stroke(20, 100, 40, 100, 60, 100);
		assertTrue(app.Alpha(40, h - 100) > 0);
		assertEquals(0, app.Alpha(w - 40, 100));

		app.Press("mirror");
		app.Stroke(20, 140, 40, 140, 60, 140);
		assertEquals(0, app.Alpha(40, h - 140));
		assertEquals(0, app.Alpha(w - 40, 140));
	}

	@Test
	public void eachMaskAreaKeepsPaintOut() {
		TestUtil app = new TestUtil();
		// Mask buttons 0 to 3 choose these area types; each mask is drawn with the same gesture
		// from (100, 100) via (200, 100) to (200, 200).
		String[] types = { "brush", "rect", "oval", "lasso" };
		for (int i = 0; i < types.length; i++) {
			app.Press("clear");
			app.Press("mask");
			TestUtil.Click(app.Buttons("mask").get(i));
			app.Stroke(100, 100, 200, 100, 200, 200);
			app.Press("brush");
			// The brush mask covers the gesture line, so its check point is on y 100; (180, 130)
			// lies inside the rect, the oval and the lasso triangle alike, while x 50 lies outside
			// every mask and must be painted.
			int y = i == 0 ? 100 : 130, x = i == 0 ? 150 : 180;
			app.Stroke(20, y, 150, y, 300, y);
			assertEquals(types[i], 0, app.Alpha(x, y));
			assertTrue(types[i], app.Alpha(50, y) > 0);
		}
	}

	@Test
	public void maskFlipCancelAndUndo() {
		TestUtil app = new TestUtil();
		app.Press("mask");
		List<Button> mask = app.Buttons("mask");
		// Button 1 is the rect mask; painting across it leaves its inside empty.
		TestUtil.Click(mask.get(1));
		app.Stroke(100, 100, 150, 150, 200, 200);
		app.Press("brush");
		app.Stroke(20, 150, 150, 150, 300, 150);
		assertEquals(0, app.Alpha(150, 150));

		app.Press("mask");
		// Button 4 flips the mask so only the inside takes paint; button 5 cancels it and both
		// sides take paint.
		TestUtil.Click(mask.get(4));
		app.Press("brush");
		app.Stroke(20, 180, 150, 180, 300, 180);
		assertTrue(app.Alpha(150, 180) > 0);
		assertEquals(0, app.Alpha(50, 180));

		app.Press("mask");
		TestUtil.Click(mask.get(5));
		app.Stroke(20, 120, 150, 120, 300, 120);
		assertTrue(app.Alpha(150, 120) > 0 && app.Alpha(50, 120) > 0);

		// After two undos the flipped mask is expected to hold again: inside painted, x 50 empty.
		app.Press("undo");
		app.Press("undo");
		app.Stroke(20, 110, 150, 110, 300, 110);
		assertTrue(app.Alpha(150, 110) > 0);
		assertEquals(0, app.Alpha(50, 110));
	}

	@Test
	public void clearLeavesOneBlankLayer() {
		TestUtil app = new TestUtil();
		app.Stroke(50, 50, 150, 50, 250, 50);
		// Adding a layer and painting on it gives two layers; clear must leave one with neither
		// stroke.
		app.Press("layer");
		TestUtil.Click(app.Buttons("layer").get(0));
		app.Stroke(50, 90, 150, 90, 250, 90);
		assertEquals(2, app.view.GetLayerManager().GetLayerList().size());
		app.Press("clear");
		assertEquals(1, app.view.GetLayerManager().GetLayerList().size());
		assertEquals(0, app.Alpha(150, 50));
		assertEquals(0, app.Alpha(150, 90));
	}

	@Test
	public void eachToolboxButtonOpensItsPanelAndTheMenuKeyHidesThem() {
		TestUtil app = new TestUtil();
		// After each press, a frame and a second of looper time let the panel settle, and only
		// that panel may be open.
		String[] panels = { "file", "brush", "zoom", "layer", "mask", "bucket" };
		for (String key : panels) {
			app.Press(key);
			app.Frame();
			TestUtil.IdleFor(1000);
			for (String other : panels) {
				assertEquals(key + " open, " + other, key.equals(other), app.IsOpen(other));
			}
		}
		// The menu key hides the open panel, and a second press shows it again.
		app.activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		TestUtil.IdleFor(1000);
		assertFalse(app.IsOpen("bucket"));
		app.activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		TestUtil.IdleFor(1000);
		assertTrue(app.IsOpen("bucket"));
	}
}
