/*
 * Holds one ARGB_8888 bitmap that can be recreated at a new size, recycling the old one first;
 * Destroy recycles it and leaves the field null.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;

public class OffscreenBuffer
{
	private Bitmap					m_BitmapOffScreen	= null;

	public OffscreenBuffer( int x, int y )
	{
		RemakeOffscreenBitmap( x, y );
	}
	
	public void Destroy()
	{
		ClearBitmap();
	}
	
	public Bitmap GetOffscreenBuffer()
	{
		return	m_BitmapOffScreen;
	}
	
	public int GetSize()
	{
		// Four bytes per pixel, e.g. 100 by 50 gives 20000.
		return	m_BitmapOffScreen.getWidth()*m_BitmapOffScreen.getHeight()*4;
	}
	
	public void RemakeOffscreenBitmap( int wid, int hei )
	{
		ClearBitmap();
		m_BitmapOffScreen = Bitmap.createBitmap( wid, hei, Bitmap.Config.ARGB_8888 );
	}

	private void ClearBitmap()
	{
		if( m_BitmapOffScreen != null )
		{
			m_BitmapOffScreen.recycle();
			m_BitmapOffScreen = null;
		}
	}

}
