/*
 * Base for brush factories: each subclass must build its drawable, and may override the defaults
 * of no mask filter, no transfer mode, a maximum brush size of 60 and a selection hook that does
 * nothing.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Xfermode;

abstract class CFactory
{
	abstract public CDrawable	Create		( Context context, Paint brush, int BrushColor );

	public MaskFilter			CreateMaskFilter( )
	{
		return	null;
	}
	
	public Xfermode				CreateXfermode	( )
	{
		return	null;
	}

	public int					GetBrushSizeMax	( )
	{
		return 60;
	}
	
	public void					OnSelected		( Context context )
	{
		// 何もしない
	}
}
