/*
 * Builds a vertical column of six mask tool buttons, keyed "brush" through "cancel", inside a
 * ScrollView that GetLayout returns as the view to attach. Buttons have no handlers until
 * SetOnClickListener attaches one by key, and SetActiveType highlights one button while returning
 * the rest to the default tint.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import wellatro.DroidPaintSimpleFree.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// マスクビュー
class CMaskView
{
	private LinearLayout			buttonlayout			= null;		// ボタンレイアウト
	private ScrollView				scrollview				= null;		// スクロールビュー
	/**
	 * Its iteration order is unrelated to the on-screen order, which comes from the table below.
	 */
	private Map<String,Button>		m_ButtonList			= null;		// ボタンリスト

	// コンストラクタ
	@SuppressWarnings("deprecation")
	public CMaskView(Context context)
	{
		 // ボタンレイアウトを作成
		buttonlayout = new LinearLayout(context);
		buttonlayout.setOrientation(LinearLayout.VERTICAL);
		buttonlayout.setBackgroundColor(Def.s_MenuColor);
		buttonlayout.setPadding(5, 10, 5, 0);
		
		// ボタンリストを作成
		class Adapter
		{
			public String	m_KeyName		= null;
			public int		m_ResourceID	= 0;
			public Adapter(String keyname, int resourceid)
			{
				m_KeyName		= keyname;
				m_ResourceID	= resourceid;
			}
		};
		Adapter[] ImageButtonList =
		{
			new Adapter("brush",		R.drawable.icon_mask_brush),
			new Adapter("rect",			R.drawable.icon_mask_rect),
			new Adapter("oval",			R.drawable.icon_mask_oval),
			new Adapter("lasso",		R.drawable.icon_mask_lasso),
			new Adapter("flip",			R.drawable.icon_mask_flip),
			new Adapter("cancel",		R.drawable.icon_mask_cancel),
		};
		
		m_ButtonList = new HashMap<String,Button>(ImageButtonList.length);
		for(int i=0; i<ImageButtonList.length; i++)
		{
			// Each icon is decoded through CImageUtility at icon width, then tinted by multiplying
			// the default icon colour over it.
			Bitmap bitmap = CImageUtility.DecodeAlphaChannel(context.getResources(), ImageButtonList[i].m_ResourceID, Def.s_IconW);
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			drawable.setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
			
			Button button = new Button(context);
			button.setBackgroundDrawable(drawable);
			m_ButtonList.put(ImageButtonList[i].m_KeyName, button);
			buttonlayout.addView(button, new LinearLayout.LayoutParams(Def.s_IconW, Def.s_IconH));
		}

		// ボタンレイアウトをスクロールに追加
		scrollview = new ScrollView(context);
		// A ScrollView takes a single direct child, so all buttons go into one column layout that
		// becomes that child.
		scrollview.addView(buttonlayout);
    }

	public View GetLayout()
	{
		return scrollview;
	}
	
	// OnClickListenerの設定
	public void SetOnClickListener(String key, View.OnClickListener listener)
	{
		// Keys without a button are ignored.
		Button button = m_ButtonList.get(key);
		if(button != null)
		{
			button.setOnClickListener(listener);
		}
	}
	
	// アクティブ状態のセット
	public void SetActiveType(String key)
	{
		// Keys are compared by identity, so callers should pass the same string literals used in
		// the table, which Java interns to the same instances. A key that matches no button
		// returns every button to the default tint.
		Iterator<String> itr = m_ButtonList.keySet().iterator();
		while(itr.hasNext())
		{
			String bkey = itr.next();
			Drawable drawable = m_ButtonList.get(bkey).getBackground();
			if(key == bkey)
			{
				drawable.setColorFilter(Def.s_IconColorActive, PorterDuff.Mode.SRC_ATOP);
			}
			else
			{
				drawable.setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
			}
		}
	}
}
