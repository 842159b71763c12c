/*
 * Brush-shaped mask stroke. It draws in the mask color while the finger moves. On lift it turns
 * the stroke's outline into a fill path and adds that to the clip mask.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

class CDrawableMaskPath extends CDrawablePath {
    private Path m_ClipPath = null;
    private CBrushPluginMasking m_ClipMask = null;

    public CDrawableMaskPath(Paint paint, CBrushPluginMasking clipMask) {
        super(paint);
        m_ClipMask = clipMask;
        m_ClipPath = new Path();
        // The stroke width and other settings come from the given paint; only the color is
        // replaced.
        GetPaint().setColor(Def.s_MaskColor);
    }

    @Override
    public boolean IsMaskBrush() {
        return true;
    }

    @Override
    public void TouchUp(float x, float y) {
        super.TouchUp(x, y);
        // 書き終わったら色を抜く
        GetPaint().setColor(0x00000000);

        // ブラシの塗りつぶし形状をパスとして取得できた場合
        if (GetPaint().getFillPath(GetPath(), m_ClipPath)) {
            m_ClipMask.AddPath(m_ClipPath);
        }
    }

    @Override
    public void Draw(Canvas canvas) {
        if (IsValidPathData()) {
            canvas.drawPath(GetPath(), GetPaint());
        }
    }

    @Override
    public Rect GetDirtyRect() {
        return null;
    }
}
