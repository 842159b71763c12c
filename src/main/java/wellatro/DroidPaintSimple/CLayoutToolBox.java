/*
 * Builds the main vertical layout: an item frame that takes the leftover height, then the tool box
 * bar, then a frame reached through GetAdLayout, stacked in that order. Child layouts are created
 * on demand by key inside the item frame, so they overlap one another; the map keeps one layout
 * per key and lets RemoveLayout detach it. Callers place the whole layout through GetLayout.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

// ツールボックス全体で使用するレイアウト
class CLayoutToolBox extends LayoutBase
{
	private CToolBox			m_ToolBox					= null;		// ツールボックス
	private LinearLayout		m_Layout					= null;		// 全体レイアウト
	private FrameLayout			m_AdLayout					= null;		// 広告用レイアウト
	private FrameLayout			m_ItemLayout				= null;		// 各アイテム用レイアウト
	private Map<String,LinearLayout>	m_ChildLayoutMap	= null;		// 子レイアウトマップ
	
	public CLayoutToolBox(Activity context)
	{
		// 全体のレイアウトを構築
		{
			m_Layout = new LinearLayout(context);
			m_Layout.setOrientation(LinearLayout.VERTICAL);
			m_Layout.setVerticalGravity(Gravity.BOTTOM);
		}

		// ②各アイテムのレイアウトを構築
		{
			m_ItemLayout = new FrameLayout(context);
			// Weight 1 lets the item frame absorb all remaining height, keeping the tool box and
			// the frame below it at their natural size at the bottom.
			m_Layout.addView(m_ItemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));	
		}

		// ③ツールボックスレイアウトを構築
		{
			m_ToolBox = new CToolBox(context);
			m_Layout.addView(m_ToolBox.GetLayout(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f));
		}
		
		// ④広告用スペースを作成
		{
			m_AdLayout = new FrameLayout(context);
			m_Layout.addView(m_AdLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// 子レイアウトマップを構築
		{
			m_ChildLayoutMap = new HashMap<String,LinearLayout>();
		}
	}
	
	// 自分自身のレイアウト
	public LinearLayout GetLayout()
	{
		return m_Layout;
	}

	// 子レイアウトを取得
	public LinearLayout GetLayout(String keyname)
	{
		// Returns null for an unknown key instead of creating anything.
		if(m_ChildLayoutMap.containsKey(keyname))
		{
			return m_ChildLayoutMap.get(keyname);
		}
		else
		{
			return null;
		}
	}

	// レイアウトを作成して取得する
	public LinearLayout CreateGetLayout(Context context, String keyname)
	{
		LinearLayout layout = null;
		// Repeated calls with the same key return the same layout, so each key is added to the
		// item frame once.
		if(m_ChildLayoutMap.containsKey(keyname))
		{
			layout = m_ChildLayoutMap.get(keyname);
		}
		else
		{
			layout = new LinearLayout(context);
			m_ItemLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			m_ChildLayoutMap.put(keyname, layout);
		}
		return layout;
	}
	
	// レイアウトを削除する
	public void RemoveLayout(String keyname)
	{
		LinearLayout layout = GetLayout(keyname);
		if(layout != null)
		{
			// Removing from the frame and the map together keeps them in step, so a later
			// CreateGetLayout with this key builds a fresh layout.
			m_ItemLayout.removeView(layout);
			m_ChildLayoutMap.remove(keyname);
		}
	}
	
	// 広告用スペースのレイアウトを取得する
	public FrameLayout GetAdLayout()
	{
		return m_AdLayout;
	}

	// ツールボックスを取得
	public CToolBox GetToolBox()
	{
		return m_ToolBox;
	}
}
