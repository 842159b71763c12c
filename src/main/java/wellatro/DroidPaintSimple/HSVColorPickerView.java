/*
 * Builds the whole color picker as a vertical stack sized from the display: a top strip of hex and
 * numeric editors, a hue/saturation panel, a middle strip, the user pallet row, and a bottom strip
 * that fills the rest. One HSVColorPair built from the given colors is shared by every child, so
 * an edit in any child shows in the others.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.LinearLayout;

class HSVColorPickerView extends LinearLayout {

	private HSVColorPair m_Color = null;	/* Color */
	
	/* Constructor */
	public HSVColorPickerView( Activity context, int colorUpper, int colorLower, int[] colorPallet ) {
		super(context);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		
		m_Color = new HSVColorPair(colorUpper,colorLower,colorPallet);
		
		/* --- Layout */
		Point size = CSystemUtility.GetDisplaySize(context);
		// Every child is 90% of the display width. Heights are fixed shares of the display height
		// (28, 28, 20 and 10%), and the bottom strip takes what remains.
		int width = (int)(size.x * 0.9f);
		
		/* Padding and cursor radius scale with the display height */
		HSVColorPickerDefs.s_Padding	= (int)(size.y*0.025);
		HSVColorPickerDefs.s_CursorRad	= (int)(size.y*0.025*0.5);
		
		
		/* Top */
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,(int)(size.y*0.28f) );
		
		HSVColorPickerTopView topview = new HSVColorPickerTopView( context, m_Color, width, (int)(size.y*0.28f) );
		addView(topview, lp);
		
		/* Hue / saturation */
		lp = new LinearLayout.LayoutParams(width,(int)(size.y*0.28f) );
		
		HSVColorPickerHueSatPanel huesat = new HSVColorPickerHueSatPanel( context, m_Color );
		addView(huesat, lp);
		
		/* Middle */
		lp = new LinearLayout.LayoutParams(width,(int)(size.y*0.20f) );
		
		HSVColorPickerMiddleView middleview = new HSVColorPickerMiddleView( context, m_Color, width );
		addView(middleview, lp);
		
		/* User pallets */
		lp = new LinearLayout.LayoutParams(width,(int)(size.y*0.1f) );
		
		HSVColorPickerUserPalletHolder userpalletholder = new HSVColorPickerUserPalletHolder( context, m_Color, width,(int)(size.y*0.1f) );
		addView(userpalletholder, lp);
		
		/* Bottom */
		lp = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.FILL_PARENT );
		
		HSVColorPickerBottomView bottomview = new HSVColorPickerBottomView( context, m_Color, width );
		addView(bottomview, lp);
		
		/* --- */
		setFocusable(true);


	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/* Draw */
	@Override
	protected void onDraw( Canvas canvas ) {
	}

}
