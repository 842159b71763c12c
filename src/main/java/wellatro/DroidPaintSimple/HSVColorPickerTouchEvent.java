/*
 * Records the position of the most recent down, move or up touch, and reports any other action as
 * not handled.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Point;
import android.view.MotionEvent;

class HSVColorPickerTouchEvent {
	
	private Point m_LastTouchPoint = new Point( 0, 0 );
	
	/* Touch event: remembers the last touch point */
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		int action = event.getAction();
		// Coordinates are truncated to whole pixels.
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		/* Down */
		if ( action == MotionEvent.ACTION_DOWN ) {
			
			m_LastTouchPoint.x = x;
			m_LastTouchPoint.y = y;
			
		}
		/* Move */
		else if ( MotionEvent.ACTION_MOVE == action ) {
			
			m_LastTouchPoint.x = x;
			m_LastTouchPoint.y = y;
			
		}
		/* Up */
		else if( MotionEvent.ACTION_UP == action ) {

			m_LastTouchPoint.x = x;
			m_LastTouchPoint.y = y;

		} else {
			ret = false;
		}

		return ret;
	}
	
	/**
	 * The stored Point itself is returned, so callers see later touches, and any change a caller
	 * makes alters the stored point.
	 */
	public Point GetTouchPoint(){
		return m_LastTouchPoint;
	}

}
