/*
 * ImageView that shows a BrushImage preview and supplies half-second fade-in and fade-out
 * animations. When a fade-out ends, the view records that it is closed, which IsClosed then
 * reports.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.graphics.Paint;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

class BrushImageView extends ImageView implements Animation.AnimationListener {

	private BrushImage m_BrushImage = null;
	private boolean m_bClose = false;
	
	public BrushImageView(Activity context, Paint paint, float fW, float fH) {
		super(context);
		m_BrushImage = new BrushImage(paint, fW, fH);
		this.setImageBitmap(m_BrushImage.GetImage());
	}
	
	/**
	 * Uses the icon size from Def.
	 */
	public BrushImageView(Activity context, Paint paint) {
		this(context, paint, Def.s_IconW, Def.s_IconH);
	}
	
	/**
	 * Redraws the preview bitmap, then invalidates the view so the new pixels are shown.
	 */
	public void Invalidate(Paint paint) {
		m_BrushImage.Invalidate(paint);
		super.invalidate();
	}

	/**
	 * Returns the animation without starting it. Only Close registers this view as listener, so
	 * IsClosed turns true only after a fade-out ends.
	 */
	public Animation Open() {
	    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
	    animation.setDuration(500);
	    return animation;
	}
	
	public Animation Close() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setAnimationListener(this);
		animation.setDuration(500);
		return animation;
	}
	
	public boolean IsClosed() {
		return m_bClose;
	}
	
	/////////////////////////////////////////////////////////////////////////
	@Override
	public void onAnimationEnd(Animation animation) {
		// Open does not clear this flag, so it stays true after a later fade-in.
		m_bClose = true;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
}
