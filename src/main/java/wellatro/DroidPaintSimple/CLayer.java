/*
 * Holds one drawing layer as a drawing history plus a visibility flag, a name and a unique id
 * taken from a generator shared by all layers. Drawing, merging and image access go to the
 * CDrawableHistory created for the screen size, and visibility changes made through SetVisible are
 * reported to a listener.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

/**
 * レイヤークラス
 */
final class CLayer
{
    interface Listener
    {
        void OnChangedVisibility(boolean isVisible);
    }
    
    /**
     * Shared by every CLayer, so each new layer takes the next id from one sequence; the id stays
     * with the layer when list positions change.
     */
    static UniqueIdGenerator m_IdGenerator = new UniqueIdGenerator(0);

    /**
     * A no-op default lets SetVisible call the listener without a null check.
     */
    private Listener m_Listener = new Listener()
    {
        @Override
        public void OnChangedVisibility(boolean isVisible){}
    };

    private CDrawableHistory m_DrawableHistory = null;
    
    private boolean m_bVisible  = true;
    private String m_Name       = "Layer";
    private int m_LayerId = 0;

    /** 初期化処理 */
    public CLayer(Point screensize)
    {
        m_DrawableHistory = new CDrawableHistory(screensize);
        m_LayerId = m_IdGenerator.Generate();
    }
    
    public int GetLayerId()
    {
        return m_LayerId;
    }
    
    /** 解放処理 */
    public void Destroy()
    {
        m_DrawableHistory.Destroy();
    }

    /** 描画処理 */
    public void OnDraw(Canvas canvas)
    {
        if (m_bVisible)
        {
            m_DrawableHistory.OnDraw(canvas);
        }
    }
    
    public void SetListener(Listener listener)
    {
        m_Listener = listener;
    }
    
    /**
     * Draws even when hidden, so MergeLayer still copies an invisible upper layer into the one
     * below.
     */
    public void DrawForce(Canvas canvas)
    {
        m_DrawableHistory.OnDraw(canvas);
    }
    
    public CDrawableHistory GetHistory()
    {
        return m_DrawableHistory;
    }
    
    public void SetVisible(boolean bVisible)
    {
        if (m_bVisible != bVisible)
        {
            m_bVisible = bVisible;
            m_Listener.OnChangedVisibility(m_bVisible);
        }
    }
    
    public boolean GetVisible()
    {
        return m_bVisible;
    }
    
    public void ToggleVisible()
    {
        // Flips the flag without notifying the listener, unlike SetVisible.
        m_bVisible = !m_bVisible;
    }
    
    public String GetName()
    {
        return m_Name;
    }
    
    public Bitmap GetLayerImage()
    {
        return m_DrawableHistory.GetHistoryImage();
    }
}
