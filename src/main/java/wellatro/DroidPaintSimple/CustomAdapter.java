/*
 * List adapter that inflates rows from a layout resource and shows each CustomData's bitmap. Rows
 * whose text starts with "-" are disabled and drawn green without an image. One row can be marked
 * as focused with a translucent blue background.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import wellatro.DroidPaintSimpleFree.R;

import java.util.List;

class CustomAdapter extends ArrayAdapter<CustomData>
{
    private LayoutInflater      m_LayoutInflater = null;
    /**
     * -1 means no row is focused, since list positions start at 0.
     */
    private int                 m_FocusedPosition = -1;
    private int                 m_ResourceId = -1;

    /// -----------------------------------------------------------------------
    public CustomAdapter(Context context, int resourceid, List<CustomData> objects)
    {
        super(context, resourceid, objects);
        m_LayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_ResourceId = resourceid;
    }

    /// -----------------------------------------------------------------------
    public int GetFocusedPosition()
    {
        return m_FocusedPosition;
    }

    /// -----------------------------------------------------------------------
    public void SetFocusedPosition(int position)
    {
        m_FocusedPosition = position;
        // Notifying makes the list rebind its rows so the old and new focused rows repaint.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            // Rows are inflated only when no recycled view is given. A recycled view keeps the
            // previous row's image and background until they are reset below.
            convertView = m_LayoutInflater.inflate(m_ResourceId, null);
        }

        // The layout may lack this view, hence the null checks.
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        // クリックが有効かどうか判定
        if(isEnabled(position) == false)
        {
            convertView.setBackgroundColor(Color.GREEN);
            // a recycled row drops the image of the item that it showed before
            if (image != null)
            {
                image.setImageBitmap(null);
            }
        }
        else
        {
            CustomData data = getItem(position);

            // 画像表示
            if (image != null)
            {
                image.setImageBitmap(data.getImageData());
            }
        }

        // This runs last, so it decides every row's final background: translucent blue when
        // focused, green for a disabled row, transparent otherwise.
        if(m_FocusedPosition == position)
        {
            convertView.setBackgroundColor(0x660000ff);
        }
        else if(isEnabled(position))
        {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /// -----------------------------------------------------------------------
    @Override
    public boolean isEnabled(int position)
    {
        CustomData data = getItem(position);
        // An item still holding the default "" text counts as enabled.
        return !data.getTextData().startsWith("-");
    }
}
