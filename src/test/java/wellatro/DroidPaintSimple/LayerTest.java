/*
 * Checks the layer panel through the running app. Each test first builds three painted layers with
 * ThreeLayers, then drives the panel's buttons, confirmation dialogs, rows and drag gestures, and
 * reads back the layer manager's list and each layer's history image. The helpers look up the
 * panel's list view and its sortable adapter again on every call, so they reflect the state left
 * by the last click. LayerButton and Answer both idle the main looper, so dialog results and list
 * updates land before the next assertion.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayerTest {
	/**
	 * Set by ThreeLayers; every test calls that first, and the helpers below depend on it.
	 */
	private TestUtil app;

	/**
	 * Read again on each call, so size and order reflect the previous click.
	 */
	private List<CLayer> Layers() {
		return app.view.GetLayerManager().GetLayerList();
	}

	private DragDropListView List() {
		return TestUtil.Find(app.Panel("layer"), DragDropListView.class);
	}

	private CustomAdapterSortable Adapter() {
		return (CustomAdapterSortable) List().getAdapter();
	}

	/**
	 * Presses a plain button of the layer panel by position; the tests use 0 to add, 1 to delete
	 * and 2 to merge, as their assertions show.
	 */
	private void LayerButton(int index) {
		List<Button> buttons = app.Buttons("layer");
		TestUtil.Click(buttons.get(index));
	}

	/**
	 * Uses the last dialog Robolectric recorded, so it must follow the click that opened it; which
	 * is a DialogInterface constant such as BUTTON_POSITIVE.
	 */
	private static void Answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		TestUtil.Idle();
	}

	// Layers 0 (top), 1 and 2, each with a stroke at its own height: 300, 200 and 100.
	private void ThreeLayers() {
		app = new TestUtil();
		app.Stroke(20, 100, 160, 100, 300, 100);
		// The first stroke goes onto the starting layer, and each add puts a new layer on top, so
		// after two adds the y 300 stroke sits on layer 0 and the y 100 stroke on layer 2.
		app.Press("layer");
		LayerButton(0);
		app.Stroke(20, 200, 160, 200, 300, 200);
		LayerButton(0);
		app.Stroke(20, 300, 160, 300, 300, 300);
		// The list is measured and laid out by hand at 120 by 400 so its rows get real tops and
		// heights, which RowY and the drag test need.
		List().measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		List().layout(0, 0, 120, 400);
	}

	/**
	 * True when the pixel at x 160 on that row has any alpha; every test stroke crosses x 160,
	 * e.g. Stroke(20, 200, 160, 200, 300, 200) passes (160, 200).
	 */
	private static boolean Painted(CLayer layer, int y) {
		return layer.GetHistory().GetHistoryImage().getPixel(160, y) >>> 24 > 0;
	}

	@Test
	public void addPutsANewLayerOnTopUpToThree() {
		ThreeLayers();
		assertEquals(3, Layers().size());
		assertEquals(0, app.view.GetLayerManager().GetCurrentLayerID());
		assertTrue(Painted(Layers().get(0), 300) && Painted(Layers().get(2), 100));
		CLayer top = Layers().get(0);
		// A fourth add is refused: the count stays at three and the same object stays on top.
		LayerButton(0);
		assertEquals(3, Layers().size());
		assertSame(top, Layers().get(0));
	}

	@Test
	public void deleteAsksAndKeepsTheLastLayer() {
		ThreeLayers();
		CLayer top = Layers().get(0);
		// Cancelling the confirmation must leave all three layers.
		LayerButton(1);
		Answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, Layers().size());
		LayerButton(1);
		Answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, Layers().size());
		assertFalse(Layers().contains(top));
		LayerButton(1);
		Answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, Layers().size());
		// With one layer left, delete opens no dialog, so the latest dialog is still the one from
		// the previous delete.
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		LayerButton(1);
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, Layers().size());
	}

	@Test
	public void mergeAsksAndDrawsTheLayerIntoTheOneBelow() {
		ThreeLayers();
		// Merging the top layer draws it into the one below, so the merged layer holds the y 300
		// and y 200 strokes but not the y 100 stroke of the bottom layer.
		LayerButton(2);
		Answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, Layers().size());
		CLayer merged = app.view.GetLayerManager().GetCurrentLayer();
		assertTrue(Painted(merged, 300) && Painted(merged, 200));
		assertFalse(Painted(merged, 100));
	}

	@Test
	public void tappingARowSelectsItsLayer() {
		ThreeLayers();
		// Selects row 2 as a tap would; the current layer ID and the adapter's highlight must both
		// follow, and the next stroke at y 400 lands only on that layer.
		List().performItemClick(null, 2, 2);
		assertEquals(2, app.view.GetLayerManager().GetCurrentLayerID());
		assertEquals(2, Adapter().GetFocusedPosition());
		app.Stroke(20, 400, 160, 400, 300, 400);
		assertTrue(Painted(Layers().get(2), 400));
		assertFalse(Painted(Layers().get(0), 400));

		// a background of another size keeps the highlight on the current layer
		app.view.SetBackGroundBitmap(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));
		assertEquals(2, app.view.GetLayerManager().GetCurrentLayerID());
		assertEquals(2, Adapter().GetFocusedPosition());
	}

	/**
	 * Reads the private listener by reflection and checks that its class is nested in
	 * PaintSurfaceView.
	 */
	private static boolean Redraws(CLayer layer) throws Exception {
		java.lang.reflect.Field field = CLayer.class.getDeclaredField("m_Listener");
		field.setAccessible(true);
		return field.get(layer).getClass().getEnclosingClass() == PaintSurfaceView.class;
	}

	@Test
	public void theEyeHidesALayerWhichThenTakesNoStrokes() throws Exception {
		ThreeLayers();
		// Builds a fresh row view for position 0; its ToggleButton is the visibility eye, checked
		// while the layer is shown.
		View row = Adapter().getView(0, null, List());
		ToggleButton eye = TestUtil.Find(row, ToggleButton.class);
		assertTrue(eye.isChecked());
		TestUtil.Click(eye);
		assertFalse(Layers().get(0).GetVisible());
		assertTrue(Redraws(Layers().get(0)));
		// After hiding, a drawn frame must not show the brush colour, made opaque by OR-ing
		// 0xFF000000, at the hidden stroke's point (160, 300).
		app.Frame();
		assertNotEquals(app.view.GetBrushContext().GetBrushColor(0) | 0xFF000000, app.frame.getPixel(160, 300));
		app.Stroke(20, 400, 160, 400, 300, 400);
		assertFalse(Painted(Layers().get(0), 400));
		TestUtil.Click(eye);
		assertTrue(Layers().get(0).GetVisible());

		// Clear makes new layers, and the top one must still hold a listener nested in the view.
		app.Press("clear");
		assertTrue(Redraws(Layers().get(0)));
	}

	private int RowColor(int position) {
		View row = Adapter().getView(position, null, List());
		return ((android.graphics.drawable.ShapeDrawable) row.getBackground()).getPaint().getColor();
	}

	/**
	 * Vertical centre of a row; getChildAt counts only visible rows, hence the offset by the first
	 * visible position.
	 */
	private float RowY(int position) {
		View row = List().getChildAt(position - List().getFirstVisiblePosition());
		return row.getTop() + row.getHeight() / 2f;
	}

	/**
	 * Sends the event at x 40, inside the list's 120-pixel width, with the down time equal to the
	 * event time.
	 */
	private void Touch(int action, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 40, y, 0);
		List().dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void draggingARowOntoAnotherSwapsTheLayers() {
		ThreeLayers();
		// Expected row colours: the row under the finger, the row being dragged, and a row at
		// rest.
		final int hover = 0x80FF6600, selected = 0x80FFFFFF, none = 0xFFE6E6E6;
		CLayer middle = Layers().get(1), bottom = Layers().get(2);
		// Moving 20 pixels within row 1 marks it hover; moving onto row 2 turns row 1 selected and
		// row 2 hover.
		Touch(MotionEvent.ACTION_DOWN, RowY(1));
		Touch(MotionEvent.ACTION_MOVE, RowY(1) + 20);
		assertEquals(hover, RowColor(1));
		Touch(MotionEvent.ACTION_MOVE, RowY(2));
		assertEquals(selected, RowColor(1));
		assertEquals(hover, RowColor(2));
		// Dropping on row 2 swaps the middle and bottom layers in both the manager and the
		// adapter, moves the current layer to 2 and returns row 1 to the resting colour.
		Touch(MotionEvent.ACTION_UP, RowY(2));
		assertSame(bottom, Layers().get(1));
		assertSame(middle, Layers().get(2));
		assertSame(middle, Adapter().getItem(2));
		assertEquals(2, app.view.GetLayerManager().GetCurrentLayerID());
		assertEquals(none, RowColor(1));

		// a tap is no drag
		Touch(MotionEvent.ACTION_DOWN, RowY(0));
		Touch(MotionEvent.ACTION_UP, RowY(0));
		assertSame(middle, Layers().get(2));
	}
}
