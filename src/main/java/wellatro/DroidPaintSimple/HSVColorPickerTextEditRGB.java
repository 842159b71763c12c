/*
 * Builds a horizontal row with an RGB caption and three numeric fields showing the red, green and
 * blue channels of the shared pair's active color. Each field writes its 0 to 255 value into the
 * active color through its own listener. The pair's listener rewrites all three fields from the
 * color's ARGB value without firing those listeners, so fields and model stay in step both ways.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class HSVColorPickerTextEditRGB extends LinearLayout {
	
	private HSVColorTextEdit[]	m_EditText		= null;		/* R, G, B edit fields */
	private HSVColorPair		m_Color			= null;		/* Color */
	private float				m_LabelTextSize	= 18;
	private float				m_EditTextSize	= 16;
	
	public HSVColorPickerTextEditRGB( Context context, HSVColorPair color, int width, float height ) {
		super(context);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		m_Color			= color;
		// The listener is registered before the fields exist, which is why UpdateText checks for a
		// null array.
		m_Color.AddListener( m_Listener );
		m_LabelTextSize	= height / 2;
		m_EditTextSize	= height / 2;
		
		// Zero width with weight 1 splits the row into four equal columns: the caption and three
		// fields.
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.FILL_PARENT, 1);
		
		//RGB
		TextView sectionLabel = new TextView(context);
		sectionLabel.setGravity(Gravity.CENTER_VERTICAL);
		sectionLabel.setTextColor(Color.WHITE);
		sectionLabel.setText("RGB");
		sectionLabel.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_LabelTextSize );
		TextUtility.CompressTextWidth(sectionLabel, width/4);
		addView(sectionLabel, layoutparam);
		
		//color
		int argb = m_Color.GetActive().GetARGB();
		int r = Color.red( argb );
		int g = Color.green( argb );
		int b = Color.blue( argb );
		int[] value_tbl = { r, g, b };
		
		// Each listener passes the typed number straight to the channel of the color active at
		// that moment; no scaling is needed, because the field and the channel share the 0 to 255
		// range.
		HSVColorTextEdit.Listener[] listener = {

				new HSVColorTextEdit.Listener() { public void OnChangeText( int num ){ color.GetActive().SetR( num ); } },
				new HSVColorTextEdit.Listener() { public void OnChangeText( int num ){ color.GetActive().SetG( num ); } },
				new HSVColorTextEdit.Listener() { public void OnChangeText( int num ){ color.GetActive().SetB( num ); } }
		};
		
		m_EditText = new HSVColorTextEdit[3];
		for( int i=0; i< m_EditText.length ; i++ ){
			
			// 255 is the clamp limit, matching the largest channel value.
			m_EditText[i] = new HSVColorTextEdit( context, 255 );
			HSVColorTextEdit edittext = m_EditText[i];
			edittext.setTextSize( TypedValue.COMPLEX_UNIT_PX, m_EditTextSize );
			edittext.setText( Integer.toString( value_tbl[i] ) );
			edittext.SetListener( listener[i] );
			edittext.setGravity( Gravity.CENTER_VERTICAL );
			addView( edittext, layoutparam );
		}
		
	}
	
	/**
	 * ARGB is read once, and each field is then set through SetTextNoListener so the refresh does
	 * not feed back into the model.
	 */
	private void UpdateText( HSVColorUnit active ){
		
		if( m_EditText == null )
			return;
		
		int argb = active.GetARGB();
		
		if( m_EditText[0] != null ){
			
			int r = Color.red( argb );
			m_EditText[0].SetTextNoListener( Integer.toString( r ) );
		}
		if( m_EditText[1] != null ){
			
			int g = Color.green( argb );
			m_EditText[1].SetTextNoListener( Integer.toString( g ) );
		}
		if( m_EditText[2] != null ){
			
			int b = Color.blue( argb );
			m_EditText[2].SetTextNoListener( Integer.toString( b ) );
		}
		
	}
	
	private HSVColorPair.Listener m_Listener = new HSVColorPair.Listener() {
		
		public void OnUpdateColor(HSVColorUnit active){ UpdateText( active ); }
		public void OnChangeActive(HSVColorUnit active) { UpdateText( active ); }
	};


}
