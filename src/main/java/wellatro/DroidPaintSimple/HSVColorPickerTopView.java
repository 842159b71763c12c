/*
 * Lays out the picker's top strip as two side-by-side halves of the given width: a pallet panel on
 * the left and the hex, RGB and HSV text panel on the right.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.widget.LinearLayout;

/********* HSV color picker top view *********/
class HSVColorPickerTopView extends LinearLayout {

	public HSVColorPickerTopView( Context context, HSVColorPair color, int width, int height ) {
		super(context);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setPadding(0, HSVColorPickerDefs.s_Padding, 0, HSVColorPickerDefs.s_Padding);
		// The vertical padding is taken off the height before it reaches the text panel, so that
		// panel's rows are sized from the inner height.
		height -= this.getPaddingTop() + this.getPaddingBottom();
		
		int size = 0;
		
		/* Pallet panel */
		size = LayoutMath.CalcWidth( width, 0.5f );
		HSVColorPickerPalletPanel pallet = new HSVColorPickerPalletPanel( context, color );
		addView( pallet, size, LinearLayout.LayoutParams.FILL_PARENT );
		
		/* RGB / HSV edit panel */
		size = LayoutMath.CalcWidth( width, 0.5f );
		HSVColorPickerTextEditPanel texteditpanel = new HSVColorPickerTextEditPanel( context, color, size, height );
		addView( texteditpanel, size, LinearLayout.LayoutParams.FILL_PARENT );
		
	}

}
