/*
 * Picks each layer row's background for a sortable list by overriding OnGetView from
 * LayerListAdapter. A focused row always wins. Otherwise the selected and hover positions, set
 * through the DragDropListView.SortableAdapter methods, choose among three colors.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

class CustomAdapterSortable extends LayerListAdapter implements DragDropListView.SortableAdapter
{
    private static final int    SELECTED_BG_COLOR = Color.argb(128, 255, 255, 255);
    private static final int    HOVER_BG_COLOR = Color.argb(128, 255, 102, 0);
    private static final int    NONE_BG_COLOR = Color.argb(255, 230, 230, 230);

    private int                 selectedPosition = -1;
    private int                 hoverPosition = -1;

    /// -----------------------------------------------------------------------
    public CustomAdapterSortable(Context context,
        int resourceid,
        List<CLayer> objects)
    {
        super(context, resourceid, objects);
    }

    @Override
    protected void OnGetView(int position, Paint paint)
    {
        // Selected and hover positions also match when both are -1. No row has position -1, so
        // every unfocused row then takes NONE_BG_COLOR.
        if(super.GetFocusedPosition() == position)
        {
            paint.setColor(0x660000ff);
        }
        else
        if (selectedPosition == hoverPosition)
        {
            // 選択位置とホバー位置が重なっていたら選択位置をホバー色にする
            if (position == selectedPosition)
                paint.setColor(HOVER_BG_COLOR);
            else
                paint.setColor(NONE_BG_COLOR);
        }
        else if (position == selectedPosition)
        {
            paint.setColor(SELECTED_BG_COLOR);
        }
        else if (position == hoverPosition)
        {
            paint.setColor(HOVER_BG_COLOR);
        }
        else
        {
            paint.setColor(NONE_BG_COLOR);
        }
    }

    @Override
    public int getSelectedPosition()
    {
        return selectedPosition;
    }

    @Override
    public void setSelectedPosition(int position)
    {
        // Repaints only on a real change, so repeated calls with the same position during a drag
        // do not rebind every row.
        if (selectedPosition != position)
        {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setHoverPosition(int position)
    {
        if (hoverPosition != position)
        {
            hoverPosition = position;
            notifyDataSetChanged();
        }
    }
}
