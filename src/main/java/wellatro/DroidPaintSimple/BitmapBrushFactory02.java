/*
 * Text brush factory: selecting the brush opens a text input dialog, and each
 * CDrawableBitmapTextOnPath it creates receives the paint, the second color and the dialog's
 * current text.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;

final class BitmapBrushFactory02 extends CFactory {

	private CTextInputDialog m_TextInputDialog = null;
	
	public BitmapBrushFactory02() {
	}
	
	@Override
	public CDrawable Create(Context context, Paint paint, int iSecondColor) {
		CDrawable drawable = null;
		// Until OnSelected has run once there is no dialog, so brushes fall back to the single
		// letter T.
		if (m_TextInputDialog != null) {
			// Bitmapオブジェクト生成
			drawable = new CDrawableBitmapTextOnPath(paint, iSecondColor, m_TextInputDialog.GetText());
		}
		else{
			// Bitmapオブジェクト生成
			drawable = new CDrawableBitmapTextOnPath(paint, iSecondColor, "T");
		}
		return drawable;
	}
	
	/**
	 * The dialog is created on the first selection and the same instance is shown again on later
	 * ones.
	 */
	@Override
	public void OnSelected(Context context) {
		// ダイアログ・ポップアップ表示
		if (m_TextInputDialog == null) {
			m_TextInputDialog = new CTextInputDialog();
		}
		m_TextInputDialog.Show(context);
	}
}
