/*
 * Draws one user pallet swatch as a square, framed in white and black while its index is the
 * active user pallet. A touch released inside the square makes this pallet active and copies its
 * color into the active color. The square is rebuilt from the view size on each size change.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

class HSVColorPickerUserPalletPanel extends HSVColorPickerColorPanelBase {

	private HSVColorPair 	m_Color		= null;		/* Color */
	private RectF			m_Panel		= null;		/* Drawing area */
	/**
	 * This is the index into the pair's user pallets, and it is compared with the active index to
	 * decide whether to draw the frame.
	 */
	private int				m_PalletIndex = 0;		/* Index */
	
	/* Selection frame (lower layer) */
	private Paint m_PaintFrameLower = new Paint( Paint.ANTI_ALIAS_FLAG ) { {
		setColor(Color.WHITE);
		setStyle(Style.STROKE);
		setStrokeWidth(8);
	} };
	
	/* Selection frame (upper layer) */
	private Paint m_PaintFrameUpper = new Paint( Paint.ANTI_ALIAS_FLAG ) { {
		setColor(Color.BLACK);
		setStyle(Style.STROKE);
		setStrokeWidth(2);
	} };
	
	/* Constructor */
	public HSVColorPickerUserPalletPanel( Context context, HSVColorPair color, int index) {
		super(context);
		
		this.setPadding( 0, 0, HSVColorPickerDefs.s_Padding, 0 );
		m_Color = color;
		m_Panel = new RectF();
		m_PalletIndex = index;

	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		CreatePanel( new Point(w,h), m_Color.GetActive().GetRGB() );

	}
	
	/* Draw */
	public void onDraw( Canvas canvas ) {
		
		/* Frame around the selected pallet */
		if( m_Color.GetActiveUserPalletIndex() == m_PalletIndex ){
			
			{
				// The frame is drawn before the fill, so the swatch covers the inner half of each
				// stroke and only the outer part shows.
				canvas.drawRect( m_Panel, m_PaintFrameLower );
				canvas.drawRect( m_Panel, m_PaintFrameUpper );
			}
		}
		
		/* Pallet color */
		{
			canvas.drawRect( m_Panel, m_Color.GetUserPallet(m_PalletIndex).GetPaintRGB() );
		}
	}
	
	/* Build the panel */
	public void CreatePanel( Point viewsize, int color ){
		
		// The square fits the smaller side and sits centered on its half. Its radius is half of
		// that size minus the padding, rounded down. For example, 60 with padding 10 gives radius
		// 25 and a rect from 5 to 55.
		float w = (float) Math.min( viewsize.x, viewsize.y );
		float center = w*0.5f;
		int encoder_rad = ( (int)(w-HSVColorPickerDefs.s_Padding) )>>1;
		m_Panel.set(center-encoder_rad, center-encoder_rad, center+encoder_rad, center+encoder_rad);
		
	}
	
	/* Update */
	protected void UpdateColor( Point point ){
		
		if( m_Panel.contains( point.x, point.y ) ){
			
			m_Color.SetActiveUserPalletIndex( m_PalletIndex );
			
			int color = m_Color.GetActiveUserPallet().GetARGB();
			m_Color.GetActive().SetARGB(color);
		}
	}
	
	protected boolean IsContains( Point point ){
		return m_Panel.contains( point.x, point.y );
	}
	
	/* Touch event */
	public boolean onTouchEvent(MotionEvent event) {
		/* Only react on release */
		if( MotionEvent.ACTION_UP == event.getAction() ) {
			return super.onTouchEvent( event );
		}
		return true;
	}
	
}
