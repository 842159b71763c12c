/*
 * Adapts a list of CLayer items to rows inflated from a caller-given layout, each showing the
 * layer image and an eye toggle bound to the layer's visibility. getView reuses or inflates a row,
 * gives it a rounded shape background, fills image and toggle for enabled positions, then hands
 * the background's Paint to OnGetView so a subclass can colour the row, for example by the
 * position SetFocusedPosition stores. The one shared toggle listener finds its layer through the
 * position kept in the toggle's tag.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import wellatro.DroidPaintSimpleFree.R;

import java.util.List;

public class LayerListAdapter extends ArrayAdapter<CLayer>
{
	private LayoutInflater			m_LayoutInflater	= null;
	/**
	 * -1 means no row is focused.
	 */
	private int						m_FocusedPosition	= -1;
	private int						m_ResourceId		= -1;

	/**
	 * Called for every row with the paint of its rounded background; the base does nothing, and
	 * overrides restyle the row here.
	 */
	protected void OnGetView( int position, Paint paint ) {	}
	
	public LayerListAdapter(Context context, int resourceid, List<CLayer> objects)
	{
		super(context, resourceid, objects);
		
		m_LayoutInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		m_ResourceId = resourceid;
	}
	
	public int GetFocusedPosition()
	{
		return	m_FocusedPosition;
	}
	
	/**
	 * Redraws the list so OnGetView overrides can reflect the new focus.
	 */
	public void SetFocusedPosition( int position )
	{
		m_FocusedPosition = position;
		notifyDataSetChanged();
	}

	private ShapeDrawable CreateDrawable()
	{
		// Eight radii give x and y radius 10 to each of the four corners; no inset makes a filled
		// rounded rectangle.
		return new ShapeDrawable( new RoundRectShape(new float[]{10,10, 10,10, 10,10, 10,10}, null, null) );
	}
	
	private View.OnClickListener m_OnToggleEyeClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			ToggleButton toggle = (ToggleButton)view;
			
			// The tag is the row position set in getView; an untagged toggle is ignored.
			if( toggle.getTag() != null )
			{
				Integer	index = (Integer)toggle.getTag();
				if( isEnabled( index ) )
				{
					CLayer	layer = getItem( index );
					layer.SetVisible( toggle.isChecked() );
				}
			}
		}
	};

	@Override
	public View getView( int position, View convertview, ViewGroup parent )
	{
		View		view		= convertview;
		CLayer		layer		= null;
		ImageView	infoImage	= null;
		ToggleButton	toggleEye = null;
		
		if( view == null )
		{
			view = m_LayoutInflater.inflate( m_ResourceId, null );
		}
		// Only a row without a background gets the shape, so recycled rows keep theirs; the cast
		// further down relies on this.
		if( view.getBackground() == null )
		{
			view.setBackgroundDrawable( CreateDrawable() );
		}

		if( isEnabled(position) )
		{
			layer = getItem( position );
			infoImage = (ImageView)view.findViewById( R.id.image );
			if( infoImage != null )
				infoImage.setImageBitmap( layer.GetLayerImage() );
			
			toggleEye = (ToggleButton)view.findViewById( R.id.toggleEye );
			// setChecked does not fire the click listener, so filling a row never changes the
			// layer's visibility.
			if( toggleEye != null )
				toggleEye.setChecked( layer.GetVisible() );
			// A recycled view still carries the position it last showed, so its tag is moved to
			// the current one, e.g. a row made for position 0 reused at 5 gets tag 5; the listener
			// is attached once, while the tag is still empty.
			if( toggleEye != null && toggleEye.getTag() != null )
			{
				if( (Integer)toggleEye.getTag() != position )
					 toggleEye.setTag( new Integer(position) ); 
			}
			if( toggleEye != null && toggleEye.getTag() == null )
			{
				toggleEye.setOnClickListener( m_OnToggleEyeClickListener );
				toggleEye.setTag( new Integer(position) );
			}
		}
		

		if( view != null )
		{
			ShapeDrawable	shape = (ShapeDrawable)view.getBackground();
			OnGetView( position, shape.getPaint() );
		}
		
		return	view;
	}
}
