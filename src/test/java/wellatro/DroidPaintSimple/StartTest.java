/*
 * Starts the activity as the host does and checks the main screen: a horizontal toolbox of 13
 * buttons, a paint surface, a brush preview and an ad strip, the last two shown with nonzero size
 * after layout.
 */
package wellatro.DroidPaintSimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsToolboxBrushPreviewAndAdStrip() {
		DroidPaintSimple activity = Robolectric.buildActivity(DroidPaintSimple.class).setup().get();
		View root = activity.getWindow().getDecorView();

		HorizontalScrollView toolbar = TestUtil.Find(root, HorizontalScrollView.class);
		// 13 matches the toolbox keys listed in TestUtil, in whose order buttons are looked up.
		assertEquals(13, TestUtil.FindAll(toolbar, Button.class).size());
		assertNotNull(TestUtil.Find(root, PaintSurfaceView.class));
		BrushImageView preview = TestUtil.Find(root, BrushImageView.class);
		assertTrue(preview.isShown() && preview.getWidth() > 0);
		AdView ad = TestUtil.Find(root, AdView.class);
		assertTrue(ad.isShown() && ad.getHeight() > 0);
	}
}
