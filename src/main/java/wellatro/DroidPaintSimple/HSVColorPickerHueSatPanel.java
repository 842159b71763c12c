/*
 * Shows a hue-by-saturation field for the active color and sets its hue and saturation from
 * touches. Hue runs from 360 at the left edge to 0 at the right, and saturation from 1 at the top
 * to 0 at the bottom. The point-to-value and value-to-point helpers invert each other, so the
 * cursor lands where the user touched.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

class HSVColorPickerHueSatPanel extends HSVColorPickerColorPanelBase {

    private RectF m_HueSatPanel = null;
    private Paint m_HueSatPaint = null;
    private Paint m_CursorPaint = null;

    private HSVColorPair m_Color = null;

    public HSVColorPickerHueSatPanel(Context context, HSVColorPair color) {
        super(context);

        m_Color = color;

        m_HueSatPanel = new RectF();
        m_HueSatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_CursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        m_CursorPaint.setColor(Color.WHITE);
        m_CursorPaint.setStyle(Paint.Style.STROKE);
        m_CursorPaint.setStrokeWidth(2.0f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.setPadding(0, HSVColorPickerDefs.s_Padding, 0, HSVColorPickerDefs.s_Padding);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.setPadding(0, HSVColorPickerDefs.s_Padding, 0, HSVColorPickerDefs.s_Padding);

        CreatePanel(new Point(w, h));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (m_HueSatPanel != null) {
            canvas.drawRect(m_HueSatPanel, m_HueSatPaint);
        }

        // The cursor is recomputed from the active color on each draw, not taken from the last
        // touch, so it follows changes from other panels or a switch of the active color.
        final int x = GetPointFromHue(m_Color.GetActive().GetHue());
        final int y = GetPointFromSat(m_Color.GetActive().GetSat());
        SetPoint(x, y);

        canvas.drawCircle(GetTouchPoint().x, GetTouchPoint().y, HSVColorPickerDefs.s_CursorRad, m_CursorPaint);
    }

    @Override
    protected void UpdateColor(Point point) {
        m_Color.GetActive().SetHue(GetHueFromPoint(point));
        m_Color.GetActive().SetSat(GetSatFromPoint(point));
    }

    private int GetPointFromHue(float hue) {
        // E.g. width 360 and hue 90 give x = (1 - 0.25) * 360 = 270.
        return (int) ((1.0f - hue / 360.0f) * this.getWidth());
    }

    private int GetPointFromSat(float sat) {
        return (int) ((1.0f - sat) * this.getHeight());
    }

    private float GetHueFromPoint(Point point) {
        // Inverse of GetPointFromHue: x 270 on width 360 gives 360 - 270 = 90; a zero width yields
        // 0 instead of dividing by zero.
        return (this.getWidth() > 0) ? 360.0f - ((float) point.x / (float) this.getWidth() * 360.0f) : 0.0f;
    }

    private float GetSatFromPoint(Point point) {
        // Height 200 and y 50 give 1 - 0.25 = 0.75; a zero height yields 1.
        return (this.getHeight() > 0) ? 1.0f - (float) point.y / (float) this.getHeight() : 1.0f;
    }

    public void CreatePanel(Point viewsize) {
        // The rectangle covers the whole view. The hue gradient is combined with a black-top,
        // white-bottom gradient under SCREEN, where black keeps the hue and white gives white, so
        // pure hues sit at the top, matching GetPointFromSat.
        m_HueSatPanel.set(0, 0, viewsize.x, viewsize.y);

        // create the hue gradient
        RectF r = m_HueSatPanel;
        Shader s1 = new LinearGradient(r.left, r.top, r.right, r.top, buildHueColorArray(), null, Shader.TileMode.CLAMP);

        // create the sat gradient
        Shader s2 = new LinearGradient(r.left, r.top, r.left, r.bottom, 0xff000000, 0xffffffff, Shader.TileMode.CLAMP);

        // combine both gradients into the panel paint
        m_HueSatPaint.setShader(new ComposeShader(s1, s2, PorterDuff.Mode.SCREEN));
    }

    private int[] buildHueColorArray() {

        int[] hue = new int[360 + 1];

        int count = 0;
        // Index 0 gets hue 360 and index 360 gets hue 0; with null positions the gradient spaces
        // the 361 colors evenly, matching GetPointFromHue.
        for (int i = hue.length - 1; i >= 0; i--, count++) {
            hue[count] = Color.HSVToColor(new float[]{(float) i, 1.0f, 1.0f});
        }

        return hue;
    }

    @Override
    protected boolean IsContains(Point point) {
        return (m_HueSatPanel.contains(point.x, point.y));
    }

}
