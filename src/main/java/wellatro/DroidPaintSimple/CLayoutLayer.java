/*
 * Places a layer list view, built on the shared CLayerManager, in a vertical, bottom-aligned panel
 * in the menu colour, and attaches it to the parent at thumbnail width and full height. The
 * CLayoutAnimation constructor receives that same thumbnail width.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// レイヤーコントロール
class CLayoutLayer extends CLayoutAnimation
{
	private CLayerListView		m_LayerView					= null;		// リストビュー
	
	// コンストラクタ
	public CLayoutLayer(Activity context, final ViewGroup parent, final CLayerManager layermanager)
	{
		super(new LinearLayout(context), Def.s_ThumbW);

		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);
		layout.setBackgroundColor(Def.s_MenuColor);

		// リストビューを追加
		m_LayerView = new CLayerListView(context, layermanager);
		// List, panel and constructor argument all use Def.s_ThumbW, so changing one width means
		// changing all three.
		layout.addView(m_LayerView.GetListView(), new ViewGroup.LayoutParams(Def.s_ThumbW, ViewGroup.LayoutParams.MATCH_PARENT));

		// 全体のレイアウトをアタッチ
		parent.addView(layout, new LinearLayout.LayoutParams(Def.s_ThumbW, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	// リストビュー取得
	public CLayerListView GetLayerView()
	{
		return m_LayerView;
	}
}
