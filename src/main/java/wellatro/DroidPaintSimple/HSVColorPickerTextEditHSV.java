/*
 * Builds a horizontal row holding an HSV caption and three numeric fields for the hue, saturation
 * and value of the shared color pair's active color. Typing in a field writes the scaled number
 * into the active color through that field's own listener. The pair's listener pushes color
 * changes back into the fields with SetTextNoListener, so a refresh does not loop back into the
 * model. Hue is shown in whole degrees up to 360, and saturation and value as percentages up to
 * 100.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class HSVColorPickerTextEditHSV extends LinearLayout {
	
	private HSVColorTextEdit[]	m_EditText		= null;		/* H, S, V edit fields */
	private HSVColorPair		m_Color			= null;		/* Color */
	private float				m_LabelTextSize	= 18;
	private float				m_EditTextSize	= 16;
	
	public HSVColorPickerTextEditHSV( Context context, HSVColorPair color, int width, float height ) {
		super(context);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		m_Color			= color;
		// Registering here refreshes the row whenever another control edits the shared color or
		// switches the active one.
		m_Color.AddListener( m_Listener );
		// Both font sizes are half the row height in pixels, so a 40 px row gives 20 px text.
		m_LabelTextSize	= height / 2;
		m_EditTextSize	= height / 2;
		
		// Zero width with weight 1 gives the caption and each of the three fields an equal quarter
		// of the row; this one params object is reused for every child.
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.FILL_PARENT, 1 );
		
		//HSV
		TextView sectionLabel = new TextView(context);
		sectionLabel.setGravity(Gravity.CENTER_VERTICAL);
		sectionLabel.setTextColor(Color.WHITE);
		sectionLabel.setText("HSV");
		sectionLabel.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_LabelTextSize );
		TextUtility.CompressTextWidth(sectionLabel, width/4);
		addView(sectionLabel, layoutparam);
		
		//color
		HSVColorUnit active = m_Color.GetActive();
		int h = (int) (active.GetHue() * 1);
		// Saturation and value are stored as fractions and shown as truncated percentages, so
		// 0.756 becomes 75; hue is truncated to whole degrees.
		int s = (int) (active.GetSat() * 100);
		int v = (int) (active.GetVal() * 100);
		int[] value_tbl = { h, s, v };
		
		int[] limit_tbl = { 360, 100, 100 };
		
		// Hue is passed through as typed, while saturation and value are divided by 100, so 75
		// becomes 0.75. GetActive is looked up on each change, so each edit goes to whichever
		// color is active at that moment.
		HSVColorTextEdit.Listener[] listener = {

				new HSVColorTextEdit.Listener() { public void OnChangeText( int num ){ color.GetActive().SetHue( (float)num * 1.0f ); } },
				new HSVColorTextEdit.Listener() { public void OnChangeText( int num ){ color.GetActive().SetSat( (float)num * 0.01f ); } },
				new HSVColorTextEdit.Listener() { public void OnChangeText( int num ){ color.GetActive().SetVal( (float)num * 0.01f ); } }
		};
		
		m_EditText = new HSVColorTextEdit[3];
		for( int i=0; i< m_EditText.length ; i++ ){
			
			// Each field clamps typed values above its limit, taken in the order hue, saturation,
			// value.
			m_EditText[i] = new HSVColorTextEdit(context, limit_tbl[i]);
			HSVColorTextEdit edittext = m_EditText[i];
			edittext.setGravity(Gravity.CENTER_VERTICAL);
			edittext.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_EditTextSize );
			// No listener is set yet at this point, so the initial fill is not written back to the
			// model.
			edittext.setText( Integer.toString( value_tbl[i] ) );
			edittext.SetListener( listener[i] );
			addView( edittext, layoutparam );
		}

	}
	
	/**
	 * Returns early if the fields do not exist yet, because the pair listener is registered before
	 * the array is built.
	 */
	private void UpdateText( HSVColorUnit active ){
		
		if( m_EditText == null )
			return;
		
		if( m_EditText[0] != null ){
			int num = (int) (active.GetHue() * 1);
			m_EditText[0].SetTextNoListener( Integer.toString( num ) );
		}
		if( m_EditText[1] != null ){
			int num = (int) (active.GetSat() * 100);
			m_EditText[1].SetTextNoListener( Integer.toString( num ) );
		}
		if( m_EditText[2] != null ){
			int num = (int) (active.GetVal() * 100);
			m_EditText[2].SetTextNoListener( Integer.toString( num ) );
		}
		
	}
	
	/**
	 * This field initializer runs before the constructor body, so the listener already exists when
	 * the constructor registers it. Both a color edit and a change of active color lead to the
	 * same refresh.
	 */
	private HSVColorPair.Listener m_Listener = new HSVColorPair.Listener() {
		
		public void OnUpdateColor(HSVColorUnit active){ UpdateText( active ); }
		public void OnChangeActive(HSVColorUnit active) { UpdateText( active ); }
	};
	
}
