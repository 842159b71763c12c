/*
 * Shrinks a TextView horizontally so its text fits a width, never stretching it.
 */
package wellatro.DroidPaintSimple;

import android.widget.TextView;

class TextUtility {
	
	public static void CompressTextWidth(TextView textView, float width) {
		
		float textwidth = textView.getPaint().measureText(textView.getText().toString()) + 5.0f; // 文字の横幅だけしらべて
		// Width 90 with measured text 95 gives 90 / 100 = 0.9.
		float textScaleX = width / textwidth;
		
		// テキストが入り切らないときは、横に押し縮める
		if (textScaleX < 1.0f) {
			textView.setTextScaleX(textScaleX);
		}
	}
}
