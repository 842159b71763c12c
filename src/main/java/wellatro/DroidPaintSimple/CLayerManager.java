/*
 * Keeps an ordered list of up to three layers, index 0 being the topmost, plus the index of the
 * selected layer. Adding inserts at the top and selects the new layer, deleting resets the
 * selection to the top, and merging folds the selection into the layer below. Drawing walks from
 * the end of the list down to index 0 so upper layers paint over lower ones, with separate passes
 * for the layers below, at and above the selection. Methods that fetch the current layer assume a
 * non-empty list and an in-range index.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

class CLayerManager
{
    //--------------------------------
    // static final
    //--------------------------------
    private static final int s_LayerMax = 3;

    //--------------------------------
    // 管理情報関連
    //--------------------------------
    private List<CLayer> m_LayerList = new ArrayList<CLayer>(s_LayerMax);
    /**
     * Position in m_LayerList, 0 being the top layer.
     */
    private int          m_CurrentLayerID = 0;

    /** 初期化処理 */
    public CLayerManager(Point screensize)
    {
        AddLayer(screensize);
    }
    /** 解放処理 */
    public void Destroy()
    {
        // Each layer's history is released before the list is emptied; the list is left empty, so
        // Clear adds a layer before anything reads the current one.
        for (CLayer l : m_LayerList)
        {
            l.Destroy();
        }
        m_LayerList.clear() ;
    }
    
    /** 再初期化処理 */
    public void Clear(Point screensize)
    {
        Destroy();
        AddLayer(screensize);
    }
    
    public void SetLayerList(List<CLayer> layerlist)
    {
        // Adopts the given list object itself, so changes through either reference are shared;
        // m_CurrentLayerID is left as it was.
        m_LayerList = layerlist;
    }
    
    /** 描画処理: from the bottom layer up */
    public void OnDraw(Canvas canvas)
    {
        for (int i = m_LayerList.size() - 1; i >= 0; i--)
        {
            m_LayerList.get(i).OnDraw(canvas);
        }
    }
    public void OnDrawLowerLayer(Canvas canvas)
    {
        // Layers below the selection, e.g. with three layers and selection 1 only index 2.
        for (int i = m_LayerList.size() - 1; i > GetCurrentLayerID(); i--)
        {
            m_LayerList.get(i).OnDraw(canvas);
        }
    }
    public void OnDrawUpperLayer(Canvas canvas)
    {
        // Layers above the selection, from index ID-1 up to 0; with selection 0 nothing is drawn.
        for (int i = GetCurrentLayerID() - 1; i >= 0; i--)
        {
            m_LayerList.get(i).OnDraw(canvas);
        }
    }
    public void OnDrawCurrentLayer(Canvas canvas)
    {
        m_LayerList.get(GetCurrentLayerID()).OnDraw(canvas);
    }
    
    /** ManageLayer関連 */
    /** 画像の再作成 */
    public void RemakeBitmap(Point screensize)
    {
        for (CLayer l : m_LayerList)
        {
            l.GetHistory().RemakeBitmap(screensize);
        }
    }
    /** レイヤーの追加 */
    public boolean AddLayer(Point size)
    {
        // An OutOfMemoryError while creating the layer becomes a false result, the same as hitting
        // s_LayerMax.
        boolean result = false;
        try
        {
            result = AddLayerInside(size);
        }
        catch (OutOfMemoryError e)
        {};
        return result;
    }

    private boolean AddLayerInside(Point size)
    {
        boolean bresult = false;
        if (m_LayerList.size() < s_LayerMax)
        {
            // Inserting at 0 shifts existing layers down one index and puts the new one on top,
            // which the selection then points at.
            m_LayerList.add(0, new CLayer(size));
            m_CurrentLayerID = 0;
            bresult = true;
        }
        return bresult;
    }
    /** 選択中のレイヤーを削除 */
    public boolean DeleteLayer()
    {
        return DeleteLayer(m_CurrentLayerID);
    }
    /** 指定したレイヤーを削除 */
    public boolean DeleteLayer(int nIndex)
    {
        boolean result = true;
        if (m_LayerList.size() > 1)
        {
            // Removes by index, so an out-of-range nIndex throws; the selection then resets to the
            // top layer.
            m_LayerList.remove(nIndex);
            m_CurrentLayerID = 0;
        }
        else
        {
            result = false;
        }
        return result;
    }
    /** 消去可能判定 */
    public boolean IsEnableDelete()
    {
        return (m_LayerList.size() > 1);
    }
    /** レイヤーの交換 */
    public void SwapLayer(int lhs, int rhs)
    {
        // Only positions are exchanged; m_CurrentLayerID still holds the same index, now with the
        // other layer in it.
        CLayer tmp = m_LayerList.get(lhs);
        m_LayerList.set(lhs, m_LayerList.get(rhs));
        m_LayerList.set(rhs, tmp);
    }
    /** 選択中のレイヤーをマージ */
    public int MergeLayer()
    {
        int newlayerid = 0;
        if (IsEnableMerge())
        {
            // The layer below the selection receives the merge; its unique id is saved because
            // removing the selection shifts indexes.
            CLayer under = m_LayerList.get(m_CurrentLayerID + 1);
            int id = under.GetLayerId();
            // The lower layer's history is merged and its fixed canvas taken before the selected
            // layer is drawn onto it, then the selected layer is removed and UpdateBitmap
            // refreshes the lower one.
            under.GetHistory().MergeBitmap();
            Canvas canvas = under.GetHistory().GetCanvasFixed();
            m_LayerList.get(m_CurrentLayerID).DrawForce(canvas);
            m_LayerList.remove(m_CurrentLayerID);
            under.GetHistory().UpdateBitmap();
            // Finds the lower layer again by id; after removing index k it sits at k, e.g.
            // selection 0 merged into 1 returns 0. m_CurrentLayerID is not changed here, and 0 is
            // returned when no merge is possible.
            newlayerid = GetLayerId(id);
        }
        return newlayerid;
    }
    
    /** マージ可能判定 */
    public boolean IsEnableMerge()
    {
        // A layer must exist below the selection, so the bottom layer cannot merge.
        return !m_LayerList.isEmpty()
                && m_CurrentLayerID + 1 < m_LayerList.size();
    }
    /** Get関連 */
    public int GetLayerId(int uniqueid)
    {
        // Linear search over at most three entries; an unknown id returns 0, the same as the top
        // layer.
        for (int i = 0; i < m_LayerList.size(); i++)
        {
            if (m_LayerList.get(i).GetLayerId() == uniqueid)
            {
                return i;
            }
        }
        return 0;
    }
    /** レイヤーリストの取得 */
    public List<CLayer> GetLayerList()
    {
        return m_LayerList;
    }
    /** 選択中のレイヤーIDの取得 */
    public int GetCurrentLayerID()
    {
        return m_CurrentLayerID;
    }
    /** 選択中のレイヤーを取得 */
    public CLayer GetCurrentLayer()
    {
        return m_LayerList.get(m_CurrentLayerID);
    }
    /** 選択中のレイヤーIDを設定 */
    public void SetCurrentLayerID(int index)
    {
        // Clamps to the last index, e.g. 5 with three layers gives 2; values below 0 pass through
        // unchanged.
        m_CurrentLayerID = Math.min(index, m_LayerList.size() - 1);
    }
}
