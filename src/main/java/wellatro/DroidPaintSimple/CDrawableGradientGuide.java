/*
 * Builds a shader from the guide's start and end points. Linear runs from start to end. Radial
 * centres on start. Any other type gives a mirrored linear gradient: first colour at the start
 * point and second colour at both the end point and the start point's mirror. Points are read at
 * call time, so call it after TouchUp.
 */
package wellatro.DroidPaintSimple;

import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 グラデーションのガイド
 */
class CDrawableGradientGuide extends CDrawableGuide {
	
	private Def.GradientType m_GradientType		= Def.GradientType.Linear;
	private int[]		m_Color				= new int[2];
	
	public CDrawableGradientGuide(Def.GradientType gradientType, int colorA, int colorB) {
		m_Color[0] = colorA;
		m_Color[1] = colorB;
		m_GradientType = gradientType;
	}

	public Shader CreateShader() {
		// If no TouchMove or TouchUp came, this is still (0,0) or the previous drag's end.
		final PointF ed	= GetEdPoint();
		
		Shader shader = null;
		
		if (m_GradientType == Def.GradientType.Linear) {
			final PointF st	= GetStPoint();
			shader = new LinearGradient(st.x, st.y, ed.x, ed.y
					, m_Color[0], m_Color[1], Shader.TileMode.CLAMP);
			
		} else if (m_GradientType == Def.GradientType.Radial) {
			final PointF st	= GetStPoint();
			// The radius is the drag length; a tap without a drag gives the smallest radius, 1.
			final float radius = Math.max(GetDistance(st, ed), 1.0f);
			shader = new RadialGradient(st.x, st.y, radius, m_Color[0], m_Color[1], Shader.TileMode.CLAMP);
			
		} else {
			// The first colour sits at the midpoint; the second at both ends.
			float []loc = {0, 0.5f, 1};
			
			int []color = new int[3];
			color[0] = m_Color[1];
			color[1] = m_Color[0];
			color[2] = m_Color[1];
			
			// Mirrors the end point through the start, 2*st - ed, e.g. st (10,0) and ed (20,0)
			// give (0,0), so the midpoint is st.
			final PointF st	= Add(GetStPoint(), Sub(GetStPoint(), ed));
			shader = new LinearGradient(st.x, st.y, ed.x, ed.y
					, color, loc, Shader.TileMode.CLAMP);
		}
		
		return shader;
	}
	
	private PointF Add(PointF a, PointF b) {
		return new PointF(a.x + b.x, a.y + b.y);
	}
	
	private PointF Sub(PointF a, PointF b) {
		return new PointF(a.x - b.x, a.y - b.y);
	}
	
	private float GetDistance(PointF a, PointF b) {
		return (float) Math.sqrt( Math.pow(b.x - a.x, 2) + Math.pow(b.y - a.y, 2) );
	}
	
}
