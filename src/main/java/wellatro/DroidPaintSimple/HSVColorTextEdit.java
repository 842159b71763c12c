/*
 * A numeric text field, capped at three digits, that clamps values above its limit and reports
 * each non-empty value as an int to a single listener. Text set through SetTextNoListener bypasses
 * the watcher, which lets model-driven refreshes avoid calling back into the model.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import wellatro.DroidPaintSimpleFree.R;

class HSVColorTextEdit extends EditText {

	private Listener m_Listener = null;
	private int	m_Limit = 0;
	
	/* Constructor */
	public HSVColorTextEdit( Context context, int limit ) {
		super(context);
		
		// Upper bound for clamping; the three-digit filter keeps typed text at 999 or below.
		m_Limit = limit;
		
		//numbers only
		setInputType( InputType.TYPE_CLASS_NUMBER );
		
		//background
		setBackgroundResource( R.drawable.bg_colorpicker_text );
		
		//at most 3 digits
		setFilters( new InputFilter[]{
			new InputFilter.LengthFilter( 3 )
		});
		
		//report changes
		addTextChangedListener( m_TextWatcher );
		
		//on focus loss an empty field becomes 0
		final EditText edit = this;
		setOnFocusChangeListener( new OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				
				if( !hasFocus ){
					// Emptying a field reports nothing, because the watcher skips empty text.
					// Appending 0 on focus loss runs the watcher again, which reports 0.
					if( edit.getText().length() == 0 )
						edit.append( "0" );
				}
			}
		} );

	}
	
	/* Set text without notifying the listener */
	public void SetTextNoListener( String text ){
		
		removeTextChangedListener( m_TextWatcher );
		
		// setTextKeepState replaces the text while keeping the current selection.
		setTextKeepState( text, BufferType.NORMAL );
		
		addTextChangedListener( m_TextWatcher );
		
	}
	
	/* Set the change listener */
	public void SetListener( Listener listener ){
		m_Listener = listener;
	}
	
	private void OnUpdateText( String text ){
		if( m_Listener != null ){
			m_Listener.OnChangeText( Integer.parseInt( text ) );
		}
		
		// The root view is invalidated so every panel redraws with the changed color.
		getRootView().invalidate();
	}
	
	/* Text change watcher */
	private TextWatcher m_TextWatcher =
		new TextWatcher() {
        public void afterTextChanged( Editable s )
        {
        	String text	= s.toString();
        	
        	if( text.length() >0 )
        	{
        		//values above the limit are clamped to the limit
        		if( Integer.parseInt(text) > m_Limit ){
        			s.replace( 0, s.length(), Integer.toString( m_Limit ) );
        			text = s.toString();
        		}
        		
        		OnUpdateText( text );
        	
        	}
        	
        }
        
        public void beforeTextChanged( CharSequence s, int start, int count, int after )
        {
        }
        
        public void onTextChanged( CharSequence s, int start, int before, int count )
        {
        }
        
	};
	
	/* Listener for numeric changes */
	interface Listener
	{
		void OnChangeText(int num);
	};

}
