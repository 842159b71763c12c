/*
 * AsyncTask that shows an optional progress dialog and runs a ProcessListener's Execute on a
 * worker thread. Back on the UI thread, it calls OnLeave, dismisses the dialog and marks itself
 * finished.
 */
package wellatro.DroidPaintSimple;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

class CBackGroundTask extends AsyncTask<String, Integer, Bitmap> {

	/**
	 * Both hooks do nothing by default. Execute runs off the UI thread, while OnLeave runs on it.
	 */
	abstract static class ProcessListener {
		void Execute() {
		}

		void OnLeave() {
		}
	};

	private ProgressDialog m_Dialog = null;
	private ProcessListener m_Process = null;
	private boolean m_bFinish = false;

	public CBackGroundTask(ProgressDialog dialog, ProcessListener process) {
		m_Dialog = dialog;
		m_Process = process;
	}

	public CBackGroundTask(ProgressDialog dialog) {
		this(dialog, null);
	}

	public void SetProcessListener(ProcessListener process) {
		m_Process = process;
	}

	/**
	 * Becomes true only in onPostExecute, which a cancelled task does not reach.
	 */
	public boolean IsFinished() {
		return m_bFinish;
	}

	@Override
	protected void onPreExecute() {
		// ビジーダイアログ表示
		if (m_Dialog != null) {
			m_Dialog.show();
		}
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// メイン処理実行
		if (m_Process != null) {
			m_Process.Execute();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	// メインの処理が終わった後に呼ばれる
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// 追加の後処理が必要な場合
		if (m_Process != null) {
			// OnLeave runs before the dialog is dismissed, so its work happens while the dialog is
			// still showing.
			m_Process.OnLeave();
		}
		// ビジーダイアログ終了
		if (m_Dialog != null) {
			DismissDialogSafety();
		}
		m_bFinish = true;
	}

	/**
	 * Any exception from dismiss is swallowed, and the dialog reference is cleared only when
	 * dismiss succeeded.
	 */
	private void DismissDialogSafety() {
		try {
			m_Dialog.dismiss();
			m_Dialog = null;
		} catch (Exception e) {

		}
	}

	/////////////////////////////////////////////////////////////////////////
	protected ProgressDialog GetDialog() {
		return m_Dialog;
	}
}
