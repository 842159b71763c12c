/*
 * Asks the media scanner to scan one file with a given MIME type and reports the result to a
 * callback. The constructor only creates the connection; Start stores the callback and connects,
 * onMediaScannerConnected issues the scan, and onScanCompleted runs the callback and then
 * disconnects even if the callback throws.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
	public interface onScanCompletedProcess
	{
		public void onFinish( String path, Uri uri );
	};

	private onScanCompletedProcess m_FinishProcess = null;
	private MediaScannerConnection m_Connection = null;
	private String m_MimeType = "";
	private String m_Path = "";

	public MediaScannerNotifier( Context context, String path, String mimetype )
	{
		m_Path = path;
		m_MimeType = mimetype;
		m_Connection = new MediaScannerConnection( context, this );
	}

	public void Start( onScanCompletedProcess lambda )
	{
		m_FinishProcess = lambda;
		m_Connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		m_Connection.scanFile( m_Path, m_MimeType );
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		try
		{
			if( m_FinishProcess != null )
			{
				m_FinishProcess.onFinish( path, uri );
			}
		} finally
		{
			m_Connection.disconnect();
		}
	}

};
