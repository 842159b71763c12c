/*
 * Builds the user pallet row. A horizontally scrolling strip of square pallet panels fills three
 * quarters of the width. An add button in the last quarter stores the active color into a user
 * pallet.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/******* User pallet holder *******/
class HSVColorPickerUserPalletHolder extends LinearLayout {

	public HSVColorPickerUserPalletHolder(final Activity context, final HSVColorPair color, int width, int height){
		super(context);
		
		/* Horizontal scroll area */
		HorizontalScrollView scrollview = new HorizontalScrollView(context);
		scrollview.setFadingEdgeLength(0);
		
		/* Pallet panels */
		LinearLayout palletholder = new LinearLayout(context);
		palletholder.setOrientation(HORIZONTAL);
		
		// Each pallet is a square with the smaller given side, so 400 by 60 gives 60 by 60
		// squares.
		int minsize = Math.min(width, height);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(minsize,minsize);
		for(int i=0, imax=color.GetUserPalletNum(); i<imax ;i++){
			palletholder.addView( new HSVColorPickerUserPalletPanel(context, color,i) ,lp );
		}

		scrollview.addView(palletholder);
		
		lp = new LinearLayout.LayoutParams( width*3/4, LayoutParams.FILL_PARENT );
		addView(scrollview, lp);
		
		/* Add button */
		Button button = new Button(context);
		button.setText("< add");
		button.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				//no active pallet: use an empty one
				if(color.GetActiveUserPalletIndex()<0){
					int index = color.GetEmptyUserPalletIndex();
					color.SetActiveUserPalletIndex(index);
				}
				
				// The active color's ARGB is copied into the chosen pallet.
				int argb = color.GetActive().GetARGB();
				color.GetActiveUserPallet().SetARGB(argb);
				
				// The selection is cleared afterwards, so the next press again targets an empty
				// pallet unless the user taps a pallet first.
				color.SetActiveUserPalletIndex( -1 );
				
				/* Redraw everything */
				getRootView().invalidate();

			}
		});
		addView(button, width/4, LayoutParams.FILL_PARENT);
	}

}
