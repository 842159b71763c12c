/*
 * Tests saving, loading and sharing pictures with Robolectric. Storage is marked mounted before
 * every test. Several tests draw red on the bottom layer and blue on a second layer. The tests
 * click the file panel's buttons by index to save through a dialog, reopen through ImageGallery,
 * pick a background, mail the picture and show storage info. Saved PSD files are also read back by
 * the PSD parser through a stream that hands out only a few bytes at a time. The last test checks
 * that an uncaught exception is passed on to the earlier handler and offered by mail once, at the
 * next start.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import nova.resource.psd.PSD;

@RunWith(RobolectricTestRunner.class)
public class FileTest {
	private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
	private TestUtil app;

	@Before
	public void Mount() {
		// Marks external storage as mounted before every test, because saving and the info dialog
		// use it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	// A red band on the bottom layer and a blue band on a second layer.
	private void TwoLayers() {
		app = new TestUtil();
		app.Stroke(20, 100, 160, 100, 300, 100);
		app.Press("layer");
		// Layer button 0 adds the second layer, which then takes the blue stroke.
		TestUtil.Click(app.Buttons("layer").get(0));
		app.view.GetBrushContext().SetBrushColor(BLUE, RED);
		app.Stroke(20, 200, 160, 200, 300, 200);
	}

	private static List<String> Texts(View root) {
		List<String> texts = new java.util.ArrayList<String>();
		for (TextView view : TestUtil.FindAll(root, TextView.class)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}

	private File Save(String name, int format) {
		app.Press("file");
		// File button 2 opens the save dialog.
		TestUtil.Click(app.Buttons("file").get(2));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View content = dialog.getWindow().getDecorView();
		// The dialog lists the save folder among its texts.
		assertTrue(Texts(content).contains(CImageUtility.GetSaveRootPath()));
		EditText field = TestUtil.Find(content, EditText.class);
		assertFalse(field.getText().toString().isEmpty());
		Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Emptying the name disables the save button, and typing a name enables it again.
		field.setText("");
		assertFalse(save.isEnabled());
		field.setText(name);
		assertTrue(save.isEnabled());
		// Spinner indexes 0, 1 and 2 choose PNG, PSD and JPEG, matching the extensions below.
		TestUtil.Find(content, Spinner.class).setSelection(format);
		save.performClick();
		String ext = new String[] { ".png", ".psd", ".jpeg" }[format];
		File file = new File(CImageUtility.GetSaveRootPath(), name + ext);
		// Saving has finished once a toast ending with the save folder appears. The reset clears
		// it before the next save.
		TestUtil.Await(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().endsWith(CImageUtility.GetSaveRootPath()));
		ShadowToast.reset();
		assertTrue(file.length() > 0);
		return file;
	}

	@Test
	public void saveWritesPngJpegAndPsd() throws Exception {
		TwoLayers();
		// The PNG and JPEG files are decoded back and must show a white background, the red band
		// at y=100 and the blue band at y=200.
		for (int format : new int[] { 0, 2 }) {
			Bitmap image = BitmapFactory.decodeFile(Save("picture" + format, format).getPath());
			assertEquals(app.Layer().getWidth(), image.getWidth());
			// OR with 0x030303 makes any channel from 252 to 255 read as 255. For example, 0xFC |
			// 0x03 = 0xFF, so small JPEG losses still compare equal to white.
			assertEquals(Color.WHITE, image.getPixel(160, 30) | 0x030303);
			assertTrue(Color.red(image.getPixel(160, 100)) > 240 && Color.blue(image.getPixel(160, 100)) < 16);
			assertTrue(Color.blue(image.getPixel(160, 200)) > 240 && Color.red(image.getPixel(160, 200)) < 16);
		}
		PSD psd = new PSD(null);
		// The anonymous ParseOption sets its flag in an initializer block, so only the merged
		// image is decoded.
		psd.Parse(new FileInputStream(Save("layers", 1)), new PSD.ParseOption() { { m_bJustDecodeMergedImage = true; } });
		Bitmap merged = psd.GetMergedImageData().GetImage();
		assertEquals(RED, merged.getPixel(160, 100));
		assertEquals(BLUE, merged.getPixel(160, 200));
	}

	// A file read as a slow stream gives it: a few bytes a read and nothing "available".
	private static InputStream Trickle(byte[] data) {
		return new ByteArrayInputStream(data) {
			@Override
			public synchronized int read(byte[] buffer, int offset, int length) {
				// Caps each read at three bytes, so a request for 10 bytes returns 3.
				return super.read(buffer, offset, Math.min(length, 3));
			}

			@Override
			public synchronized int available() {
				// Always reports zero, so the parser cannot size its reads from available().
				return 0;
			}
		};
	}

	@Test
	public void psdLayersParseFromAStreamAndAFileWithoutLayersParses() throws Exception {
		TwoLayers();
		byte[] data = java.nio.file.Files.readAllBytes(Save("layers", 1).toPath());
		String text = new String(data, "ISO-8859-1");
		// +4 skips "8BIM", so the four bytes that follow, "norm", of the first layer found are
		// overwritten with "mul ".
		int blend = text.indexOf("8BIMnorm") + 4;
		System.arraycopy("mul ".getBytes(), 0, data, blend, 4);
		int width = app.Layer().getWidth(), height = app.Layer().getHeight();
		List<Bitmap> layers = new java.util.ArrayList<Bitmap>();
		// A buffer of width*height*4 bytes, four bytes for each ARGB pixel.
		PSD psd = new PSD((ByteBuffer) TestJni.AllocNativeBuffer(width * height * 4));
		// Each layer read asks this listener for a bitmap to decode into. Keeping the bitmaps lets
		// the test read the pixels of both layers.
		psd.GetLayerAndMask().SetOnReadListener(structure -> {
			layers.add(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
			return layers.get(layers.size() - 1);
		});
		psd.Parse(Trickle(data));
		assertEquals(2, layers.size());
		// Layer 0 is the bottom red layer, whose blend key was changed to "mul ".
		assertEquals("mul ", psd.GetLayerAndMask().GetLayers().get(0).GetBlendModeKey());
		assertEquals("norm", psd.GetLayerAndMask().GetLayers().get(1).GetBlendModeKey());
		assertEquals(RED, layers.get(0).getPixel(160, 100));
		assertEquals(BLUE, layers.get(1).getPixel(160, 200));
		assertEquals(0, layers.get(1).getPixel(160, 100));

		// a 1x1 RGB picture whose layer and mask section is empty
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Header: signature, version 1, six reserved bytes, 3 channels, height 1, width 1, depth 8
		// and colour mode 3 (RGB).
		out.writeBytes("8BPS");
		out.writeShort(1);
		out.write(new byte[6]);
		out.writeShort(3);
		out.writeInt(1);
		out.writeInt(1);
		out.writeShort(8);
		out.writeShort(3);
		// Zero lengths for the colour mode data, the image resources and the layer and mask
		// section. Then come compression 0 (raw) and one byte for each of the three channels.
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		out.write(new byte[] { -1, -1, -1 });
		PSD flat = new PSD(null);
		flat.Parse(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(0, flat.GetLayerAndMask().GetLayers().size());
	}

	/**
	 * The gallery request, answered later by Choose.
	 */
	private Intent m_Request = null;

	// Waits until the background task that the last answer started has shown its result.
	private static void AwaitTask() {
		// Waits until the latest dialog is no longer showing.
		TestUtil.Await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private ImageGallery OpenGallery() {
		app.Press("file");
		TestUtil.Click(app.Buttons("file").get(1));
		// File button 1 starts ImageGallery. The intent is kept so Choose can answer it.
		Intent request = m_Request = shadowOf(app.activity).getNextStartedActivity();
		return Robolectric.buildActivity(ImageGallery.class, request).setup().get();
	}

	// Chooses a gallery row, as the user does, and hands the answer back to the paint screen.
	private void Choose(ImageGallery gallery, String name) {
		ListView list = TestUtil.Find(gallery.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Clicks the row whose file has the given name. The gallery then finishes with its
			// answer.
			View row = list.getAdapter().getView(i, null, list);
			if (((File) list.getAdapter().getItem(i)).getName().equals(name)) {
				list.performItemClick(row, i, i);
			}
		}
		assertTrue(gallery.isFinishing());
		// The result code is passed on as it is. The paint screen acts on the intent alone.
		shadowOf(app.activity).receiveResult(m_Request, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
	}

	@Test
	public void galleryShowsSavedFilesAndReopensThem() throws Exception {
		TwoLayers();
		Save("layers", 1);
		Save("flat", 0);
		// Clearing the canvas makes sure that what appears next comes from the chosen file.
		app.Press("clear");

		ImageGallery gallery = OpenGallery();
		ListView list = TestUtil.Find(gallery.getWindow().getDecorView(), ListView.class);
		// Only the two files saved above are listed.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		ImageView thumbnail = TestUtil.Find(row, ImageView.class);
		// Thumbnails arrive later, so the test waits for the first one.
		TestUtil.Await(() -> thumbnail.getDrawable() != null);

		Choose(gallery, "layers.psd");
		AwaitTask();
		List<CLayer> layers = app.view.GetLayerManager().GetLayerList();
		// The layer list runs top first: index 1 is the bottom red layer and index 0 is the blue
		// one.
		Bitmap bottom = layers.get(1).GetHistory().GetHistoryImage();
		assertEquals(app.frame.getWidth(), bottom.getWidth());
		assertEquals(RED, bottom.getPixel(160, 100));
		assertEquals(BLUE, layers.get(0).GetHistory().GetHistoryImage().getPixel(160, 200));
		assertEquals(0, layers.get(0).GetHistory().GetHistoryImage().getPixel(160, 100));

		app.Press("clear");
		Choose(OpenGallery(), "flat.png");
		AwaitTask();
		// A flat PNG opens at the frame's width.
		assertEquals(app.frame.getWidth(), app.Layer().getWidth());
		app.Frame();
		assertEquals(RED, app.frame.getPixel(160, 100));
		// (160,30) is white because the saved PNG keeps the white background.
		assertEquals(Color.WHITE, app.frame.getPixel(160, 30));
	}

	// A picture of the display's size, green in a band across the middle, in the media store.
	private static Uri Picture() throws Exception {
		// 320x470 pixels, with a white background and a green band from y=180 to y=260.
		Bitmap image = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setColor(0xFF00FF00);
		new Canvas(image).drawRect(0, 180, 320, 260, paint);
		File file = new File(Environment.getExternalStorageDirectory(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Register returns the Uri that the pick and share intents below carry.
		return MediaProvider.Register(file);
	}

	private void AssertBackground() {
		app.Frame();
		// The frame must show green inside the band and white above it.
		assertEquals(0xFF00FF00, app.frame.getPixel(160, 220));
		assertEquals(Color.WHITE, app.frame.getPixel(160, 30));
	}

	@Test
	public void folderPicksTheBackground() throws Exception {
		app = new TestUtil();
		app.Press("file");
		// File button 0 asks for a picture with ACTION_PICK, and the answer carries the picture's
		// Uri.
		TestUtil.Click(app.Buttons("file").get(0));
		Intent pick = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Picture()));
		AwaitTask();
		AssertBackground();
	}

	@Test
	public void anImageOpenedWithOrSharedToTheAppBecomesTheBackground() throws Exception {
		// The activity is started first with a VIEW intent and then with a SEND intent carrying
		// EXTRA_STREAM, and each time the image must become the background.
		app = new TestUtil(new Intent(Intent.ACTION_VIEW).setDataAndType(Picture(), "image/png"));
		AwaitTask();
		AssertBackground();

		app = new TestUtil(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Picture()));
		AwaitTask();
		AssertBackground();
	}

	@Test
	public void mailSendsThePictureAsAPngStream() {
		TwoLayers();
		app.Press("file");
		// File button 3 builds a PNG and offers it through a chooser that wraps ACTION_SEND.
		TestUtil.Click(app.Buttons("file").get(3));
		AwaitTask();
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream Uri holds a file path, so the image is decoded straight from disk.
		Bitmap image = BitmapFactory.decodeFile(stream.getPath());
		assertEquals(RED, image.getPixel(160, 100));
		assertEquals(BLUE, image.getPixel(160, 200));
	}

	@Test
	public void infoShowsMemoryStorageAndTheEnvironment() {
		app = new TestUtil();
		app.Press("file");
		// File button 4 opens the info dialog.
		TestUtil.Click(app.Buttons("file").get(4));
		View content = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
		String text = String.join("\n", Texts(content));
		assertTrue(text.contains("[Storage Info]\n" + Environment.getExternalStorageDirectory().getPath()));
		for (Button button : TestUtil.FindAll(content, Button.class)) {
			// The env button fills the list with one row per environment variable of the process.
			if (button.getText().toString().equals("env")) {
				TestUtil.Click(button);
			}
		}
		ListView env = TestUtil.Find(content, ListView.class);
		assertEquals(System.getenv().size(), env.getAdapter().getCount());
	}

	@Test
	public void aCrashIsReportedByMailAtTheNextStart() {
		// The default handler is global to the JVM, so the old one is restored in the finally
		// block.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> passedOn = new java.util.ArrayList<Throwable>();
		// Set before the app starts, so the handler installed in onCreate has this one to pass
		// exceptions on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		try {
			app = new TestUtil();
			// Sent straight to the app's handler, which must pass the exception on exactly once.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("broken brush"));
			assertEquals(1, passedOn.size());

			// The next start offers the stored report in a dialog. Accepting starts ACTION_SENDTO
			// with the exception message in the text.
			TestUtil next = new TestUtil();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(offer.isShowing());
			TestUtil.Click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
			Intent mail = shadowOf(next.activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, mail.getAction());
			assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("broken brush"));

			// After the report is sent, a third start shows no dialog, so each report is offered
			// only once.
			ShadowAlertDialog.reset();
			new TestUtil();
			assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
