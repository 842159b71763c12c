/*
 * Saves, loads and removes brush size, both brush colours, palette colours, the kids-mode flag and
 * the image path in the activity's preferences under fixed keys. Load uses defaults for absent
 * keys and pushes the values into the view and Def's static fields.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.content.SharedPreferences;

public class Preference
{
	public static void Save( Activity activity, PaintSurfaceView view, int flag )
	{
		SharedPreferences	sp = activity.getPreferences( flag );
		if( sp == null )
			return;
		
		SharedPreferences.Editor editor	= sp.edit();
		// The size is truncated before being stored as a float, e.g. 12.7 is saved as 12.0.
		editor.putFloat( "stroke_width", (int)view.GetBrushContext().GetBrushSize() );
		editor.putInt( "stroke_color", view.GetBrushContext().GetBrushColor( 0 ) );
		editor.putInt( "stroke_color_second", view.GetBrushContext().GetBrushColor( 1 ) );
		for( int i = 0; i < Def.s_PalletNum; ++i )
		{
			editor.putInt( "color_pallet"+i, view.GetPalletColor( i ) );
		}
		editor.putBoolean( "kidsmode", Def.s_IsKidsMode );
		editor.putString( "imagepath", Def.s_ImagePath );
		editor.commit();
	}
	
	public static void Load( Activity activity, PaintSurfaceView view, int flag )
	{
		SharedPreferences	sp =  activity.getPreferences( flag );
		if( sp == null )
			return;
		
		float	defsize = 40;
		float	size = sp.getFloat( "stroke_width", defsize );
		view.GetBrushContext().SetBrushSize( size );

		// Opaque defaults used when no colour has been saved.
		int upper = 0xffff0000;
		int lower = 0xff6666ff;

		upper = sp.getInt( "stroke_color", upper );
		lower = sp.getInt( "stroke_color_second", lower );
		// Keys run from color_pallet0 up to Def.s_PalletNum minus one; a missing entry becomes
		// opaque white.
		for( int i = 0; i < Def.s_PalletNum; ++i )
		{
			int color = sp.getInt( "color_pallet"+i, 0xffffffff );
			view.SetPalletColor( i, color );
		}
		 
		view.GetBrushContext().SetBrushColor( upper, lower );
		Def.s_IsKidsMode = sp.getBoolean( "kidsmode", false );
		Def.s_ImagePath = sp.getString( "imagepath", "" );
	}

	public static void Clear( Activity activity, int flag )
	{
		SharedPreferences	sp =  activity.getPreferences( flag );
		if( sp == null )
			return;

		SharedPreferences.Editor editor	= sp.edit();
		editor.remove( "stroke_width" );
		editor.remove( "stroke_color" );
		editor.remove( "stroke_color_second" );
		for( int i = 0; i < Def.s_PalletNum; ++i )
		{
			editor.remove( "color_pallet"+i );
		}
		editor.remove( "kidsmode" );
		editor.remove( "imagepath" );
		editor.commit();
	}
}
