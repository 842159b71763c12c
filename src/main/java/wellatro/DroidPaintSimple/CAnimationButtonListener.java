/*
 * Click listener base that pulses the clicked view around its center over 300 ms, scaling up to
 * 130%, down to 70% and back, then runs the subclass onClick.
 */
package wellatro.DroidPaintSimple;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;

abstract class CAnimationButtonListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, v.getWidth() / 2, v.getHeight() / 2);
		animation.setDuration(300);
		animation.setInterpolator(new CycleInterpolator(1.0f));
		v.startAnimation(animation);
		// The subclass action runs right away and does not wait for the animation to finish.
		onClick();
	}

	protected abstract void onClick();
	
}
