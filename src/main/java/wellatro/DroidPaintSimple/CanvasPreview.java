/*
 * Shows an enlarged copy of part of m_Preview inside a square window that the user drags, with a
 * crosshair marking the window's center. Touch events move the window through SetCenterPosition.
 * That method rebuilds m_Matrix from the canvas translation and scale last passed to SetTrans and
 * SetScale, moves m_DrawRect and widens the dirty region. GetCenter maps the window center back to
 * canvas coordinates, and Draw paints the window onto a caller's canvas.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

// タッチした部分のプレビュー用複製表示
class CanvasPreview
{
    /**
     * The bitmap that is magnified. Its size at construction fixes m_DisplaySize, and SetBitmap
     * does not change that size.
     */
    private Bitmap              m_Preview = null;
    /**
     * The on-screen window, centered on the cursor. Its center is the point that GetCenter,
     * DrawCross and PickCenterColor use. Until ResetPosition or a touch moves it, it covers the
     * whole bitmap and m_Matrix stays identity.
     */
    private Rect                m_DrawRect = null;
    private Paint               m_Paint = null;
    private Matrix              m_Matrix = null;
    private BrushDirtyRect      m_DirtyRect = null;

    private Point               m_DisplaySize = null;
    private Point               m_DisplayCenter = null;
    /**
     * Half the window's side. The constructor rescales it by Def.s_DisplayScaleRatio, so a ratio
     * of 1.5 gives 150.
     */
    private int                 m_RectRadius = 100;
    private int                 m_CursorRadius = 10;
    /**
     * Extra magnification applied after the canvas transform.
     */
    private final float         m_Scale = 2.0f;
    /**
     * GetCenter reuses this object, so every call returns the same Point and overwrites the
     * previous result.
     */
    private Point               m_Center = new Point();
    Paint                       m_PaintText = new Paint()
    {{
        setAntiAlias(true);
        setColor(Color.WHITE);
        setTextAlign(Align.LEFT);
        setTextSize(20.0f * Def.s_DisplayScaleRatio);
        setShadowLayer(2, 0, 0, Color.TRANSPARENT);
    }};

    private Point               m_BitmapPivot = new Point(0, 0);
    /**
     * Gap from the touch-down point to the window center. Keeping it lets a drag move the window
     * without snapping its center under the finger.
     */
    private Point               m_Offset = new Point(0, 0);
    /**
     * Only reported back by onTouchEvent and IsEnable; the window moves on touches whether or not
     * it is set.
     */
    private boolean             m_bEnable = false;
    /**
     * Canvas translation and scale. They change m_Matrix only at the next SetCenterPosition.
     */
    private PointF              m_CanvasTrans = new PointF(0.0f, 0.0f);
    private PointF              m_CanvasScale = new PointF(1.0f, 1.0f);

    /// -----------------------------------------------------------------------
    public CanvasPreview(Bitmap bitmap)
    {
        m_Preview = bitmap;

        int                     wid = m_Preview.getWidth();
        int                     hei = m_Preview.getHeight();

        m_RectRadius = (int)(100 * Def.s_DisplayScaleRatio);
        m_CursorRadius = (int)(10 * Def.s_DisplayScaleRatio);

        // 表示の中心座標
        m_DisplayCenter = new Point(wid >> 1, hei >> 1);
        m_DisplaySize = new Point(wid, hei);

        m_DrawRect = new Rect(0, 0, wid, hei);

        m_Matrix = new Matrix();

        m_Paint = new Paint();
        SetupPaint(m_Paint);

        // ブラシの軌跡のダーティーマネージャ初期化
        m_DirtyRect = new BrushDirtyRect();
        // Starts the dirty region at the display center, which is the same point ResetPosition
        // moves the window to.
        m_DirtyRect.Initialize(m_DisplayCenter.x, m_DisplayCenter.y);
    }

    /// -----------------------------------------------------------------------
    public void SetBitmap(Bitmap bitmap)
    {
        m_Preview = bitmap;
    }

    /// -----------------------------------------------------------------------
    public Bitmap GetBitmap()
    {
        return m_Preview;
    }

    /// -----------------------------------------------------------------------
    public void ResetPosition()
    {
        SetCenterPosition(m_DisplayCenter.x, m_DisplayCenter.y);
    }

    /// -----------------------------------------------------------------------
    public Point GetCenter()
    {
        m_Center.set(m_DrawRect.centerX(), m_DrawRect.centerY());

        // 移動と拡縮の補正
        m_Center.x = (int)((m_Center.x - m_CanvasTrans.x) / m_CanvasScale.x);
        m_Center.y = (int)((m_Center.y - m_CanvasTrans.y) / m_CanvasScale.y);

        return m_Center;
    }

    /// -----------------------------------------------------------------------
    public Rect GetDirtyRect()
    {
        return m_DirtyRect.GetDirtyRect();
    }

    /// -----------------------------------------------------------------------
    public void Draw(Canvas canvas)
    {
        // Clip first so the dim layer, the magnified bitmap and the outline stay inside the
        // window.
        canvas.clipRect(m_DrawRect);
        canvas.drawColor(0x33000000);
        canvas.drawBitmap(m_Preview, m_Matrix, null);
        canvas.drawRect(m_DrawRect, m_Paint);
        DrawCross(canvas, m_DrawRect.centerX(), m_DrawRect.centerY(), m_CursorRadius);
    }

    /// -----------------------------------------------------------------------
    private String PickCenterColor()
    {
        // Reads the pixel under the crosshair and writes each channel as two hex digits, so opaque
        // white gives "R:ff G:ff B:ff A:ff".
        int                     color = m_Preview.getPixel(m_DrawRect.centerX(), m_DrawRect.centerY());
        return String.format("R:%02x G:%02x B:%02x A:%02x", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    /// -----------------------------------------------------------------------
    private void DrawCross(Canvas canvas, int x, int y, int radius)
    {
        canvas.drawLine(x - radius, y, x + radius, y, m_Paint);
        canvas.drawLine(x, y - radius, x, y + radius, m_Paint);
    }

    /// -----------------------------------------------------------------------
    public boolean onTouchEvent(MotionEvent event)
    {
        // Raw screen coordinates are used so that the offset stored on ACTION_DOWN and the
        // positions of later events share one coordinate space.
        int                     rawx = (int)event.getRawX();
        int                     rawy = (int)event.getRawY();

        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // With the center at (200, 200) and a touch at (230, 210), the offset is (-30, -10);
            // moving the finger to (330, 210) puts the center at (300, 200).
            m_Offset.x = m_DrawRect.centerX() - rawx;
            m_Offset.y = m_DrawRect.centerY() - rawy;
            break;

        case MotionEvent.ACTION_MOVE:
            SetCenterPosition(m_Offset.x + rawx, m_Offset.y + rawy);
            break;

        case MotionEvent.ACTION_UP:
            // Release applies the final position the same way MOVE does. Other actions leave the
            // window where it is.
            SetCenterPosition(m_Offset.x + rawx, m_Offset.y + rawy);
            break;
        }

        // The result is the enabled flag, not whether the event was used.
        return m_bEnable;
    }

    /// -----------------------------------------------------------------------
    public boolean IsEnable()
    {
        return m_bEnable;
    }

    /// -----------------------------------------------------------------------
    public void SetEnable(boolean bEnable)
    {
        m_bEnable = bEnable;
    }

    /// -----------------------------------------------------------------------
    public void SetTrans(PointF trans)
    {
        // Only stored; it reaches m_Matrix at the next SetCenterPosition.
        m_CanvasTrans.set(trans);
    }

    /// -----------------------------------------------------------------------
    public void SetScale(float scale)
    {
        m_CanvasScale.set(scale, scale);
    }

    /// -----------------------------------------------------------------------
    private void SetCenterPosition(int x, int y)
    {
        // 表示範囲に補正
        int                     cx = Math.min(Math.max(x, 0), m_DisplaySize.x - 1);
        // Clamp into the display: with a width of 480, x = -20 becomes 0 and x = 600 becomes 479.
        int                     cy = Math.min(Math.max(y, 0), m_DisplaySize.y - 1);

        m_BitmapPivot.set(cx - m_Preview.getWidth() / 2, cy - m_Preview.getHeight() / 2);

        // 移動と拡縮の補正
        m_Matrix.setScale(m_CanvasScale.x, m_CanvasScale.y);
        m_Matrix.postTranslate(m_CanvasTrans.x, m_CanvasTrans.y);

        m_Matrix.postScale(m_Scale, m_Scale);
        // For even sizes this shift works out to cx*(1 - m_Scale), so a point that the canvas
        // transform puts at q lands at cx + m_Scale*(q - cx). The point under the cursor stays
        // fixed and its surroundings double; with cx = 100 and q = 110 the point lands at 120.
        m_Matrix.postTranslate(
            cx - (m_Preview.getWidth() / 2 + m_BitmapPivot.x * m_Scale) - m_Preview.getWidth() / 2 * (m_Scale - 1.0f),
            cy - (m_Preview.getHeight() / 2 + m_BitmapPivot.y * m_Scale) - m_Preview.getHeight() / 2 * (m_Scale - 1.0f));

        // The window is a square of side 2*m_RectRadius around the clamped center.
        m_DrawRect.set(cx - m_RectRadius,
            cy - m_RectRadius,
            cx + m_RectRadius,
            cy + m_RectRadius);

        // ダーティー領域の更新
        m_DirtyRect.Update(cx, cy, GetDirtyRectRadius());
    }

    /// -----------------------------------------------------------------------
    private void SetupPaint(Paint paint)
    {
        // White 2-pixel round stroke, used for both the window outline and the crosshair.
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2.0f);
    }

    /// -----------------------------------------------------------------------
    private int GetDirtyRectRadius()
    {
        // Margin of at least 5 pixels or 10 percent, whichever is larger: a radius of 100 gives
        // max(105, 110) = 110, and 40 gives max(45, 44) = 45.
        return Math.max(m_RectRadius + 5, (int)(m_RectRadius * 1.1f));
    }
}
