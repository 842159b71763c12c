/*
 * Builds the bottom row: the option panel, then a cancel and an ok button, each button given half
 * the width the panel gets. Cancel only finishes the activity. Ok packs every color into a result
 * Intent before finishing.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

class HSVColorPickerBottomView extends LinearLayout {
    public HSVColorPickerBottomView(final Activity context, final HSVColorPair color, int width) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(0, HSVColorPickerDefs.s_Padding, 0, HSVColorPickerDefs.s_Padding);

        int w = LayoutMath.CalcWidth(width, 0.50f);

        HSVColorPickerOptionPanel panel = new HSVColorPickerOptionPanel(context);
        this.addView(panel, w, LinearLayout.LayoutParams.FILL_PARENT);

        Button b = new Button(context);
        b.setText("cancel");
        b.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with Activity.RESULT_CANCELED.
                context.finish();
            }

        });
        this.addView(b, w / 2, LinearLayout.LayoutParams.FILL_PARENT);

        w = LayoutMath.CalcWidth(width, 0.50f);

        b = new Button(context);
        b.setText("ok");
        b.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Extras are color_upper, color_lower and color_pallet0 up to color_palletN-1 for
                // N pallet slots, each from GetARGBForOut; setResult comes before finish so the
                // caller receives them.
                Intent intent = new Intent();
                intent.putExtra("color_upper", color.Get(0).GetARGBForOut());
                intent.putExtra("color_lower", color.Get(1).GetARGBForOut());

                for (int i = 0; i < color.GetUserPalletNum(); i++) {
                    intent.putExtra("color_pallet" + i, color.GetUserPallet(i).GetARGBForOut());
                }

                context.setResult(Activity.RESULT_OK, intent);

                context.finish();
            }

        });
        this.addView(b, w / 2, LinearLayout.LayoutParams.FILL_PARENT);
    }
}
