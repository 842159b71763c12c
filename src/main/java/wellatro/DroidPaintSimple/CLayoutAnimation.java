/*
 * Slides a LinearLayout in from the left with a bounce and back out to the left at constant speed,
 * tracking open or closed state through the animation callbacks. m_State is 1 for open and 0 for
 * closed, and every animation start toggles it, so Start and Finish must alternate for IsOpen to
 * stay right. The open listener fires when an opening slide starts; when a closing slide ends, the
 * layout is hidden and the close listener fires.
 */
package wellatro.DroidPaintSimple;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class CLayoutAnimation extends LayoutBase implements Animation.AnimationListener
{
    //------------------------------------------------------------------
    // イベントハンドラ
    //------------------------------------------------------------------
    public interface OnOpenListener
    {
        void OnOpen();
    }
    public interface OnCloseListener
    {
        void OnClose();
    }
    
    //------------------------------------------------------------------
    private LinearLayout m_Layout = null;
    private OnOpenListener m_OnOpenListener = null;
    private OnCloseListener m_OnCloseListener = null;
    /**
     * Milliseconds, used for both directions.
     */
    private int m_Duration = 200;
    /**
     * 1 means open; the constructor sets 0 when the layout starts invisible.
     */
    private int m_State    = 1;
    /**
     * Horizontal travel in pixels between -m_Delta and the laid-out position.
     */
    private int m_Delta = 0;
    
    //------------------------------------------------------------------
    public CLayoutAnimation(LinearLayout layout, int delta, int visibility)
    {
        m_Delta = delta;
        m_Layout = layout;
        m_Layout.setVisibility(visibility);
        // Any other visibility, including GONE, starts in the open state.
        if (visibility == View.INVISIBLE)
        {
            m_State = 0;
        }
    }
    
    public CLayoutAnimation(LinearLayout layout, int delta)
    {
        this(layout, delta, View.INVISIBLE);
    }
    
    public void Start()
    {
        Open(m_Layout, m_Duration);
    }

    public void Finish()
    {
        Close(m_Layout, m_Duration);
    }

    public boolean IsOpen()
    {
        return m_State > 0;
    }

    public void SetOnOpenListener(OnOpenListener openlistener)
    {
        m_OnOpenListener = openlistener;
    }
    
    public void SetOnCloseListener(OnCloseListener closelistener)
    {
        m_OnCloseListener = closelistener;
    }
    
    protected LinearLayout GetLayout()
    {
        return m_Layout;
    }
    
    /** レイアウトを開く */
    private void Open(View layout, int duration)
    {
        //(float fromXDelta, float toXDelta,float fromYDelta, float toYDelta)
        Animation anim = new TranslateAnimation(-m_Delta, 0, 0, 0);
        anim.setInterpolator(new BounceInterpolator());
        anim.setDuration(duration);
        anim.setAnimationListener(this);
        layout.startAnimation(anim);
        // Made visible right after starting so the slide shows from its first frame; the layout
        // then stays visible.
        layout.setVisibility(View.VISIBLE);
        layout.requestLayout();
    }
    
    /** レイアウトを閉じる */
    private void Close(View layout, int duration)
    {
        Animation anim = new TranslateAnimation(0, -m_Delta, 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(duration);
        anim.setAnimationListener(this);
        // Visibility is left alone here; onAnimationEnd hides the layout once the slide-out ends
        // so it does not snap back into view.
        layout.startAnimation(anim);
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
        if (m_State == 0 && m_OnOpenListener != null)
        {
            m_OnOpenListener.OnOpen();
        }
        // Toggles between 0 and 1 on every start, opening or closing alike.
        m_State = (m_State + 1) % 2;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (m_State == 0)
        {
            m_Layout.setVisibility(View.INVISIBLE);
            if (m_OnCloseListener != null)
            {
                m_OnCloseListener.OnClose();
            }
        }
        // Removes the finished animation from the view.
        m_Layout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // 繰り返しは使わない
    }
}
