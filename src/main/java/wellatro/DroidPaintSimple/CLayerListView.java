/*
 * Builds and refreshes a drag-and-drop list whose rows are the layers of a CLayerManager, in the
 * manager's list order. Create installs a fresh adapter, a click listener that highlights the
 * tapped row and forwards its position, and the handler that SetCursorPosition relies on; Update
 * refills the existing adapter in place and falls back to Create when none is set. The constructor
 * runs Create, so the handler exists before SetCursorPosition can be called.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.widget.AdapterView;

import wellatro.DroidPaintSimpleFree.R;

import java.util.ArrayList;
import java.util.List;

class CLayerListView
{
    public interface SetCursorPositionHandler
    {
        void OnSetCursorPosition(int newpos);
    }
    
    public CLayerListView(Context context, CLayerManager layermanager)
    {
        m_ListView = new DragDropListView(context);
        // A zero color hint, background, divider and selector drawable leave no default row
        // highlight; the focused row is marked through SetFocusedPosition instead.
        m_ListView.setCacheColorHint(0); 
        m_ListView.setBackgroundColor(0);
        m_ListView.setDividerHeight(0);
        m_ListView.setSortMode(true);
        // Stacking from the bottom pins the rows to the bottom edge when they do not fill the
        // view.
        m_ListView.setStackFromBottom(true);
        PaintDrawable selector = new PaintDrawable(0);
        m_ListView.setSelector(selector);
        Create(context, layermanager);
    }
    
    public void Update(Context context, CLayerManager layermanager)
    {
        CustomAdapterSortable adapter = (CustomAdapterSortable) m_ListView.getAdapter();
        if (adapter != null)
        {
            // Clearing and re-adding in list order keeps rows matching the manager after adds,
            // deletes or swaps.
            adapter.clear();
            List<CLayer> layerlist = layermanager.GetLayerList();
            for (int i = 0; i < layerlist.size(); i++)
            {
                adapter.add(layerlist.get(i));
            }
        }
        else
        {
            Create(context, layermanager);
        }
    }
    
    public void Create(Context context, CLayerManager layermanager)
    {
        // A separate list is handed to the adapter rather than the manager's list object itself.
        List<CLayer> objects = new ArrayList<CLayer>();
        List<CLayer> layerlist = layermanager.GetLayerList();
        for (int i = 0; i < layerlist.size(); i++)
        {
            objects.add(layerlist.get(i));
        }
        final CustomAdapterSortable customAdapter = new CustomAdapterSortable(context, R.layout.layer, objects);
        m_ListView.setAdapter(customAdapter);

        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position equals the index in the manager's layer list, since rows are
                // filled in that order.
                customAdapter.SetFocusedPosition(position);
                if (m_OnCursorChangedListener != null)
                {
                    m_OnCursorChangedListener.OnCursorChanged(position);
                }
            }
                });
        // Captures this adapter, so a later Create replaces the handler together with the adapter.
        m_SetCursorPositionHandler = new SetCursorPositionHandler()
        {
            @Override
            public void OnSetCursorPosition(int newpos)
            {
                customAdapter.SetFocusedPosition(newpos);
            }
        };
        // Highlights the manager's current layer.
        customAdapter.SetFocusedPosition(layermanager.GetCurrentLayerID());
    }

    public interface OnCursorChangedListener
    {
        void OnCursorChanged(int position);
    }

    private SetCursorPositionHandler m_SetCursorPositionHandler = null;
    private OnCursorChangedListener m_OnCursorChangedListener = null;
    private DragDropListView m_ListView = null;
    
    public void SetOnCursorChangedListener(OnCursorChangedListener listener)
    {
        m_OnCursorChangedListener = listener;
    }
    
    public void SetCursorPosition(int pos)
    {
        // Throws NullPointerException if Create has never run.
        m_SetCursorPositionHandler.OnSetCursorPosition(pos);
    }
    
    public DragDropListView GetListView()
    {
        return m_ListView;
    }
}
