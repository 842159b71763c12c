/*
 * Shows a color as a hex string in bold white monospace text. It registers with the pair and
 * rewrites the text from the unit passed with each edit or active-change event, and from the
 * active unit at construction.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

class HSVColorPickerLabelHex extends LinearLayout {

    private float m_TextSize = 32.0f;
    private TextView m_TextView = null;
    private HSVColorPair m_Color = null;

    private HSVColorPair.Listener m_Listener = new HSVColorPair.Listener() {

        @Override
        public void OnUpdateColor(HSVColorUnit color) {
            UpdateText(color);
        }

        @Override
        public void OnChangeActive(HSVColorUnit color) {
            UpdateText(color);
        }

    };

    public HSVColorPickerLabelHex(Context context, HSVColorPair color, int width, float height) {
        super(context);

        m_Color = color;
        m_Color.AddListener(m_Listener);

        // Text size in pixels is half the given height, e.g. height 64 gives 32 px.
        m_TextSize = height / 2.0f;

        this.setGravity(Gravity.CENTER_VERTICAL);

        m_TextView = new TextView(context);
        InitTextView(m_TextView);
        this.addView(m_TextView);

        UpdateText(m_Color.GetActive());

        // Runs after the first UpdateText, so the label already holds a color string when it is
        // passed in.
        TextUtility.CompressTextWidth(m_TextView, width);
    }

    private void InitTextView(TextView label) {
        label.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_TextSize);
        label.setTextColor(Color.WHITE);
    }

    private void UpdateText(HSVColorUnit color) {
        // %06x zero-pads to six hex digits, e.g. 0x0000ff becomes "0000ff" and is shown as
        // "#0000FF".
        final String hexcolor = String.format("%06x", color.GetRGB());
        m_TextView.setText("#" + hexcolor.toUpperCase());
    }
}
