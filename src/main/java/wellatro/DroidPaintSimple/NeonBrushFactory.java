/*
 * Makes neon brushes from the base paint only, ignoring context and second colour; size limit 15.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;

final class NeonBrushFactory extends CFactory
{

	@Override
	public CDrawable Create(Context context, Paint basepaint, int secondcolor) {
		return new CDrawableNeon( basepaint );
	}

	@Override
	public int GetBrushSizeMax() {
		return 15;
	}
	
	
}
