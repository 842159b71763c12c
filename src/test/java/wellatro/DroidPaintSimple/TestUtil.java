package wellatro.DroidPaintSimple;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Finds views in a window. */
class TestUtil {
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
