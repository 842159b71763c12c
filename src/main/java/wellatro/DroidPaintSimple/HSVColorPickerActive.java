/*
 * Draws two overlapping square swatches for the pair's two main colors, and a tap on one makes it
 * the active color. The lower swatch is painted first and the upper one over it, and the active
 * one gets a white outline. A touch in the overlap picks the upper swatch, which matches what is
 * seen on top.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

class HSVColorPickerActive extends HSVColorPickerColorPanelBase {

    private RectF m_UpperPanel = null;
    private RectF m_LowerPanel = null;
    private RectF m_UpperFrame = null;
    private RectF m_LowerFrame = null;

    private Paint m_PaintFrame = null;
    private HSVColorPair m_Color = null;
    /**
     * The outline stroke is twice this value, 4 px, and each frame is shifted vertically by this
     * value.
     */
    private float m_FrameWidth = 2.0f;

    public HSVColorPickerActive(Context context, HSVColorPair color) {
        super(context);

        m_Color = color;
        m_UpperPanel = new RectF();
        m_LowerPanel = new RectF();

        m_UpperFrame = new RectF();
        m_LowerFrame = new RectF();

        m_PaintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        m_PaintFrame.setColor(Color.WHITE);
        m_PaintFrame.setStyle(Paint.Style.STROKE);
        m_PaintFrame.setStrokeWidth(m_FrameWidth * 2);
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
        if (m_LowerPanel != null) {
            canvas.drawRect(m_LowerPanel, m_Color.Get(1).GetPaintRGB());

            if (m_Color.GetActiveIndex() == 1) {
                canvas.drawRect(m_LowerFrame, m_PaintFrame);
            }
        }

        if (m_UpperPanel != null) {
            canvas.drawRect(m_UpperPanel, m_Color.Get(0).GetPaintRGB());

            if (m_Color.GetActiveIndex() == 0) {
                canvas.drawRect(m_UpperFrame, m_PaintFrame);
            }
        }
    }

    /**
     * Each square is 4/3 of size wide and the two sit diagonally around the centre. E.g. a 300x240
     * view: size = min(150, 120) = 120, centre (150, 120), upper (30,0)-(190,160), lower
     * (110,80)-(270,240), overlapping in (110,80)-(190,160).
     */
    public void CreatePanel(Point viewsize) {
        final float rate = 1.0f / 3.0f;
        float size = Math.min(viewsize.x / 2, viewsize.y / 2);
        Point center = new Point(viewsize.x / 2, viewsize.y / 2);

        m_UpperPanel.set(center.x - size, center.y - size, center.x + size * rate, center.y + size * rate);
        m_LowerPanel.set(center.x - size * rate, center.y - size * rate, center.x + size, center.y + size);

        m_UpperFrame.set(m_UpperPanel);
        m_LowerFrame.set(m_LowerPanel);

        // Frames are copies of the panels moved 2 px, the upper one down and the lower one up.
        m_UpperFrame.offset(0.0f, m_FrameWidth);
        m_LowerFrame.offset(0.0f, -m_FrameWidth);
    }

    @Override
    protected void UpdateColor(Point point) {
        // Upper is tested first, so a tap in the overlap selects index 0; SetActive then notifies
        // the pair's listeners.
        if (m_UpperPanel.contains(point.x, point.y)) {
            m_Color.SetActive(0);
        } else if (m_LowerPanel.contains(point.x, point.y)) {
            m_Color.SetActive(1);
        }
    }

    @Override
    protected boolean IsContains(Point point) {
        return (m_UpperPanel.contains(point.x, point.y) || m_LowerPanel.contains(point.x, point.y));
    }
}
