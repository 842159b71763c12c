/*
 * Base for bars that computes one length unit from the activity's display at construction and
 * hands it to subclasses through GetBase.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.util.TypedValue;

class CBarBase {
	
	private int m_Base = 0;

	//////////////////////////////////////////////////////////////////////////////////
	public CBarBase(Activity activity){
        // The millimetre factor is truncated to an int, so any fraction is lost and the value is
        // fixed for the object's life.
        m_Base = (int)CSystemUtility.GetApplyDimensionSize(activity, TypedValue.COMPLEX_UNIT_MM);
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	protected int GetBase(){
		return m_Base;
	}
}
