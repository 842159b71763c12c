/*
 * Writes debug-level log lines under one process-wide tag that any caller can replace.
 */
package nova.debug;

import android.util.Log;

public class DebugTrace
{	
	private static String m_Tag = "Application";
	public static void SetTag(String tag)
	{
		m_Tag = tag;
	}
	public static void Print (String text)
	{	
		Log.d(m_Tag, text);
	}
}
