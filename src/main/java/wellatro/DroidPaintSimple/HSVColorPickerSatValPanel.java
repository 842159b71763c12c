/*
 * Stacks an HSVColorPickerSatPanel above an HSVColorPickerValPanel in one column with right
 * padding. Each has height 0 and weight 1, so they split the column's height equally.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.widget.LinearLayout;

class HSVColorPickerSatValPanel extends LinearLayout {
    public HSVColorPickerSatValPanel(Context context, HSVColorPair color) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, 0, HSVColorPickerDefs.s_Padding, 0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);

        HSVColorPickerSatPanel sat = new HSVColorPickerSatPanel(context, color);
        this.addView(sat, lp);

        HSVColorPickerValPanel val = new HSVColorPickerValPanel(context, color);
        this.addView(val, lp);
    }
}
