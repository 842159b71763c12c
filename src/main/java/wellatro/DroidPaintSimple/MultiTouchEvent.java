/*
 * Turns two-finger touch moves into panning and zooming of the CanvasController's matrix. A second
 * finger landing snapshots the current matrix as the saved matrix and resets offset and scale;
 * each later move smooths the points, lets CheckState decide from the motion since the last
 * recorded points whether it is a pan, a pinch or both, and rebuilds the matrix from the saved one
 * plus the offset and clamped scale. A finger lifting ends the gesture until another second finger
 * lands.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;

import java.util.ArrayList;

import nova.math.Vector2;

public class MultiTouchEvent
{
	private CanvasController m_CanvasController = null;

	private float m_DistanceOnTouch = 0f;
	private int m_HistoryIndex = 0;
	private final int s_HistoryMax = 5;
	/**
	 * Ring of up to five recorded point lists; m_HistoryIndex is the next slot to write.
	 */
	private ArrayList<ArrayList<Vector2> > m_PointHistory = null;
	/**
	 * Bit flags from State; both start set so the first move does not fold anything into the saved
	 * matrix.
	 */
	private int m_LastState = State.Trans | State.Scale;
	private Vector2 m_TransMid = new Vector2( 0, 0 );
	private Vector2 m_ScaleMid = new Vector2( 0, 0 );
	private Vector2 m_trans = new Vector2( 0, 0 );
	private float m_scale = 1;

	private float[] m_Values = new float[9];

	private final static float TOUCH_TOLERANCE = 16;
	private final static float TRANS_TOLERANCE = 4;
	
	
	private class State
	{
		public static final int None = 0;
		public static final int Trans = 1;
		public static final int Scale = 2;
	};

	ArrayList<Vector2> m_LastPointList = new ArrayList<Vector2>();
	
	public MultiTouchEvent( CanvasController controller )
	{
		m_CanvasController  = controller;
		m_PointHistory = new ArrayList<ArrayList<Vector2> >( s_HistoryMax );
	}
	
	public boolean onTouchEvent( MotionEvent event )
	{
		if( Build.VERSION.SDK_INT > 4 )
		{
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			
			if( action == MotionEvent.ACTION_POINTER_DOWN )
			{
				ArrayList<Vector2> pointlist = GetTouchPoint( event );
				if( pointlist.size() > 1 )
				{
					m_DistanceOnTouch = Distance( pointlist.get( 0 ), pointlist.get( 1 ) );
					AddPointHistory( pointlist );
					m_TransMid = MidPoint( pointlist.get( 0 ), pointlist.get( 1 ) );
					m_ScaleMid = MidPoint( pointlist.get( 0 ), pointlist.get( 1 ) );
					m_trans.set( 0, 0 );
					m_scale = 1f;
					m_LastState = State.Trans | State.Scale;
		
					// The saved matrix is the base for every move of the gesture, so offsets and
					// scales are not compounded move after move.
					m_CanvasController.GetSavedMatrix().set( m_CanvasController.GetMatrix() );
					m_LastPointList = pointlist;
				}
				return	true;
			} else if( action == MotionEvent.ACTION_POINTER_UP )
			{
				// A zero distance fails the greater-than-10 test, so moves are ignored until a new
				// second finger lands.
				m_DistanceOnTouch = 0f;
				m_PointHistory.clear();
				m_HistoryIndex = 0;
				
				return	true;
			} else if( action == MotionEvent.ACTION_MOVE && m_DistanceOnTouch > 10f )
			{
				ArrayList<Vector2> pointlist = GetTouchPoint( event );
				if( pointlist.size() > 1 )
				{
					ArrayList<Vector2> lastpoint = GetLastPoint();

					// Each point moves 30 percent of the way toward the new reading, e.g. last x
					// 100 and raw x 200 give 130.
					final float	ratio = 0.3f;
					for( int i=0; i < 2; ++i )
					{
						pointlist.get( i ).x = Lerp( m_LastPointList.get( i ).x, pointlist.get( i ).x, ratio );
						pointlist.get( i ).y = Lerp( m_LastPointList.get( i ).y, pointlist.get( i ).y, ratio );
					}
					m_LastPointList = pointlist;
					
					int state = CheckState( pointlist, lastpoint );
					
					// Trans
					if( (state & State.Trans) > 0 )
					{
						// A component missing from a move keeps its last value and stays applied;
						// when it resumes, that value is folded into the saved matrix and its
						// reference point or distance reset, so the view does not jump.
						if( (m_LastState & State.Trans) == 0 )
						{
							m_TransMid = MidPoint( lastpoint.get( 0 ), lastpoint.get( 1 ) );
							m_CanvasController.GetSavedMatrix().postTranslate( m_trans.x, m_trans.y );
						}
						
						m_trans = MidPoint( pointlist.get( 0 ), pointlist.get( 1 ) );
						m_trans = m_trans.sub( m_TransMid );
					}

					// Scale
					if( (state & State.Scale ) > 0 )
					{
						if( (m_LastState & State.Scale) == 0 )
						{
							m_DistanceOnTouch = Distance( lastpoint.get( 0 ) , lastpoint.get( 1 ) );
							m_CanvasController.GetSavedMatrix().postScale( m_scale, m_scale, m_ScaleMid.x, m_ScaleMid.y );
						}
						
						float curdis = Distance( pointlist.get( 0 ), pointlist.get( 1 ) );
						m_scale = curdis/m_DistanceOnTouch;
					}

					m_CanvasController.GetSavedMatrix().getValues( m_Values );
					// Keeps the combined x scale within the controller's range, e.g. saved scale
					// 2, minimum 1 and m_scale 0.4 give 0.8, so m_scale becomes 0.5.
					if( m_Values[Matrix.MSCALE_X]*m_scale < m_CanvasController.GetScaleMin() )
					{
						m_scale = m_CanvasController.GetScaleMin()/m_Values[Matrix.MSCALE_X];
					}
					if( m_Values[Matrix.MSCALE_X]*m_scale > m_CanvasController.GetScaleMax() )
					{
						m_scale = m_CanvasController.GetScaleMax()/m_Values[Matrix.MSCALE_X];
					}
					
					m_CanvasController.GetMatrix().set( m_CanvasController.GetSavedMatrix() );
					m_CanvasController.PostTranslate( m_trans.x, m_trans.y );
					m_CanvasController.SetScalePivot( m_ScaleMid.x, m_ScaleMid.y );
					m_CanvasController.PostScale( m_scale, m_scale );
					m_CanvasController.Update();
					
					m_LastState = state;
					AddPointHistory( pointlist );
					
				}

				return true;
			}
		}
		
		return false;
	}

	private float Lerp( float start, float end, float time )
	{
		return	start + (end - start)*time;
	}

	private float Distance( Vector2 a, Vector2 b )
	{
		float distx = a.x - b.x;
		float disty = a.y - b.y;

		return	FloatMath.sqrt( distx*distx + disty*disty );
	}

	private Vector2 MidPoint( Vector2 a, Vector2 b )
	{
		Vector2 mid = new Vector2( a );
		return	mid.add( b ).mul( 0.5f );
	}

	public ArrayList<Vector2> GetLastPoint()
	{
		// Slot written last, e.g. index 0 after five adds gives slot 4.
		int last = (m_HistoryIndex + s_HistoryMax - 1)%s_HistoryMax;
		return	m_PointHistory.get( last );
	}
	
	public ArrayList<Vector2> GetPoint( int index )
	{
		int target = (index + s_HistoryMax - 1)%s_HistoryMax;
		return	m_PointHistory.get( target );
	}

	public void AddPointHistory( ArrayList<Vector2> point )
	{
		// Adds one empty slot whenever the write index reaches the list size, so the list grows to
		// five and is then overwritten in place.
		for( int i=0; i < m_HistoryIndex-m_PointHistory.size()+1; ++i )
		{
			m_PointHistory.add( new ArrayList<Vector2>() );
		}
		m_PointHistory.set( m_HistoryIndex, point );
		m_HistoryIndex = (m_HistoryIndex+1) % s_HistoryMax;
	}
	
	private Vector2 GetVector( int index )
	{
		Vector2 vec = new Vector2( 0, 0 );
		
		int j = 0;
		for( int i=1; i < m_PointHistory.size(); ++i )
		{
			ArrayList<Vector2> a = GetPoint( m_HistoryIndex-j );
			ArrayList<Vector2> b = GetPoint( m_HistoryIndex-j-1 );

			vec.x = a.get( index ).x - b.get( index ).x;
			vec.y = a.get( index ).y - b.get( index ).y;
			j += 1;
		}
		vec.x /= m_PointHistory.size();
		vec.y /= m_PointHistory.size();
		
		return	vec;
	}
	

	/**
	 * Compares squared per-finger motion with 16 (4 pixels) and direction cosines: one finger
	 * still while the other moves within about 45 degrees of the line between them, or fingers
	 * moving apart in direction, means Scale; fingers moving alike means Trans. E.g. last
	 * (0,0),(100,0) and now (0,1),(120,0) gives Scale.
	 */
	public int CheckState( ArrayList<Vector2> curPoint, ArrayList<Vector2> lastPoint )
	{
		Vector2 vecA = new Vector2( curPoint.get( 0 ) ).sub( lastPoint.get( 0 ) );
		Vector2 vecB = new Vector2( curPoint.get( 1 ) ).sub( lastPoint.get( 1 ) );
		Vector2 dirA = new Vector2( vecA ).nor();
		Vector2 dirB = new Vector2( vecB ).nor();
		Vector2 baseDir = new Vector2( lastPoint.get(  0 ) ).sub( lastPoint.get( 1 ) ).nor();

		int state = State.None;

		// scale
		if( (vecA.len2() <= TOUCH_TOLERANCE) && (vecB.len2() > TOUCH_TOLERANCE) )
		{
			if( Math.abs( baseDir.dot( dirB ) ) > 0.7f )
				state |= State.Scale;
			
		}
		if( (vecA.len2() > TOUCH_TOLERANCE) && (vecB.len2() <= TOUCH_TOLERANCE) )
		{
			if( Math.abs( baseDir.dot( dirA ) ) > 0.7f )
				state |= State.Scale;
			
		}
		if( dirA.dot( dirB ) > 0.7f )
		{
			state |= State.Trans;
		}
		if( dirA.dot( dirB ) < -0.3f )
		{
			state |= State.Scale;
		}

		return	state;
	}
	
	public void DebugDraw( Canvas canvas, float x, float y, Paint paint )
	{
		canvas.drawText( "state: " + m_LastState + " / scale: " + m_CanvasController.GetScale(), x, y, paint );
	}

	
	private ArrayList<Vector2> GetTouchPoint( MotionEvent event )
	{
		ArrayList<Vector2> list = new ArrayList<Vector2>( 2 );
		if( Build.VERSION.SDK_INT > 4 )
		{
			for( int i = 0; i < event.getPointerCount(); ++i )
			{
				list.add( new Vector2(event.getX( i ), event.getY( i )) );
			}
		}
		
		return	list;
	}
	
}
