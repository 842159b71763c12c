/*
 * Keeps two same-size bitmaps that a background thread keeps drawing into through a DrawableObject
 * while OnDraw copies one of them onto a view's canvas. Each buffer's dirty flag acts as a lock: a
 * side claims a buffer by setting it true and owns it only if it was false, then releases it with
 * false. Start has to run before Destroy, which clears the loop flag and spins until the thread
 * ends.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class PaintBuffer {

	final class Buffer {
		private Bitmap m_Bitmap = null;
		private Canvas m_Canvas = null;
		private boolean m_Dirty = false;
		
		public Buffer( Point size )
		{
			m_Bitmap = Bitmap.createBitmap( size.x, size.y, Bitmap.Config.ARGB_8888 );
			m_Canvas = new Canvas( m_Bitmap );
		}
		
		public Bitmap GetBitmap() 			{ return m_Bitmap; }
		public Canvas GetCanvas() 			{ return m_Canvas; }
		// Returns the flag it replaces, so that a side checks and takes a buffer in one step.
		public synchronized boolean SetDirty( boolean flag ){ final boolean dirty = m_Dirty; m_Dirty = flag; return dirty; }
		public synchronized boolean IsDirty()	{ return m_Dirty; }
	};
	
	public abstract static class DrawableObject
	{
		void Draw( Canvas canvas )
		{
			
		}
	};
	
	private Buffer[]			 m_Buffer		 = null;
	private DrawableObject		 m_DrawableObject = null;
	private Thread				 m_BackGroundWorker = null;
	/**
	 * Volatile so the worker loop sees a stop made from another thread.
	 */
	private volatile boolean	 m_bUpdateThread = false;
	private Paint				 m_BitmapPaint = null;

	private int m_FixedIndex = 0;

    public PaintBuffer( Point size )
    {
    	m_Buffer = new Buffer[]{ new Buffer( size ), new Buffer( size ) };
    	m_DrawableObject = new DrawableObject() { };
    	m_BitmapPaint = new Paint( Paint.DITHER_FLAG );
    }
    
    public PaintBuffer( DisplayMetrics metrics )
    {
    	this( new Point( metrics.widthPixels, metrics.heightPixels ) );
    }
    
    public void Start()
    {
    	m_bUpdateThread = true;
    	m_BackGroundWorker = new Thread(new Runnable() {
			@Override
			public void run() {
				while( m_bUpdateThread )
				{
					Draw();
				}
			}
		});
    	m_BackGroundWorker.start();
    }
    
    public void Destroy()
    {
    	m_bUpdateThread = false;
    	while( m_BackGroundWorker.isAlive() )
    	{
    		// wait
    	}
    	m_BackGroundWorker = null;
    }
    
    public void SetDrawableObject( DrawableObject obj )
    {
    	m_DrawableObject = obj;
    }
    
	public void Draw()
	{
		for( Buffer buf : m_Buffer )
		{
			// Buffers held by OnDraw are skipped this pass and redrawn on the next loop.
			if( buf.SetDirty( true ) == false )
			{
				m_DrawableObject.Draw( buf.GetCanvas() );
				buf.SetDirty( false );
			}
		}
	}

	public void OnDraw( Canvas canvas )
	{
		for( Buffer buf : m_Buffer )
		{
			// Copies the first free buffer and stops; if both are being drawn, nothing is drawn
			// this call.
			if( buf.SetDirty( true ) == false )
			{
				canvas.drawBitmap( buf.GetBitmap(), 0, 0, m_BitmapPaint  );
				buf.SetDirty( false );
				
				break;
			}
		}
	}

};
