/*
 * Makes CDrawableTextHemming brushes whose text comes from a CTextInputDialog, created on first
 * selection and shown on each one; before any selection the text is "T", and the size cap is 80.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;

final class HemmingTextBrushFactory extends CFactory{

	private CTextInputDialog m_TextInputDialog = null;
	
	@Override
	public CDrawable Create(Context context, Paint paint, int secondcolor) {
		if ( m_TextInputDialog != null )
			return new CDrawableTextHemming(paint, secondcolor, m_TextInputDialog.GetText());
		else 
			return new CDrawableTextHemming(paint, secondcolor, "T");
	}

	@Override
	public void OnSelected(Context context) {
		if ( m_TextInputDialog == null ) m_TextInputDialog = new CTextInputDialog();
		m_TextInputDialog.Show(context);
	}
	
	@Override
	public int GetBrushSizeMax() {
		return 80;
	}

}
