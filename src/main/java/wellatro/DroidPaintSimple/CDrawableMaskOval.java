/*
 * Oval mask shape: it replaces the path with an oval fitted to the dragged rectangle.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

class CDrawableMaskOval extends CDrawableMaskShape {

    public CDrawableMaskOval(Paint paint, CBrushPluginMasking clipMask) {
        super(clipMask);
    }

    @Override
    protected void UpdatePath(Path path, RectF rect, Path.Direction direction) {
        // Resetting keeps only the current drag's oval instead of stacking one oval per move.
        path.reset();
        path.addOval(rect, direction);
    }

}
