/*
 * Rectangle mask shape: it replaces the path with the dragged rectangle.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

class CDrawableMaskRect extends CDrawableMaskShape {

    public CDrawableMaskRect(Paint paint, CBrushPluginMasking clipMask) {
        super(clipMask);
    }

    @Override
    protected void UpdatePath(Path path, RectF rect, Path.Direction direction) {
        // Resetting keeps only the current drag's rectangle instead of stacking one rectangle per
        // move.
        path.reset();
        path.addRect(rect, direction);
    }

}
