/*
 * Builds a scrollable vertical column of fill-type buttons and tracks which one is active. Each
 * button's background is an alpha-decoded icon tinted by a color filter. That filter is also the
 * selection indicator, so ToggleActiveType and SetDisableAll change only filters and m_ActiveType.
 * Callers attach click handlers per fill type through SetOnClickListener and place the view
 * returned by GetLayout.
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

class CBucketView {
	
	private LinearLayout buttonlayout = null;
	private ScrollView 	scrollview = null;
	/**
	 * Maps each fill type to its button; only the three types in the icon list get entries, so a
	 * lookup for any other type, such as None, returns null.
	 */
	private Map<Def.FillType, Button> m_ButtonList = null;
	/**
	 * None means no button is highlighted; it starts that way because every button is created with
	 * the default tint.
	 */
	private Def.FillType m_ActiveType = Def.FillType.None;
	
	//-------------------------------------------------------------------------
	// Ctor
	//-------------------------------------------------------------------------
	public CBucketView(Context context){
		// 配置
		buttonlayout = new LinearLayout(context);
		buttonlayout.setOrientation(LinearLayout.VERTICAL);
		buttonlayout.setBackgroundColor(Def.s_MenuColor);
		buttonlayout.setPadding(5, 10, 5, 0);
		
		class Adapter {
			public Def.FillType m_KeyName;
			public int		m_ResourceID;
			public Adapter(Def.FillType key,  int resource){
				m_KeyName 	 = key;
				m_ResourceID = resource;
			}
		}
	
		
		// アイコン配列
		Adapter[] AdapterList = {
				new Adapter(Def.FillType.File,	 R.drawable.icon_folder),
				new Adapter(Def.FillType.Full,	 R.drawable.icon_fullfill),
				new Adapter(Def.FillType.Flood,	 R.drawable.icon_floodfill),
		};

		// Sized to the icon count; the three keys are distinct, so no put replaces an earlier
		// button.
		m_ButtonList = new HashMap<Def.FillType, Button>(AdapterList.length);
		
		// アイコン生成
		for(int i = 0; i < AdapterList.length; ++i){
			// ボタンバックグラウンド用ドロアブル
			Bitmap bitmap = CImageUtility.DecodeAlphaChannel(
					context.getResources(), 
					AdapterList[i].m_ResourceID, 
					Def.s_IconW);
			
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			// Gives each icon the same multiply tint that SetDisableAll applies, so the first look
			// matches the unselected state.
			drawable.setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
			
			// 生成
			Button button = new Button(context);
			button.setBackgroundDrawable(drawable);
			
			// 登録
			m_ButtonList.put(AdapterList[i].m_KeyName, button);
			
			// 配置
			buttonlayout.addView(button, new LinearLayout.LayoutParams(Def.s_IconW, Def.s_IconH));
		}
		
		scrollview = new ScrollView(context);
		// Wrapping the column lets it scroll when the icons are taller than the space available.
		scrollview.addView(buttonlayout);
	}
	
	public View GetLayout(){
		return scrollview;
	}
	
	public void SetOnClickListener(Def.FillType key, View.OnClickListener listener){
		Button button = m_ButtonList.get(key);
		// Keys without a button are ignored rather than failing.
		if(button != null){
			button.setOnClickListener(listener);
		}
	}
	
	public Def.FillType GetType(){ return m_ActiveType; }
	
	public void SetDisableAll(){
		Iterator<Def.FillType> itr = m_ButtonList.keySet().iterator();
		while(itr.hasNext()){
			Drawable drawable = m_ButtonList.get(itr.next()).getBackground();
			drawable.setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
		}
		m_ActiveType = Def.FillType.None;
	}
	
	/**
	 * Acts like a radio toggle: pressing the active type again clears it to None, pressing another
	 * type activates that one, and every other button goes back to the default tint. Example:
	 * active Full, key Flood gives Flood the SRC_ATOP active color and Full reverts. A key with no
	 * button only resets the tints and leaves m_ActiveType unchanged.
	 */
	public void ToggleActiveType(Def.FillType key){
		Iterator<Def.FillType> itr = m_ButtonList.keySet().iterator();

		while(itr.hasNext()){
			Def.FillType buttonkey = itr.next();
			
			Drawable drawable = m_ButtonList.get(buttonkey).getBackground();
			
			if((key == buttonkey) && (key != m_ActiveType)){
				// SRC_ATOP paints the active color over the icon's opaque pixels only, so the icon
				// keeps its shape.
				drawable.setColorFilter(Def.s_IconColorActive, PorterDuff.Mode.SRC_ATOP);
				m_ActiveType = key;
			}
			else
				if((key == buttonkey) && (key == m_ActiveType)){
					drawable.setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
					m_ActiveType = Def.FillType.None;
				}
				else
					drawable.setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
		}
	}
}
