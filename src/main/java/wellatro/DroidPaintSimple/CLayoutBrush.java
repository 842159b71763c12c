/*
 * Builds a vertical, bottom-aligned panel in the menu colour holding a brush list view, passes
 * Def.s_IconW to the CLayoutAnimation constructor, and attaches the panel to the given parent;
 * callers reach the list through GetBrushView.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// ブラシコントロール
class CLayoutBrush extends CLayoutAnimation
{
	private CBrushListView			m_BrushView				= null;			// リストビュー
	
	// コンストラクタ
	public CLayoutBrush(Activity context, final ViewGroup parent)
	{
		super(new LinearLayout(context), Def.s_IconW);

		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);
		layout.setBackgroundColor(Def.s_MenuColor);

		// ブラシリストビューを追加
		m_BrushView = new CBrushListView(context);
		// The list is one icon wide and fills the panel's height, matching the width the panel is
		// given in the parent.
		layout.addView(m_BrushView.GetListView(), new LinearLayout.LayoutParams(Def.s_IconW, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// レイアウトを追加
		parent.addView(layout, new LinearLayout.LayoutParams(Def.s_IconW, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public CBrushListView GetBrushView()
	{
		return m_BrushView;
	}
}
