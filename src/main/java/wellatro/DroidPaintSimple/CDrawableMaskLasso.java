/*
 * Freehand lasso mask stroke. It draws its outline with the mask paint while the finger moves. On
 * lift it makes itself transparent, closes the path and adds it to the shared clip mask.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

class CDrawableMaskLasso extends CDrawablePath {

    private CBrushPluginMasking m_ClipMask = null;

    public CDrawableMaskLasso(Paint paint, CBrushPluginMasking clipMask) {
        // The paint argument is ignored; the stroke uses the masking plugin's paint at half its
        // stroke width, so a width of 10 becomes 5.
        super(clipMask.GetPaint(1.0f));
        m_ClipMask = clipMask;
        GetPaint().setStrokeWidth(GetPaint().getStrokeWidth() * 0.5f);
    }

    @Override
    public boolean IsMaskBrush() {
        return true;
    }

    @Override
    public void TouchUp(float x, float y) {
        // The base class appends the last accepted point before the path is closed.
        super.TouchUp(x, y);
        // 書き終わったら色を抜く
        GetPaint().setColor(0x00000000);

        // パスデータが何もない場合処理しない
        if (!GetPath().isEmpty()) {
            // パスを閉じる
            GetPath().close();
            // Only non-empty paths reach the mask, so a bare tap adds nothing.
            m_ClipMask.AddPath(GetPath());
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
