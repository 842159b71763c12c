/*
 * Shows one checkbox bound to the global Def.s_IsKidsMode flag.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class HSVColorPickerOptionPanel extends LinearLayout {

    public HSVColorPickerOptionPanel(Context context) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        CheckBox label = new CheckBox(context);
        label.setTextColor(Color.WHITE);
        label.setText("Kidsmode");
        label.setTextSize(20.0f);
        this.addView(label);
        // Set before the listener is attached, so this initial sync writes nothing back.
        label.setChecked(Def.s_IsKidsMode);

        label.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written at once on each toggle, so pressing cancel in the bottom row does not
                // undo it.
                Def.s_IsKidsMode = isChecked;
            }

        });
    }

}
