/*
 * Animation interpolator returning sin²(πx): 0 at both ends, peaking at 1 when input is 0.5.
 */
package wellatro.DroidPaintSimple;

import android.view.animation.Interpolator;

// 180°のサイン補間器

class Sin180Interporator implements Interpolator {
	
	public Sin180Interporator(int nValueCount) {		
	}
	public float getInterpolation(float input) {
		float interp = (float)Math.sin(Math.PI*input);
		return interp*interp;
	}
}
