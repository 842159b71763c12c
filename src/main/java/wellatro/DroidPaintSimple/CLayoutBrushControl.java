/*
 * Builds a bottom control strip with a swap button and one seek bar that alternates between brush
 * size and transparency, both bound to the same BrushContext. The panel passes the negative
 * display width to CLayoutAnimation. Each button press calls CreateBar, which removes the current
 * bar and inserts the other, so the strip holds the button at child 0 followed by one bar.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

// ブラシコントロール
class CLayoutBrushControl extends CLayoutAnimation
{
	private CTransparencyBar		m_Transparency			= null;			// 透明度ゲージ
	private CBrushSizeBar			m_Brushsize				= null;			// ブラシサイズゲージ
	/**
	 * Selects which bar CreateBar inserts next: 0 is brush size, 1 is transparency; it flips after
	 * every insert.
	 */
	private int						m_BarIndex				= 0;			// ゲージインデックス
	
	// コンストラクタ
	public CLayoutBrushControl(Activity context, ViewGroup parent, final BrushContext brushcontext)
	{
		super(new LinearLayout(context), -CSystemUtility.GetDisplayWidth(context));

		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);

		LinearLayout bottomlayout = new LinearLayout(context);
		bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.setVerticalGravity(Gravity.BOTTOM);
		bottomlayout.setBackgroundColor(Def.s_MenuColor);
		
		// ボタンを追加
		Button button = new Button(context);
		button.setBackgroundResource(android.R.drawable.ic_menu_rotate);
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ボタンを押すたびにバーを取り換える
				CreateBar(context, bottomlayout, brushcontext);
			}
		});
		bottomlayout.addView(button, new LinearLayout.LayoutParams(Def.s_IconW, Def.s_IconH));
		
		// ゲージを追加
		CreateBar(context, bottomlayout, brushcontext);

		// 下端ボタンレイアウトを追加
		layout.addView(bottomlayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 全体のレイアウトをアタッチ
		parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
	}
	
	// 透明度ゲージの取得
	public CTransparencyBar GetTransparencyBar()
	{
		return m_Transparency;
	}
	
	// ブラシサイズゲージの取得
	public CBrushSizeBar GetBrushSizeBar()
	{
		return m_Brushsize;
	}

	/**
	 * Both bars are created on the first call and then reused, so their settings persist across
	 * swaps. The button stays at child 0, so removing index 1 twice clears up to two leftover bars
	 * before the next is added. Trace: the constructor's call sees index 0, adds brush size and
	 * sets index 1; the first button press removes it, adds transparency and sets index 0.
	 */
	private void CreateBar(Activity context, LinearLayout bottomlayout, BrushContext brushcontext)
	{
		// 無ければ新規で作成
		if(m_Transparency == null)	{	m_Transparency	= new CTransparencyBar(context, brushcontext);	}
		if(m_Brushsize == null)		{	m_Brushsize	= new CBrushSizeBar(context, brushcontext);	}
		
		// レイアウトにゲージが残っていたら削除
		if(bottomlayout.getChildCount() > 1)
		{
			bottomlayout.removeViewAt(1);
		}
		if(bottomlayout.getChildCount() > 1)
		{
			bottomlayout.removeViewAt(1);
		}
		
		// 作成済みのゲージに応じて取り出す
		if(m_BarIndex == 0)
		{
			bottomlayout.addView(m_Brushsize.GetSeekBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		else if(m_BarIndex == 1)
		{
			bottomlayout.addView(m_Transparency.GetSeekBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		
		// インクリメント
		m_BarIndex++;
		// The modulo keeps the index at 0 or 1, so the two bars keep alternating.
		m_BarIndex %= 2;
	}
}
