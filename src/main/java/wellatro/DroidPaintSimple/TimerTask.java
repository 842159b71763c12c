/*
 * Countdown run as an AsyncTask: the listener's OnEnter runs first, and the background loop
 * subtracts m_Timer's converted difference until the remaining time reaches zero. OnLeave runs
 * afterwards. ResetTimer refills the remaining time, lengthening a running countdown.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class TimerTask extends AsyncTask<String, Integer, Bitmap> {
	
	private CTimer m_Timer = null;
	private volatile float m_RestTime = 1.5f;
	private float m_LifeTime = 1.5f;
	private ProcessListener m_Listener = null;
	
	public TimerTask(float time, ProcessListener listener) { m_Timer = new CTimer(); m_RestTime = time; m_LifeTime = time; m_Listener = listener; }

	public synchronized void ResetTimer() { m_RestTime = m_LifeTime; }
	
	//終了をリスン
	abstract static class ProcessListener {
		void OnEnter() {					// 開始時
		}
		void OnLeave() {					// 終了時
		}
		void Execute(float restime) {		// タイマーが作動しているあいだ
		}
	}
	
	@Override
	protected void onPreExecute() {
		if (m_Listener != null) {
			m_Listener.OnEnter();
		}
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		while (m_RestTime > 0) {
			// Same monitor as ResetTimer, so a refill and a decrement never interleave.
			synchronized (this) {
				m_RestTime -= m_Timer.NanosecToSec(m_Timer.GetDiff());
			}
		}
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer ... progress) {
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (m_Listener != null) {
			m_Listener.OnLeave();
		}
	}
}
