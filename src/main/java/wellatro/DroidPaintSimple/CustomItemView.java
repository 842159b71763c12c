/*
 * Builds a horizontal list row in code: an image view that takes the spare width, and an eye icon
 * at its natural width, stretched to the row height.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import wellatro.DroidPaintSimpleFree.R;

class CustomItemView extends LinearLayout
{
    private ImageView m_ImageView = null;

    /// -----------------------------------------------------------------------
    public CustomItemView(Context context, CustomData item)
    {
        super(context);

        this.setOrientation(HORIZONTAL);
        // This background lasts only until an adapter's getView sets the row background.
        this.setBackgroundColor(0xff3333ff);

        // 画像表示用のViewのインスタンス生成
        m_ImageView = new ImageView(context);

        // 画像表示するViewを加えておく: it takes the width that the eye icon leaves
        addView(m_ImageView, new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        ImageView eyeView = new ImageView(context);
        eyeView.setBackgroundResource(R.drawable.icon_eye);
        addView(eyeView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /// -----------------------------------------------------------------------
    public ImageView GetImageView()
    {
        // Adapters set the row's bitmap through this view.
        return m_ImageView;
    }
}
