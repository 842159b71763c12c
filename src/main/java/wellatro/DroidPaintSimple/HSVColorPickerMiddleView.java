/*
 * Lays out a row with the saturation/value column on a 0.65 share of the width and the
 * active-color swatches on the remaining 0.35, both filling the row's height, with vertical
 * padding around the row.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.widget.LinearLayout;

class HSVColorPickerMiddleView extends LinearLayout {

    public HSVColorPickerMiddleView(Context context, HSVColorPair color, int width) {
        super(context);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(0, HSVColorPickerDefs.s_Padding, 0, HSVColorPickerDefs.s_Padding);

        int w = LayoutMath.CalcWidth(width, 0.65f);

        HSVColorPickerSatValPanel satval = new HSVColorPickerSatValPanel(context, color);
        this.addView(satval, w, LinearLayout.LayoutParams.FILL_PARENT);

        w = LayoutMath.CalcWidth(width, 1.0f - 0.65f);

        HSVColorPickerActive active = new HSVColorPickerActive(context, color);
        this.addView(active, w, LinearLayout.LayoutParams.FILL_PARENT);

    }

}
