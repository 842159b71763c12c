/*
 * Turns the list into a drag-to-reorder list only while sort mode is on and the adapter implements
 * SortableAdapter; otherwise every touch goes straight to ListView. Each event is mapped to a row
 * with pointToPosition. A press on a row records that row and arms a timer. While a drag runs,
 * moves set the adapter's hover row and are consumed. An up or cancel clears the adapter's
 * selected and hover marks.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be dragged onto each other in sort mode. A drag starts after a long press
 * or a move past the touch slop, so taps still reach the rows. The list only reports the drop;
 * the listener reorders the data.
 */
class DragDropListView extends ListView
{
	public interface DropListener
	{
		void drop(int from, int to);
	}

	public interface SortableAdapter
	{
		int getSelectedPosition();
		void setSelectedPosition(int position);
		void setHoverPosition(int position);
	}

	private boolean			m_SortMode		= false;
	private DropListener	m_DropListener	= null;
	private boolean			m_Dragging		= false;
	/**
	 * Row under the finger at ACTION_DOWN. INVALID_POSITION means the press missed every row, and
	 * then neither the timer nor the slop check can start a drag.
	 */
	private int				m_From			= INVALID_POSITION;
	private float			m_DownX			= 0;
	private float			m_DownY			= 0;
	/**
	 * Distance in pixels the finger may move from the down point before the move counts as a drag.
	 * It is read from the platform configuration once, at construction.
	 */
	private final int		m_TouchSlop;

	private final Runnable	m_LongPress = new Runnable()
	{
		@Override
		public void run()
		{
			StartDrag();
		}
	};

	public DragDropListView(Context context)
	{
		super(context);
		m_TouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSortMode(boolean sortmode)
	{
		m_SortMode = sortmode;
	}

	public void setOnDropListener(DropListener listener)
	{
		m_DropListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (m_SortMode == false || !(getAdapter() instanceof SortableAdapter))
		{
			return super.dispatchTouchEvent(event);
		}

		final int position = pointToPosition((int)event.getX(), (int)event.getY());

		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			m_DownX = event.getX();
			m_DownY = event.getY();
			m_From = position;
			if (m_From != INVALID_POSITION)
			{
				postDelayed(m_LongPress, ViewConfiguration.getLongPressTimeout());
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Math.hypot gives the straight-line distance. With a slop of 8, a move of 6 right and
			// 6 down is about 8.49, so it starts the drag.
			if (m_Dragging == false && m_From != INVALID_POSITION
					&& Math.hypot(event.getX() - m_DownX, event.getY() - m_DownY) > m_TouchSlop)
			{
				StartDrag();
			}
			if (m_Dragging)
			{
				((SortableAdapter)getAdapter()).setHoverPosition(position);
				// Returning true keeps these moves from ListView's own handling, such as
				// scrolling, while a row is dragged.
				return true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (m_Dragging)
			{
				// A drop outside every row only ends the drag, and the listener is not called.
				if (position != INVALID_POSITION && m_DropListener != null)
				{
					m_DropListener.drop(m_From, position);
				}
				EndDrag();
				return true;
			}
			// An up before the long-press timeout drops the pending timer, so a plain tap never
			// turns into a drag after the finger has left.
			removeCallbacks(m_LongPress);
			break;

		case MotionEvent.ACTION_CANCEL:
			if (m_Dragging)
			{
				EndDrag();
				return true;
			}
			removeCallbacks(m_LongPress);
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	private void StartDrag()
	{
		m_Dragging = true;
		// Removes the timer here as well, because a drag started by the slop check may still have
		// it pending.
		removeCallbacks(m_LongPress);

		final SortableAdapter adapter = (SortableAdapter)getAdapter();
		adapter.setSelectedPosition(m_From);
		adapter.setHoverPosition(m_From);

		// The row under the finger gets no click from this gesture.
		final MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	private void EndDrag()
	{
		m_Dragging = false;
		m_From = INVALID_POSITION;

		final SortableAdapter adapter = (SortableAdapter)getAdapter();
		adapter.setSelectedPosition(INVALID_POSITION);
		adapter.setHoverPosition(INVALID_POSITION);
	}
}
