/*
 * Base for touchable color panels. A touch that the touch helper accepts and that lies inside the
 * subclass's area is stored as the last point and handed to UpdateColor. The whole root view is
 * then redrawn so every panel shows the new color.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

abstract class HSVColorPickerColorPanelBase extends View {
    private HSVColorPickerTouchEvent m_TouchEvent = null;

    private Point m_LastTouchPoint = null;

    public HSVColorPickerColorPanelBase(Context context) {
        super(context);

        m_TouchEvent = new HSVColorPickerTouchEvent();
        m_LastTouchPoint = new Point(0, 0);
    }

    /**
     * The default rejects every point, so a subclass that does not override this ignores all
     * touches.
     */
    protected boolean IsContains(Point point) {
        return false;
    }

    protected void UpdateColor(Point point) {

    }


    public Point GetTouchPoint() {
        return m_LastTouchPoint;
    }

    public void SetPoint(int x, int y) {
        m_LastTouchPoint.x = x;
        m_LastTouchPoint.y = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (m_TouchEvent.onTouchEvent(event)) {
            if (IsContains(m_TouchEvent.GetTouchPoint())) {
                m_LastTouchPoint = m_TouchEvent.GetTouchPoint();
                UpdateColor(m_LastTouchPoint);

                this.getRootView().invalidate();
            }
        }

        // Returning true keeps the view receiving the rest of the gesture, even when a touch falls
        // outside the panel.
        return true;
    }
}
