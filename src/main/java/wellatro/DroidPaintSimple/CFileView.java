/*
 * Builds the file menu: a vertical column of icon buttons inside a scroll view, with each button
 * also stored under a key so callers can attach click handlers by name. Callers place the view
 * from GetLayout and call SetOnClickListener with one of the keys folder, gallery, save, mail or
 * info.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import wellatro.DroidPaintSimpleFree.R;

import java.util.HashMap;
import java.util.Map;

/**
 * ファイル出力などのメニューを表示
 *
 */
class CFileView
{
	//------------------------------
	// 変数
	//------------------------------
	
	private	LinearLayout											buttonlayout		= null;
	private	ScrollView												scrollview			= null;
	private Map<String, Button>								m_ButtonList		= null;
	
	//------------------------------
	// コンストラクタ
	//------------------------------
	
	public CFileView( Context context )
	{
		//---------------------------------------
		// メニューボタンの作成
		//---------------------------------------
		buttonlayout = new LinearLayout( context );
		buttonlayout.setOrientation( LinearLayout.VERTICAL );
		buttonlayout.setBackgroundColor( Def.s_MenuColor );
		buttonlayout.setPadding( 5, 10, 5, 0 );
		Bitmap										bitmap;
		class TempAdapter
		{
			public String					m_KeyName;
			public int						m_ResourceID;
			public TempAdapter( String keyname, int resid )
			{
				m_KeyName		= keyname;
				m_ResourceID	= resid;
			}
		}
		// Array order is the top-to-bottom order on screen, and each key is the name that
		// SetOnClickListener looks up.
		TempAdapter[]								items		= {
				new TempAdapter( "folder", R.drawable.icon_folder ),
				new TempAdapter( "gallery", R.drawable.icon_gallery ),
				new TempAdapter( "save", R.drawable.icon_save ),
				new TempAdapter( "mail", R.drawable.icon_mail ),
				new TempAdapter( "info", R.drawable.icon_info )
			};
		m_ButtonList	= new HashMap<String, Button>( items.length );
		for( int i = 0; i < items.length; i++ )
		{
			// Each icon is decoded at the icon width and then tinted by multiplying its pixels
			// with the default icon color.
			bitmap = CImageUtility.DecodeAlphaChannel( context.getResources(), items[i].m_ResourceID, Def.s_IconW );
			BitmapDrawable							bgDrawable;
			bgDrawable = new BitmapDrawable( context.getResources(), bitmap );
			bgDrawable.setColorFilter( Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY );
			Button									shutterButton;
			shutterButton = new Button( context );
			shutterButton.setBackgroundDrawable( bgDrawable );
			m_ButtonList.put( items[i].m_KeyName, shutterButton );
			// Every button gets the same fixed icon width and height, and the padding set above
			// keeps a margin around the column.
			buttonlayout.addView(
				shutterButton,
				new LinearLayout.LayoutParams(
					Def.s_IconW,
					Def.s_IconH
				)
			);
		}
		
		//---------------------------------------
		// スクロールビュー
		//---------------------------------------
		scrollview = new ScrollView( context );
		// The column sits in a scroll view so that buttons beyond the visible height can still be
		// reached.
		scrollview.addView( buttonlayout );
	}

	//------------------------------
	// 公開処理
	//------------------------------
	public View GetLayout()
	{
		return	scrollview;
	}

	/**
	*	対応するボタンにリスナ登録。
	*	ボタンの種類はコンストラクタ内部で作成したもの。コンストラクタ内部参照の事。
	*/
	public void SetOnClickListener( String keyname, View.OnClickListener onClick )
	{
		Button										button;
		button	= m_ButtonList.get( keyname );
		// An unknown key is ignored, and a new listener replaces the button's previous one.
		if( button != null )
		{
			button.setOnClickListener( onClick );
		}
	}
}
