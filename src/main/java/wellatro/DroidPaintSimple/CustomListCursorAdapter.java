/*
 * List adapter that builds CustomItemView rows in code and reuses recycled ones. It fills each
 * enabled row with its item's bitmap and gives the single focused row a translucent blue
 * background. Enabled state comes from BaseAdapter.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class CustomListCursorAdapter extends BaseAdapter
{
    private int                 m_FocusedPosition = -1;
    /**
     * The constructor replaces this list with the caller's own list object, so the caller's later
     * changes show after notifyDataSetChanged.
     */
    private List<CustomData>    mItems = new ArrayList<CustomData>();
    private Context             mContext;

    /// -----------------------------------------------------------------------
    public CustomListCursorAdapter(Context context, List<CustomData> items)
    {
        mContext = context;
        mItems = items;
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
        this.notifyDataSetChanged();
    }

    /// -----------------------------------------------------------------------
    @Override
    public int getCount() {
        return mItems.size();
    }

    /// -----------------------------------------------------------------------
    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    /// -----------------------------------------------------------------------
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the item moves.
        return position;
    }

    /// -----------------------------------------------------------------------
    // 1つ分のビューを作って返す。
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CustomItemView          btv;
        // 一番最初に呼ばれると、convertViewがnull。
        if(null == convertView)
        {
            btv = new CustomItemView(mContext, mItems.get(position));
        }
        else
        {
            // Recycled views are cast, so this list only works with rows created by this adapter.
            btv = (CustomItemView) convertView;
        }

        // クリック可能かどうか
        if(isEnabled(position) == false)
        {
            btv.setBackgroundColor(Color.GREEN);
        }
        else
        {
            CustomData data = (CustomData) getItem(position);

            ImageView image = btv.GetImageView();
            if(image != null)
            {
                // Enabled rows take their item's bitmap, which may be null and then shows no
                // image.
                image.setImageBitmap(data.getImageData());
            }
        }

        // フォーカスしている位置
        if(m_FocusedPosition == position)
        {
            btv.setBackgroundColor(0x660000ff);
        }
        else
        {
            btv.setBackgroundColor(Color.TRANSPARENT);
        }

        return btv;
    }
}
