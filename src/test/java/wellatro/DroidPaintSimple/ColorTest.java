/*
 * Tests the colour picker activity and the colour settings with Robolectric. OpenPicker presses
 * the colour key, keeps the started intent and builds the picker from it. Return checks that the
 * picker is finishing and feeds its result code and intent back as the answer to that same
 * request, so OpenPicker must run first. The tests touch panels, type into fields and click
 * buttons found by their text, then read the hex label, the brush colours and the palette. Other
 * tests cover the pipette, settings kept across starts, and kids mode.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {
	/**
	 * Intent of the picker opened last. Return answers it.
	 */
	private Intent m_Request = null;

	private ColorPicker OpenPicker(TestUtil app) {
		app.Press("color");
		m_Request = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(ColorPicker.class.getName(), m_Request.getComponent().getClassName());
		// setup takes the picker through create, start and resume, so its views are laid out and
		// have sizes to touch.
		return Robolectric.buildActivity(ColorPicker.class, m_Request).setup().get();
	}

	// Hands the picker's answer back to the paint screen, as the host does when the picker ends.
	private void Return(TestUtil app, ColorPicker picker) {
		ShadowActivity shadow = shadowOf(picker);
		// Checking isFinishing confirms that the button or back press closed the picker before its
		// result is read.
		assertTrue(picker.isFinishing());
		shadowOf(app.activity).receiveResult(m_Request, shadow.getResultCode(), shadow.getResultIntent());
	}

	private static void Touch(View panel, float x, float y) {
		// A down and an up at the same time and point make one tap. Each event is recycled after
		// it is dispatched.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
			panel.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private static Button Button(ColorPicker picker, String text) {
		for (Button button : TestUtil.FindAll(picker.getWindow().getDecorView(), Button.class)) {
			if (button.getText().toString().equals(text)) {
				return button;
			}
		}
		// A missing button fails the test, with the button text as the message.
		throw new AssertionError(text);
	}

	private static String Hex(ColorPicker picker) {
		// The hex text is the TextView inside the HSVColorPickerLabelHex view.
		return TestUtil.Find(TestUtil.Find(picker.getWindow().getDecorView(), HSVColorPickerLabelHex.class), TextView.class)
				.getText().toString();
	}

	/**
	 * All editable fields of one row, in layout order. In the RGB row, index 0 is red and index 1
	 * is green; in the HSV row, index 0 is hue.
	 */
	private static List<HSVColorTextEdit> Fields(ColorPicker picker, Class<? extends View> row) {
		return TestUtil.FindAll(TestUtil.Find(picker.getWindow().getDecorView(), row), HSVColorTextEdit.class);
	}

	private static <T extends View> T Find(ColorPicker picker, Class<T> type) {
		return TestUtil.Find(picker.getWindow().getDecorView(), type);
	}

	@Test
	public void pickerOkSetsBrushColoursAndPalette() {
		TestUtil app = new TestUtil();
		BrushContext brush = app.view.GetBrushContext();
		brush.SetBrushColor(0xFF00FF00, 0xFF0000FF);
		ColorPicker picker = OpenPicker(app);
		// The picker opens on the upper brush colour.
		assertEquals("#00FF00", Hex(picker));

		// a preset swatch for the upper colour
		HSVColorPickerPalletPanel presets = Find(picker, HSVColorPickerPalletPanel.class);
		// The swatch at the top-left corner is hue 20 at full saturation and full value.
		Touch(presets, 5, 5);
		int upper = Color.HSVToColor(new float[] { 20, 1, 1 });
		assertEquals(String.format("#%06X", upper & 0xFFFFFF), Hex(picker));
		assertEquals(String.valueOf(Color.green(upper)), Fields(picker, HSVColorPickerTextEditRGB.class).get(1).getText().toString());
		// a layout at another size, as turning the screen gives, keeps one set of swatches
		int swatches = ((List<?>) TestUtil.Field(presets, "m_PanelList")).size();
		int left = presets.getLeft(), top = presets.getTop(), right = presets.getRight(), bottom = presets.getBottom();
		// Halving the height and then restoring it lays the panel out twice at different sizes.
		// The swatch count must not grow.
		presets.layout(left, top, right, top + (bottom - top) / 2);
		presets.layout(left, top, right, bottom);
		assertEquals(swatches, ((List<?>) TestUtil.Field(presets, "m_PanelList")).size());

		// the lower colour, typed in with one value too high, then kept in the user palette
		HSVColorPickerActive active = Find(picker, HSVColorPickerActive.class);
		// This point lies toward the bottom right of the active view, where the lower colour is
		// chosen.
		Touch(active, active.getWidth() / 2 + active.getHeight() * 0.45f, active.getHeight() * 0.95f);
		assertEquals("#0000FF", Hex(picker));
		// 300 is out of range for red, so the field is clamped to 255. That turns #0000FF into
		// #FF00FF, which the HSV row shows as hue 300.
		Fields(picker, HSVColorPickerTextEditRGB.class).get(0).setText("300");
		assertEquals("255", Fields(picker, HSVColorPickerTextEditRGB.class).get(0).getText().toString());
		assertEquals("#FF00FF", Hex(picker));
		assertEquals("300", Fields(picker, HSVColorPickerTextEditHSV.class).get(0).getText().toString());
		// "< add" stores the edited colour in user palette slot 0. Slot 1 stays white, as the
		// checks below show.
		TestUtil.Click(Button(picker, "< add"));

		TestUtil.Click(Button(picker, "ok"));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Return(app, picker);
		// Alpha is forced to full before comparing, so only the RGB values are checked.
		assertEquals(upper, brush.GetBrushColor(0) | 0xFF000000);
		assertEquals(0xFFFF00FF, brush.GetBrushColor(1) | 0xFF000000);
		assertEquals(0xFFFF00FF, app.view.GetPalletColor(0));
		assertEquals(Color.WHITE, app.view.GetPalletColor(1));
	}

	@Test
	public void panelsFieldsAndUserPaletteChangeTheEditedColour() {
		TestUtil app = new TestUtil();
		// Puts a colour in palette slot 3. The fourth user palette panel must give this colour
		// back when it is touched.
		app.view.SetPalletColor(3, 0xFF123456);
		ColorPicker picker = OpenPicker(app);
		String last = Hex(picker);
		// Each of the three panels is touched at 30% across and 70% down, and each touch must
		// change the hex value from the one before.
		for (Class<? extends View> type : new Class[] { HSVColorPickerHueSatPanel.class,
				HSVColorPickerSatPanel.class, HSVColorPickerValPanel.class }) {
			View panel = Find(picker, type);
			Touch(panel, panel.getWidth() * 0.3f, panel.getHeight() * 0.7f);
			assertNotEquals(type.getSimpleName(), last, Hex(picker));
			last = Hex(picker);
		}
		// Hue 120 with saturation and value at 100 is pure green, #00FF00.
		Fields(picker, HSVColorPickerTextEditHSV.class).get(0).setText("120");
		Fields(picker, HSVColorPickerTextEditHSV.class).get(1).setText("100");
		Fields(picker, HSVColorPickerTextEditHSV.class).get(2).setText("100");
		assertEquals("#00FF00", Hex(picker));
		View slot = TestUtil.FindAll(picker.getWindow().getDecorView(), HSVColorPickerUserPalletPanel.class).get(3);
		Touch(slot, slot.getWidth() / 2, slot.getHeight() / 2);
		assertEquals("#123456", Hex(picker));
	}

	@Test
	public void cancelAndBackChangeNothing() {
		TestUtil app = new TestUtil();
		BrushContext brush = app.view.GetBrushContext();
		int upper = brush.GetBrushColor(0), lower = brush.GetBrushColor(1);
		ColorPicker picker = OpenPicker(app);
		Touch(Find(picker, HSVColorPickerPalletPanel.class), 5, 5);
		// Cancel leaves no result intent. The back press below also returns without a change, so
		// both brush colours stay as they were.
		TestUtil.Click(Button(picker, "cancel"));
		assertNull(shadowOf(picker).getResultIntent());
		Return(app, picker);

		picker = OpenPicker(app);
		Touch(Find(picker, HSVColorPickerPalletPanel.class), 5, 5);
		picker.onBackPressed();
		Return(app, picker);
		assertEquals(upper, brush.GetBrushColor(0));
		assertEquals(lower, brush.GetBrushColor(1));
	}

	@Test
	public void pipettePicksTheColourUnderItsCross() {
		TestUtil app = new TestUtil();
		BrushContext brush = app.view.GetBrushContext();
		int red = brush.GetBrushColor(0);
		// Draws a red stroke along y=100 in the starting brush colour.
		app.Stroke(20, 100, 160, 100, 300, 100);
		app.Press("pipette");
		// With the pipette on, a stroke ending at (160,180) picks the white background. The next
		// stroke, ending at (160,100), picks the red band.
		app.Stroke(160, 235, 160, 200, 160, 180);
		assertEquals(Color.WHITE, brush.GetBrushColor(0));
		app.Stroke(160, 180, 160, 140, 160, 100);
		assertEquals(red, brush.GetBrushColor(0));
		// Pressing brush leaves the pipette, and the next stroke paints in the picked red.
		app.Press("brush");
		app.Stroke(20, 300, 160, 300, 300, 300);
		assertEquals(red | 0xFF000000, app.Pixel(160, 300) | 0xFF000000);
	}

	@Test
	public void settingsComeBackAtTheNextStart() {
		// The first activity is built directly so the test controls its lifecycle. Its pause step
		// saves the settings, as DroidPaintSimple.onPause does.
		ActivityController<DroidPaintSimple> first = Robolectric.buildActivity(DroidPaintSimple.class).setup();
		PaintSurfaceView view = TestUtil.Find(first.get().getWindow().getDecorView(), PaintSurfaceView.class);
		view.GetBrushContext().SetBrushSize(12);
		view.GetBrushContext().SetBrushColor(0xFF112233, 0xFF445566);
		view.SetPalletColor(5, 0xFF778899);
		// Kids mode is set before the pause and cleared after it. Reading true at the next start
		// therefore shows that the value was saved and loaded, not left over in the static field.
		Def.s_IsKidsMode = true;
		first.pause().stop().destroy();
		Def.s_IsKidsMode = false;

		TestUtil app = new TestUtil();
		assertEquals(12, app.view.GetBrushContext().GetBrushSize(), 0);
		// The brush panel's size bar shows 12, taken from the loaded settings.
		assertEquals(12, TestUtil.Find(app.Panel("brush"), SeekBar.class).getProgress());
		assertEquals(0xFF112233, app.view.GetBrushContext().GetBrushColor(0) | 0xFF000000);
		assertEquals(0xFF445566, app.view.GetBrushContext().GetBrushColor(1) | 0xFF000000);
		assertEquals(0xFF778899, app.view.GetPalletColor(5));
		assertTrue(Def.s_IsKidsMode);
		// Resets the static flag so later tests do not start in kids mode.
		Def.s_IsKidsMode = false;
	}

	@Test
	public void kidsModeGivesNewColoursAfterEachStroke() {
		TestUtil app = new TestUtil();
		ColorPicker picker = OpenPicker(app);
		// The first CheckBox in the picker is the kids mode switch.
		CheckBox kids = Find(picker, CheckBox.class);
		assertFalse(kids.isChecked());
		TestUtil.Click(kids);
		TestUtil.Click(Button(picker, "ok"));
		Return(app, picker);
		// The finally block clears the static flag even when an assertion fails.
		try {
			BrushContext brush = app.view.GetBrushContext();
			int before = brush.GetBrushColor(0);
			app.Stroke(20, 100, 160, 100, 300, 100);
			int after = brush.GetBrushColor(0);
			assertNotEquals(before, after);
			app.Stroke(20, 200, 160, 200, 300, 200);
			assertNotEquals(after, brush.GetBrushColor(0));
			// The first stroke still painted in the colour it started with, so the colour changes
			// only after the stroke.
			assertEquals(before | 0xFF000000, app.Pixel(160, 100) | 0xFF000000);
		} finally {
			Def.s_IsKidsMode = false;
		}
	}
}
