/*
 * Robolectric tests that drive zooming with synthetic touch events: dragging the zoom panel's seek
 * bar, a two-finger pinch then pan on the main view, and one-finger panning while the zoom panel
 * is open. Each test builds a fresh TestUtil and reads the view's private controller and small
 * view by field name to check scale, translation and visibility.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {
	private TestUtil app;

	private CanvasController Controller() {
		return (CanvasController) TestUtil.Field(app.view, "m_CanvasController");
	}

	private boolean SmallViewShown() {
		return ((CanvasSmallView) TestUtil.Field(app.view, "m_CanvasSmallView")).IsEnable();
	}

	/**
	 * Turns flat x,y pairs into one multi-pointer event, so six floats make three pointers, each
	 * with id equal to its index; the event is recycled after dispatch.
	 */
	private void Send(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		long t = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(t, t, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void theZoomBarScalesThePicture() {
		app = new TestUtil();
		app.Press("zoom");
		TestUtil.IdleFor(1000);
		SeekBar bar = TestUtil.Find(app.Panel("zoom"), SeekBar.class);
		assertTrue(bar.getWidth() > 0);
		float y = bar.getHeight() / 2f;
		// Touching one pixel inside the right padding puts the thumb at the bar's far end, which
		// should give a scale above 5.
		Send(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - bar.getPaddingRight() - 1, y);
		Send(bar, MotionEvent.ACTION_UP, bar.getWidth() - bar.getPaddingRight() - 1, y);
		assertTrue(Controller().GetScale() > 5);
	}

	@Test
	public void aPinchZoomsAndPansWithTheSmallViewShown() {
		app = new TestUtil();
		float scale = Controller().GetScale();
		Send(app.view, MotionEvent.ACTION_DOWN, 140, 200);
		// Pointer index 1 in the index bits marks the second finger landing.
		Send(app.view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 200, 180, 200);
		assertTrue(SmallViewShown());
		for (int i = 1; i <= 10; i++) {
			// Each step moves the fingers 10 apart on each side, so their gap grows from 40 to
			// 240.
			Send(app.view, MotionEvent.ACTION_MOVE, 140 - i * 10, 200, 180 + i * 10, 200);
		}
		assertTrue(Controller().GetScale() > scale * 1.5f);
		float x = Controller().GetTrans().x;
		for (int i = 1; i <= 10; i++) {
			// Both fingers move together, 5 right and 10 down per step, keeping the 240 gap, so
			// only the translation should change.
			Send(app.view, MotionEvent.ACTION_MOVE, 40 + i * 5, 200 + i * 10, 280 + i * 5, 200 + i * 10);
		}
		assertTrue(Controller().GetTrans().x > x);
		Send(app.view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 300, 330, 300);
		Send(app.view, MotionEvent.ACTION_UP, 90, 300);
		assertFalse(SmallViewShown());
		app.Frame();
		assertEquals(0, app.Alpha(140, 200));
	}

	@Test
	public void oneFingerPansWhileTheZoomPanelIsOpen() {
		app = new TestUtil();
		app.Press("zoom");
		TestUtil.IdleFor(1000);
		app.Stroke(100, 100, 150, 160, 200, 220);
		assertEquals(50, Controller().GetTrans().x, 1);
		assertEquals(60, Controller().GetTrans().y, 1);
		assertEquals(0, app.Alpha(150, 160));

		app.Press("zoom");
		TestUtil.IdleFor(1000);
		app.Stroke(100, 300, 150, 300, 200, 300);
		// With the pan at about (50, 60), the stroke point (150, 300) on screen lands at (100,
		// 240) on the canvas.
		assertTrue(app.Alpha(100, 240) > 0);
		assertEquals(0, app.Alpha(150, 300));
	}
}
