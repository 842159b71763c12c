/*
 * Ease-out interpolator: sin(πx/2) rises fast then flattens, mapping 0 to 0 and 1 to 1.
 */
package wellatro.DroidPaintSimple;

import android.view.animation.Interpolator;

// 90°のサイン補間器

class SlideInInterporator implements Interpolator {
	
	public SlideInInterporator(int nValueCount) {		
	}
	public float getInterpolation(float input) {
		return (float)Math.sin(Math.PI * input / 2.0);
	}
}
