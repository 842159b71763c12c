/*
 * Stacks three rows vertically for the shared color. The hex label takes half the given height,
 * and the RGB and HSV edit rows each take a quarter.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.widget.LinearLayout;

/******* Text edit panel *******/
class HSVColorPickerTextEditPanel extends LinearLayout {

	private HSVColorPair m_Color = null;	/* Color */
	
	/* Constructor */
	public HSVColorPickerTextEditPanel( Context context, HSVColorPair color, int width, int height ) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		m_Color = color;
		// m_Color must be set first, because CreatePanel hands it to every row.
		CreatePanel( width, height );

	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/* Build the panel */
	private void CreatePanel( int w, int h ){
		
		HSVColorPair color = m_Color;
		Context context = this.getContext();
		
		//Hex text
		int size = LayoutMath.CalcHeight( h, 0.5f );
		HSVColorPickerLabelHex labelhex = new HSVColorPickerLabelHex( context, color, w, size );
		addView( labelhex, LayoutParams.FILL_PARENT, size );

		//RGB text
		size = LayoutMath.CalcHeight( h, 0.25f );
		HSVColorPickerTextEditRGB textedit_rgb = new HSVColorPickerTextEditRGB( context,  color, w, size );
		addView( textedit_rgb, LayoutParams.FILL_PARENT, size );

		//HSV text
		HSVColorPickerTextEditHSV texedit_hsv = new HSVColorPickerTextEditHSV( context,  color, w, size );
		addView( texedit_hsv, LayoutParams.FILL_PARENT, size );

	}
	
}
