/*
 * Shows a saturation strip for the active color and sets its saturation from the horizontal touch
 * position. The active unit's hue paint is drawn first and a white-to-black gradient goes over it
 * under SCREEN, so the left edge is white and the right edge keeps the hue. That is why saturation
 * grows from 0 at the left to 1 at the right.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

class HSVColorPickerSatPanel extends HSVColorPickerColorPanelBase {

    private RectF m_SatPanel = null;
    private Paint m_SatPaint = null;
    private HSVColorPair m_Color = null;
    private Paint m_CursorPaint = null;

    public HSVColorPickerSatPanel(Context context, HSVColorPair color) {
        super(context);

        m_Color = color;

        m_SatPanel = new RectF();
        m_SatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_CursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        m_CursorPaint.setColor(Color.WHITE);
        m_CursorPaint.setStyle(Paint.Style.STROKE);
        m_CursorPaint.setStrokeWidth(2.0f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        CreatePanel(new Point(w, h));
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (m_SatPanel != null) {
            if (m_SatPanel != null) {
                canvas.drawRect(m_SatPanel, m_Color.GetActive().GetPaintHue());
                canvas.drawRect(m_SatPanel, m_SatPaint);
            }

            final int x = GetPointFromSat(m_Color.GetActive().GetSat());

            // Only x matters; the circle is drawn at the strip's vertical centre.
            SetPoint(x, 0);

            canvas.drawCircle(GetTouchPoint().x, m_SatPanel.centerY(), HSVColorPickerDefs.s_CursorRad, m_CursorPaint);
        }
    }

    @Override
    protected void UpdateColor(Point point) {
        m_Color.GetActive().SetSat(GetSatFromPoint(point));
    }

    private int GetPointFromSat(float sat) {
        // Width 300 and saturation 0.25 give x 75, and GetSatFromPoint maps x 75 back to 0.25.
        return (int) ((this.getWidth()) * sat);
    }

    private float GetSatFromPoint(Point point) {
        // A zero width yields saturation 1 instead of dividing by zero.
        return (this.getWidth() > 0) ? ((float) point.x / (float) this.getWidth()) : 1.0f;
    }

    public void CreatePanel(Point viewsize) {
        // The strip stops half the padding above the bottom, a 10 px gap with the default padding
        // of 20.
        m_SatPanel.set(0, 0, viewsize.x, viewsize.y - HSVColorPickerDefs.s_Padding / 2);

        // sat proc
        RectF r = m_SatPanel;
        Shader satshader = new LinearGradient(r.left, r.top, r.right, r.top, 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
        m_SatPaint.setShader(satshader);
        m_SatPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }

    @Override
    protected boolean IsContains(Point point) {
        return (m_SatPanel.contains(point.x, point.y));
    }
}
