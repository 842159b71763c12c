/*
 * Draws the value bar for the active color: the active hue fills the bar and a black-to-white
 * gradient is multiplied over it, so the bar darkens toward the left edge. Horizontal touch
 * position maps linearly to value. On each draw a circle cursor is placed at the x that matches
 * the current value.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

class HSVColorPickerValPanel extends HSVColorPickerColorPanelBase {

	private RectF	m_ValPanel	= null;		/* Value panel */
	private Paint	m_ValPaint	= null;		/* Value gradient paint */
	private HSVColorPair m_Color		= null;		/* Color */
	private Paint	m_CursorPaint	= null;		/* Cursor */
	
	/* Constructor */
	public HSVColorPickerValPanel( Context context, HSVColorPair color ) {
		super(context);
		
		m_Color = color;
		m_ValPanel = new RectF();
		m_ValPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		
		//cursor
		m_CursorPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		m_CursorPaint.setColor( Color.WHITE );
		m_CursorPaint.setStyle( Paint.Style.STROKE );
		m_CursorPaint.setStrokeWidth( 2 );

	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus ) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The gradient shader is built from the bar's coordinates, so it has to be rebuilt
		// whenever the size changes.
		CreatePanel( new Point( w, h ) );

	}
	
	/* Draw */
	public void onDraw( Canvas canvas ) {
		
		if( m_ValPanel == null )
			return;
		
		if( m_ValPanel != null )
		{
			canvas.drawRect( m_ValPanel, m_Color.GetActive().GetPaintHue() );	/* Hue */
			canvas.drawRect( m_ValPanel, m_ValPaint );		/* Value */
		}
		
		/* Cursor position from the current value */
		SetPoint( GetPointFromVal( m_Color.GetActive().GetVal() ), 0 );

		int cursor_rad = HSVColorPickerDefs.s_CursorRad;
		
		/* Draw the cursor */
		canvas.drawCircle( GetTouchPoint().x, m_ValPanel.centerY(), cursor_rad, m_CursorPaint );

	}
	
	/* Update */
	protected void UpdateColor( Point point ){
		m_Color.GetActive().SetVal( GetValFromPoint( point ) );
	}
	
	private int GetPointFromVal( float val ){		
		// Value 0 maps to x 0 and value 1 to the full width, so 0.5 on a 300 px view gives 150.
		return (int) ( getWidth() * val );
	}
	
	private float GetValFromPoint( Point point ){
		// This is the inverse mapping, so x 150 on a 300 px view gives 0.5; with zero width it
		// returns 1 instead of dividing by zero.
		return ( getWidth() > 0.0f ) ? ( ((float) point.x) / getWidth() ) : 1.0f;
	}
	
	/* Build the panel */
	public void CreatePanel( Point viewsize ){

		// The top edge is offset by half the padding. The gradient runs horizontally along that
		// edge, so every row gets the same left-to-right ramp.
		m_ValPanel.set(0, HSVColorPickerDefs.s_Padding/2, viewsize.x, viewsize.y);
		
		/* Black to white gradient, multiplied over the hue */
		Shader	val_shader = new LinearGradient( m_ValPanel.left, m_ValPanel.top, m_ValPanel.right, m_ValPanel.top, Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP);
		m_ValPaint.setShader( val_shader );
		// MULTIPLY scales the hue fill underneath: the black end yields black, and the white end
		// leaves the pure hue.
		m_ValPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.MULTIPLY) );

	}
	
	protected boolean IsContains( Point point ){
		return m_ValPanel.contains( point.x, point.y );
	}
	
}
