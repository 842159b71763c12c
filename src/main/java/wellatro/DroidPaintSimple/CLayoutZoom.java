/*
 * Builds a bottom strip holding only a zoom seek bar tied to the CanvasController and passes the
 * negative display width to CLayoutAnimation. It also ties the panel's open state to the
 * SingleTouchEvent: opening enables it, closing disables it.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// ズームコントロール
class CLayoutZoom extends CLayoutAnimation
{
	private CZoomBar			m_ZoomBar					= null;		// ズームバー

	// コンストラクタ
	public CLayoutZoom(Activity context, final ViewGroup parent, final CanvasController controller, final SingleTouchEvent touchEvent)
	{
		super(new LinearLayout(context), -CSystemUtility.GetDisplayWidth(context));

		// 全体のレイアウトを作成
		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);

		// 最下端のコントロールを作成
		LinearLayout bottomlayout = new LinearLayout(context);
		bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.setVerticalGravity(Gravity.BOTTOM);
		bottomlayout.setBackgroundColor(Def.s_MenuColor);

		// コントロール
		m_ZoomBar = new CZoomBar(context, controller);
		// The bar fills the whole strip, as it is its only child.
		bottomlayout.addView(m_ZoomBar.GetSeekBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// 下端ボタンレイアウトを追加
		layout.addView(bottomlayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 全体のレイアウトをアタッチ
		parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

		// 開閉に合わせてタッチイベントを切り替える
		SetOnOpenListener(new OnOpenListener()
		{
			@Override
			public void OnOpen()
			{
				touchEvent.SetEnable(true);
			}
		});
        SetOnCloseListener(new OnCloseListener()
		{
			@Override
			public void OnClose()
			{
				touchEvent.SetEnable(false);
			}
		});
	}

	// ズームバー
	public CZoomBar GetZoomBar()
	{
		return m_ZoomBar;
	}
}
