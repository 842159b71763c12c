/*
 * Wraps a file view's layout in a vertical, bottom-aligned panel, attaches it to the parent at
 * content width and full height, and passes the icon width plus 10 to CLayoutAnimation;
 * GetFileView exposes the inner view.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// ファイル
class CLayoutFile extends CLayoutAnimation
{
	private CFileView			m_FileView					= null;		// ファイルビュー

	// コンストラクタ
	public CLayoutFile(Activity context, final ViewGroup parent)
	{
		super(new LinearLayout(context), Def.s_IconW + 10);

		// 全体のレイアウトを作成
		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);

		// ファイルビューを追加
		m_FileView = new CFileView(context);
		// Added with wrap-content both ways, so the file view decides its own size.
		layout.addView(m_FileView.GetLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// 全体のレイアウトをアタッチ
		parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public CFileView GetFileView()
	{
		return m_FileView;
	}
}
