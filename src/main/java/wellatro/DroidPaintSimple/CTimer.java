/*
 * Measures the nanoseconds between successive GetDiff calls, where the first call counts from
 * construction, and converts them to seconds.
 */
package wellatro.DroidPaintSimple;

class CTimer
{
	private long					m_LastTime;
	
	public CTimer()
	{
		m_LastTime = System.nanoTime();
	}
	
	public final long GetDiff()
	{
		final long	curTime = System.nanoTime();

		final long diffTime = curTime - m_LastTime;
		m_LastTime = curTime;
		
		return diffTime;
	}
	
	public final float NanosecToSec(long diffTime)
	{
		return (float)(diffTime * 1e-9);
	}
}
