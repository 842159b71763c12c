/*
 * Text brush factory: OnSelected lazily creates one CTextInputDialog and shows it, and Create
 * draws that dialog's current text. "T" is used before the dialog has ever been opened.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

final class TextBrushFactory extends CFactory {

	private CTextInputDialog m_TextInputDialog = null;

	public CDrawable Create(Context context, Paint paint, int secondcolor) {
		if (m_TextInputDialog != null) {
			return new CDrawableText(paint, m_TextInputDialog.GetText());
		}
		else {
			return new CDrawableText(paint, "T");
		}
	}

	public MaskFilter CreateMaskFilter() {
		// Light direction (1,1,1), ambient 0.4, specular 6 and blur radius 3.5.
		return new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);
	}

	public void OnSelected(Context context) {
		if (m_TextInputDialog == null) {
			m_TextInputDialog = new CTextInputDialog();
		}
		m_TextInputDialog.Show(context);
	}
}
