/*
 * Background task whose progress dialog is created from the activity, shows a message from a
 * string resource, uses a spinner and cannot be cancelled by the user.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.app.ProgressDialog;

class CBackGroundTaskWithProgress extends CBackGroundTask {
	
	public CBackGroundTaskWithProgress(Activity activity, int iRid, ProcessListener process){
		// バックグラウンド処理に付随する同期調整のダイアログ作成
		super(new ProgressDialog(activity), process);
		// リソースを取得
		GetDialog().setMessage(activity.getResources().getText(iRid).toString());
		// 設定
		GetDialog().setIndeterminate(false);
		// Because the dialog cannot be cancelled, back presses do not hide it; it closes only in
		// onPostExecute.
		GetDialog().setCancelable(false);
		// ドーナツ型に設定
		GetDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

}
