/*
 * Wraps a bucket view's layout in a vertical, bottom-aligned panel, attaches it to the parent at
 * content width and full height, and passes the icon width plus 10 to CLayoutAnimation;
 * GetBucketView gives callers the inner view.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// バケットコントロール
class CLayoutBucket extends CLayoutAnimation
{
	private CBucketView			m_BucketView				= null;			// バケットビュー
	
	// コンストラクタ
	public CLayoutBucket(Activity context, final ViewGroup parent)
	{
		super(new LinearLayout(context), Def.s_IconW + 10);

		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);

		// バケットビューを追加
		m_BucketView = new CBucketView(context);
		// Added with wrap-content both ways, so the bucket view decides its own size.
		layout.addView(m_BucketView.GetLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// レイアウトを追加
		parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public CBucketView GetBucketView()
	{
		return m_BucketView;
	}
}
