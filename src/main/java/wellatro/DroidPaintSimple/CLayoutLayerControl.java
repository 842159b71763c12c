/*
 * Builds a bottom strip of three icon buttons keyed "add", "del" and "merge", each starting with
 * the default icon tint, and passes the negative display width to CLayoutAnimation. The buttons
 * have no click handlers until callers attach them by key through SetOnClickListener, and
 * SetActiveType switches one named button between the active and default tint.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import wellatro.DroidPaintSimpleFree.R;

import java.util.HashMap;

// レイヤーコントロール
class CLayoutLayerControl extends CLayoutAnimation
{
	/**
	 * Keys are the strings in the table below; callers must use the same spellings, as any other
	 * key finds no button.
	 */
	private HashMap<String,Button>	m_ButtonList			= null;		// ボタンリスト

	// コンストラクタ
	public CLayoutLayerControl(Activity context, final ViewGroup parent, final CLayerManager layermanager)
	{
		super(new LinearLayout(context), -CSystemUtility.GetDisplayWidth(context));

		// 全体のレイアウトを作成
		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);

		// ボタンコントロールを作成
		LinearLayout bottomlayout = new LinearLayout(context);
		bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
		// Padding of 5 left and right and 10 on top separates the icons from the strip's edges.
		bottomlayout.setPadding(5, 10, 5, 0);
		bottomlayout.setBackgroundColor(Def.s_MenuColor);

		// 画像ボタン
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
			new Adapter("add",		R.drawable.icon_add),
			new Adapter("del",		R.drawable.icon_bin),
			new Adapter("merge",	R.drawable.icon_merge),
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
			bottomlayout.addView(button, new LinearLayout.LayoutParams(Def.s_IconW, Def.s_IconH));
		}
		
		// 下端ボタンレイアウトを追加
		layout.addView(bottomlayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 全体のレイアウトをアタッチ
		parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
	}

	// OnClickListenerの設定
	public void SetOnClickListener(String key, View.OnClickListener listener)
	{
		Button button = m_ButtonList.get(key);
		if(button != null)
		{
			button.setOnClickListener(listener);
		}
	}

	// アクティブ状態のセット
	public void SetActiveType(String key, boolean activeFlag)
	{
		// Only the named button changes; the others keep their tint. Active uses SRC_ATOP, which
		// paints the active colour over the icon's opaque pixels instead of multiplying, so the
		// highlight does not depend on the icon's own colours; inactive restores the MULTIPLY tint
		// set in the constructor. Unknown keys are ignored.
		Button button = m_ButtonList.get(key);
		if(button != null)
		{
			Drawable drawable = button.getBackground();
			if(activeFlag)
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
