/*
 * Short names for the wrap-content and fill-parent layout sizes.
 */
package wellatro.DroidPaintSimple;

import android.view.ViewGroup;

public class LayoutBase
{
	protected static final int	WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	protected static final int	FP = ViewGroup.LayoutParams.FILL_PARENT;
}
