/*
 * Base class for freehand strokes. It builds a Path from touch events and ignores moves under 4
 * pixels on both axes. By default, each accepted point adds a quadratic curve ending at the
 * midpoint, and TouchUp finishes the line at the last accepted point. Drawing is meant to wait for
 * IsValidPathData, which is set only after one accepted move.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

abstract class CDrawablePath extends CDrawable {
    private static final float TOUCH_TOLERANCE = 4.0f;
    private Path m_Path = null;
    private PointF m_Point = null;
    private boolean m_bSmooth = true;
    private boolean m_bValidPathData = false;

    public CDrawablePath(Paint paint) {
        super(paint);
        m_Path = new Path();
        m_Point = new PointF();
    }

    public CDrawablePath(Paint paint, boolean bSmooth) {
        this(paint);
        m_bSmooth = bSmooth;
    }

    @Override
    public void TouchStart(float x, float y) {
        GetPath().moveTo(x, y);
        m_Point.set(x, y);
    }

    @Override
    public void TouchMove(float x, float y) {
        // スムージング処理
        float dx = Math.abs(x - m_Point.x);
        float dy = Math.abs(y - m_Point.y);
        // From (0,0), a move to (3,3) is ignored while a move to (0,5) is accepted.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            DrawLine(x, y);
            m_Point.set(x, y);
            m_bValidPathData = true;
        }
    }

    @Override
    public void TouchUp(float x, float y) {
        // A smoothed curve stops at a midpoint, so this segment reaches the last accepted point.
        GetPath().lineTo(m_Point.x, m_Point.y);
    }

    public Path GetPath() {
        return m_Path;
    }

    protected boolean IsValidPathData() {
        return m_bValidPathData;
    }

    private void DrawLine(float x, float y) {
        if (m_bSmooth) {
            // Uses the previous point as the control point and the midpoint as the end. From (0,0)
            // to (10,4), this gives quadTo(0,0,5,2).
            GetPath().quadTo(m_Point.x,
                             m_Point.y,
                             (m_Point.x + x) * 0.5f,
                             (m_Point.y + y) * 0.5f);
        } else {
            GetPath().lineTo(x, y);
        }
    }
}
