package wellatro.DroidPaintSimple;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the user and the display for the app under test. */
class TestUtil {
	// The toolbox keys in their display order.
	static final List<String> KEYS = Arrays.asList("file", "color", "brush", "zoom", "undo", "redo", "mirror",
			"layer", "mask", "pipette", "bucket", "clear", "exit");

	final DroidPaintSimple activity;
	final PaintSurfaceView view;
	final Bitmap frame;

	TestUtil() {
		this(null);
	}

	// Starts the app as the host does, with the intent that another app sent, or from the launcher.
	TestUtil(android.content.Intent intent) {
		activity = Robolectric.buildActivity(DroidPaintSimple.class, intent).setup().get();
		view = Find(Root(), PaintSurfaceView.class);
		view.surfaceCreated(view.getHolder());
		frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
	}

	View Root() {
		return activity.getWindow().getDecorView();
	}

	Button ToolButton(String key) {
		return FindAll(Find(Root(), HorizontalScrollView.class), Button.class).get(KEYS.indexOf(key));
	}

	void Press(String key) {
		Click(ToolButton(key));
	}

	// The panel that the toolbox button of this key opens.
	ViewGroup Panel(String key) {
		return ((CLayoutToolBox) Field(activity, "m_ToolBox")).GetLayout(key);
	}

	// The plain buttons of a panel, in display order.
	List<Button> Buttons(String key) {
		List<Button> buttons = new ArrayList<Button>();
		for (Button button : FindAll(Panel(key), Button.class)) {
			if (button.getClass() == Button.class) {
				buttons.add(button);
			}
		}
		return buttons;
	}

	// Whether the panel of this key is open.
	boolean IsOpen(String key) {
		return Panel(key).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	static void Click(View button) {
		button.performClick();
		Idle();
	}

	static void Idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void IdleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	// Shows one frame, as the surface would after each gesture step.
	void Frame() {
		view.Draw(new Canvas(frame));
	}

	// A one-finger gesture through the given x,y points: down, moves, up.
	void Stroke(float... xy) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0);
			view.onTouchEvent(event);
			event.recycle();
			Frame();
		}
		Frame();
	}

	Bitmap Layer() {
		return view.GetLayerManager().GetCurrentLayer().GetHistory().GetHistoryImage();
	}

	int Alpha(int x, int y) {
		return Layer().getPixel(x, y) >>> 24;
	}

	int Pixel(int x, int y) {
		return Layer().getPixel(x, y);
	}

	// A private part of the app that a test reads, such as a view's controller.
	static Object Field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	// Runs the main looper until a background task has handed back its result.
	static void Await(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		Idle();
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	static <T extends View> T Find(View root, Class<T> type) {
		List<T> found = FindAll(root, type);
		return found.isEmpty() ? null : found.get(0);
	}

	static <T extends View> List<T> FindAll(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(FindAll(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
