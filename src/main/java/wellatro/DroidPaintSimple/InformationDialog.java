/*
 * Builds and shows an alert dialog whose body starts with the text from Information.GetHeapInfo
 * and NativeEndianInfo plus the external storage path, with an env button that swaps that text for
 * a list of the process environment variables. Show stacks an info container above a button
 * column, and the button's listener empties the container and adds the ListView from
 * CreateViewEnv, whose rows come from GetEnvList. The close button has no listener, so pressing it
 * just dismisses the dialog.
 */
package wellatro.DroidPaintSimple;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationDialog extends LayoutBase
{
	public void Show( final Context context )
	{
		int padding = (int)CSystemUtility.GetApplyDimensionSize( context, 15 );
		LinearLayout layout = new LinearLayout( context );
		layout.setOrientation( LinearLayout.VERTICAL );
		layout.setPadding( padding, 0, padding, 0 );
		layout.setGravity( Gravity.BOTTOM );

		AlertDialog.Builder	builder = new AlertDialog.Builder( context );
		builder.setTitle( "Infomation" );
		builder.setView( layout );
		
		// Declared final so the env listener can reach it; because it is a separate child of
		// layout, its content can be swapped while the buttons below keep their place.
		final LinearLayout	infoview = new LinearLayout( context );
		infoview.setOrientation( LinearLayout.VERTICAL );
		layout.addView( infoview );
		infoview.addView( CreateViewMemory(context) );
		infoview.addView( CreateStorageInfo(context) );
		
		LinearLayout	buttons = new LinearLayout( context );
		buttons.setOrientation( LinearLayout.VERTICAL );
		layout.addView( buttons );
		
		Button	buttonEnv = new Button( context );
		buttonEnv.setText( "env" );
		buttonEnv.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptying first replaces the memory and storage text instead of stacking the list
				// under it; each press builds a fresh list from the current environment.
				infoview.removeAllViews();
				infoview.addView( CreateViewEnv(context) );
			}
		});
		buttons.addView( buttonEnv );
		
		builder.setNegativeButton( "close", null );
		builder.show();
		
	}

	private View CreateViewMemory( Context context )
	{
		TextView	textview = new TextView( context );
		textview.append( Information.GetHeapInfo() );
		textview.append( Information.NativeEndianInfo() );
		textview.setGravity( Gravity.CENTER );
		
		return textview;
	}
	private View CreateStorageInfo( Context context )
	{
		TextView	textview = new TextView( context );
		textview.append( "[Storage Info]\n" );
		textview.append(CSystemUtility.GetExternalStoragePath()+"\n" );
		textview.setGravity( Gravity.CENTER );
		
		return textview;
	}
	
	private View CreateViewEnv( Context context )
	{
		ListView	listview = new ListView( context );
		listview.setCacheColorHint( 0x00000000 );

		List<Map<String, String>> workItemList = GetEnvList();

		// These names must match the map keys set in GetEnvList; in order they fill text1 and
		// text2 of the two-line row layout.
		String[] key = new String[]{ "key", "value" };

		// SimpleAdapterを生成する
		SimpleAdapter adapter = new SimpleAdapter(
				context,
				workItemList,
				android.R.layout.simple_list_item_2,
				key,
				new int[] { android.R.id.text1, android.R.id.text2 } );
		listview.setAdapter( adapter );
		
		return listview;
	}
	
	/**
	 * Makes one two-entry map per variable; rows follow the key set's iteration order, which is
	 * not sorted.
	 */
	private List<Map<String, String>> GetEnvList()
	{
		Map<String,	String>	env = System.getenv();

		List<Map<String, String>> list = new ArrayList<Map<String,String>>();

		// マップをリストに入れる
		for( String key : env.keySet() ) {
			String	value = env.get( key );

			Map<String, String> item = new HashMap<String, String>();
			item.put( "key",	key );
			item.put( "value",	value );

			list.add( item );
		}

		return list;
	}

}
