/*
 * Places a banner ad strip across a FrameLayout, with an image set underneath so the strip shows
 * something while no ad is drawn over it. It also relays the host's lifecycle calls to the ad
 * view. Create must run before Destroy, Pause or Resume, because those use the ad view that Create
 * builds.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import wellatro.DroidPaintSimpleFree.R;

public class AdManager extends LayoutBase {

	/**
	 * Banner height in density-independent pixels; CreateAdLayoutParam converts it to pixels.
	 */
	private static final int ADV_HEIGHT = 50;
	private static final String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";

	private AdView m_AdView = null;
	
	/**
	 * Adds the background image before the ad view, so the FrameLayout draws the ad on top of it.
	 * Both get the same full-width, fixed-height layout params. The ad request is then loaded
	 * asynchronously.
	 */
	public void Create(Activity activity, FrameLayout l)
	{
		// Create the adView.
		m_AdView = new AdView(activity);
	    m_AdView.setAdUnitId("YOUR_AD_UNIT_ID");
	    m_AdView.setAdSize(AdSize.BANNER);
	    
		// Add background
		AddAdBackGround(activity, l);
		
		// Add the AdView to the view hierarchy.
	    l.addView(m_AdView, CreateAdLayoutParam(activity));

	    // Create an Ad Request
	    AdRequest adRequest = new AdRequest.Builder()
	    .build();
	    
	    // Start loading the ad in the background.
	    m_AdView.loadAd(adRequest);
	}

	public void Destroy()
	{
		m_AdView.destroy();
	}

	public void Pause()
	{
		m_AdView.pause();
	}
	
	public void Resume()
	{
		m_AdView.resume();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////

	private static void AddAdBackGround(Activity activity, FrameLayout l) {
		ImageView ad = new ImageView(activity);
		ad.setBackgroundResource(R.drawable.advertisement);
		l.addView(ad, CreateAdLayoutParam(activity));
	}

	/**
	 * Scales ADV_HEIGHT by the factor CSystemUtility returns for the dip unit; with a factor of
	 * 2.0 the strip is 100 px tall, and the int cast drops any fraction.
	 */
	private static FrameLayout.LayoutParams CreateAdLayoutParam(Activity activity) {
		float ratio = CSystemUtility.GetApplyDimensionSize(activity, TypedValue.COMPLEX_UNIT_DIP);
		int advHeight = (int)(ADV_HEIGHT * ratio);
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, advHeight);
	}

}
