/*
 * Draws a quarter-size overview of the canvas near the top-right corner and darkens the part of it
 * that lies outside the current viewport. The constructor fixes where the overview is drawn from
 * the canvas size, and SetBitmap centers the source region on the bitmap. SetMatrix reads the view
 * matrix. Draw then places the viewport rectangle using whatever SetMatrix last stored.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;

/// 控えめな全体ビュー
public class CanvasSmallView
{
    private Bitmap              m_View = null;

    /**
     * Region of m_View shown in the overview, the size of the canvas; SetBitmap moves it so that
     * it is centered on the bitmap.
     */
    private Rect                m_BitmapSrcRect = new Rect();
    private Rect                m_BitmapDstRect = new Rect();
    private Rect                m_VisibleRect = new Rect();
    private Matrix              m_Matrix = new Matrix();

    /**
     * Moves the overview 10 pixels left and 10 pixels down from the corner.
     */
    private Point               m_OffsetBase = new Point(-10, 10);
    private Point               m_OffsetSrcRect = new Point(0, 0);

    /**
     * Shrink factor of the overview; Draw also uses it to turn canvas distances into overview
     * pixels.
     */
    static final int            s_InvScale = 4;

    /**
     * Draw does not read this flag; callers query it through IsEnable.
     */
    private boolean             m_EnableDraw = false;

    private Paint               m_PaintMask = new Paint()
    {{
        setColor(0x66000000);
        setStyle(Paint.Style.FILL);
    }};

    private Paint               m_PaintEdge = new Paint()
    {{
        setColor(0xff000000);
        setStyle(Paint.Style.STROKE);
        setStrokeWidth(2.0f);
    }};

    private PointF              m_CanvasTrans = new PointF(0.0f, 0.0f);
    private PointF              m_CanvasScale = new PointF(1.0f, 1.0f);
    private float[]             m_Values = new float[9];

    /// -----------------------------------------------------------------------
    public CanvasSmallView(Bitmap bitmap, Point canvasSize)
    {
        // 表示範囲を設定
        m_BitmapSrcRect.set(0, 0, canvasSize.x, canvasSize.y);

        m_View = bitmap;

        // 表示サイズを仮設定
        int                     wid = canvasSize.x / s_InvScale;
        // An 800x480 canvas gives a 200x120 overview at (600, 0, 800, 120), which becomes (590,
        // 10, 790, 130) after the offset.
        int                     hei = canvasSize.y / s_InvScale;

        // 右上に描画
        m_BitmapDstRect.set(canvasSize.x - wid, 0, canvasSize.x, hei);
        m_VisibleRect.set(canvasSize.x - wid, 0, canvasSize.x, hei);

        // 初期オフセット位置を加算
        m_BitmapDstRect.offset(m_OffsetBase.x, m_OffsetBase.y);
        m_VisibleRect.offset(m_OffsetBase.x, m_OffsetBase.y);
    }

    /// -----------------------------------------------------------------------
    public void SetBitmap(Bitmap bitmap)
    {
        m_View = bitmap;

        // 表示範囲を補正
        if(m_View != null)
        {
            // A 1000x600 bitmap with an 800x480 source region gives an offset of (100, 60).
            m_OffsetSrcRect.set(m_View.getWidth() / 2 - m_BitmapSrcRect.width() / 2,
                m_View.getHeight() / 2 - m_BitmapSrcRect.height() / 2);

            m_BitmapSrcRect.offsetTo(m_OffsetSrcRect.x, m_OffsetSrcRect.y);
        }
    }

    /// -----------------------------------------------------------------------
    public Bitmap GetBitmap()
    {
        return m_View;
    }

    /// -----------------------------------------------------------------------
    public void Draw(Canvas canvas)
    {
        // 描画領域が確保されていなかったら描画しない
        if(m_View == null || m_View.isRecycled())
        {
            // Drawing a recycled bitmap throws, so nothing is drawn in that case or without a
            // bitmap.
            return;
        }

        // キャンバス項目枠を描画
        canvas.drawBitmap(m_View, m_BitmapSrcRect, m_BitmapDstRect, null);
        canvas.drawRect(m_BitmapDstRect, m_PaintEdge);

        // キャンバスの現在表示領域を更新
        m_VisibleRect.set(m_BitmapDstRect);

        // The inverse scale sizes the viewport: zooming the canvas in by 2 gives 0.5, so the
        // viewport rectangle is half as wide as the overview.
        m_VisibleRect.right = m_VisibleRect.left + (int)(m_BitmapDstRect.width() * m_CanvasScale.x);
        m_VisibleRect.bottom = m_VisibleRect.top + (int)(m_BitmapDstRect.height() * m_CanvasScale.y);

        // The inverse translation is the canvas point shown at the screen's top-left. Removing the
        // source offset and dividing by 4 gives overview pixels, so canvas x 500 with an offset of
        // 100 shifts the viewport 100 pixels right.
        m_VisibleRect.offset(
            (int)(m_CanvasTrans.x - m_OffsetSrcRect.x) / s_InvScale,
            (int)(m_CanvasTrans.y - m_OffsetSrcRect.y) / s_InvScale);

        // クリッピング領域で反転させる
        int                     save = canvas.save(Canvas.CLIP_SAVE_FLAG);
        // The DIFFERENCE clip leaves out the viewport, so the mask darkens only the area outside
        // it. restoreToCount then removes the clip.
        canvas.clipRect(m_VisibleRect, Region.Op.DIFFERENCE);
        canvas.drawRect(m_BitmapDstRect, m_PaintMask);
        canvas.restoreToCount(save);
    }

    /// -----------------------------------------------------------------------
    public void SetMatrix(Matrix matrix)
    {
        // The inverse maps screen to canvas. Only its scale and translation entries are read, so
        // rotation or skew is not shown.
        matrix.invert(m_Matrix);
        m_Matrix.getValues(m_Values);

        // キャンバスの位置を更新
        m_CanvasScale.set(m_Values[Matrix.MSCALE_X], m_Values[Matrix.MSCALE_Y]);
        m_CanvasTrans.set(m_Values[Matrix.MTRANS_X], m_Values[Matrix.MTRANS_Y]);
    }

    /// -----------------------------------------------------------------------
    public void SetEnable(boolean bEnable)
    {
        m_EnableDraw = bEnable;
    }

    /// -----------------------------------------------------------------------
    public boolean IsEnable()
    {
        return m_EnableDraw;
    }
}
