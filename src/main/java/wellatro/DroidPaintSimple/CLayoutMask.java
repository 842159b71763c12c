/*
 * Wraps a CMaskView's scrolling button column in a vertical, bottom-aligned panel, attaches it to
 * the parent at content width and full height, and passes the icon width plus 10 to
 * CLayoutAnimation; callers wire the mask buttons through GetMaskView.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// マスクコントロール
class CLayoutMask extends CLayoutAnimation
{
	private CMaskView			m_MaskView					= null;		// マスクビュー
	
	// コンストラクタ
	public CLayoutMask(Activity context, final ViewGroup parent)
	{
		super(new LinearLayout(context), Def.s_IconW + 10);

		// 全体のレイアウトを作成
		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);

		// マスクビューを追加
		m_MaskView = new CMaskView(context);
		// Added with wrap-content both ways, so the scroll view decides its own size.
		layout.addView(m_MaskView.GetLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// 全体のレイアウトをアタッチ
		parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public CMaskView GetMaskView()
	{
		return m_MaskView;
	}
}
