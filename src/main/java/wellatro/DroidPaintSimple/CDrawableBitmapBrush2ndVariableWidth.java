/*
 * Varies a bitmap brush's stamp scale along the stroke according to how far the finger travels
 * between touch events. Each touch handler first lets the superclass extend the path, then
 * re-measures the path and appends a TouchHistory segment with its start and end arc length and
 * the scale at each end. OnDrawBitmapAlongPath is given a distance along the path. It finds the
 * segment that holds that distance and passes the interpolated scale to SetScaleOffset.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PathMeasure;

import java.util.ArrayList;

/**
 ビットマップブラシの代表, 可変幅版
 */
class CDrawableBitmapBrush2ndVariableWidth extends CDrawableBitmapBrush2nd {
	
	private PathMeasure m_Measure = null;
	private float m_Maxlen = 1;
	private ArrayList<TouchHistory> m_TouchHistoryList = new ArrayList<TouchHistory>();
	
	public CDrawableBitmapBrush2ndVariableWidth(Paint paint, Bitmap brush) {
		super(paint, brush);
		m_Measure = new PathMeasure();
		// A single move segment this long or longer gives a target scale of 0.
		m_Maxlen = 100 * Def.s_DisplayScaleRatio;
	}

	/**
	 タッチ開始
	 */
	public void TouchStart(float x, float y) {
		super.TouchStart(x, y);
		m_Measure.setPath(GetPath(), false);
		TouchHistory history = new TouchHistory();
		// Seeds a zero-length entry at scale 0, so TouchMove always has a previous entry and the
		// stroke starts at scale 0.
		history.startPosition1d	= 0;
		history.endPosition1d	= 0;
		history.startScale		= 0;
		history.endScale		= 0;
		m_TouchHistoryList.add(history);
	}
	
	/**
	 タッチ移動
	 */
	public void TouchMove(float x, float y) {
		super.TouchMove(x, y);
		m_Measure.setPath(GetPath(), false);
		
		TouchHistory last = m_TouchHistoryList.get(m_TouchHistoryList.size()-1);
		TouchHistory history = new TouchHistory();
		history.startPosition1d = last.endPosition1d;
		history.endPosition1d = m_Measure.getLength();
		history.startScale = last.endScale;
		// Longer moves give smaller targets: with m_Maxlen 100, a 25-unit move gives 1 - 0.25 =
		// 0.75, and 150 units is capped at 0.
		history.endScale = 1.0f - Math.min((history.endPosition1d - history.startPosition1d) / m_Maxlen, 1);
		// Growth is smoothed and shrinking is not: from 0 toward 0.75 the end scale becomes only
		// 0.225.
		if (history.startScale < history.endScale) {
			history.endScale = Lerp(history.startScale, history.endScale, 0.3f);
		}
		m_TouchHistoryList.add(history);
	}
	
	/**
	 タッチ終了
	 */
	public void TouchUp(float x, float y) {
		super.TouchUp(x, y);
		m_Measure.setPath(GetPath(), false);
		
		TouchHistory last = m_TouchHistoryList.get(m_TouchHistoryList.size()-1);
		TouchHistory history = new TouchHistory();
		history.startPosition1d = last.endPosition1d;
		history.endPosition1d = m_Measure.getLength();
		history.startScale = last.endScale;
		// The last segment always tapers to scale 0.
		history.endScale = 0.0f;
		m_TouchHistoryList.add(history);
	}
	
	/**
	 パスに沿ってビットマップを描画
	 @param	dist	今の位置
	 */
	protected void OnDrawBitmapAlongPath(float dist) {
		
		for (int i = 0; i < m_TouchHistoryList.size(); i++) {
			TouchHistory history = m_TouchHistoryList.get(i);
			// The range is half-open, so zero-length segments never match. A distance at or past
			// the last end matches nothing, and the scale is then left as it was.
			if (history.startPosition1d <= dist && dist < history.endPosition1d) {
				
				float wid = history.endPosition1d - history.startPosition1d;
				// A matched segment is wider than 0 but may be under one unit. Clamping to 1 keeps
				// t from exceeding the segment's actual width.
				if (wid < 1) wid = 1f;
				float t = (dist - history.startPosition1d) / wid;

				// For example, with start 0.2, end 0.6 and dist halfway through, t = 0.5 gives
				// 0.4.
				float scale = Lerp(history.startScale, history.endScale, t);
				
				SetScaleOffset(scale);
				
				break;
			}
		}
	}
	
	/**
	 b-aをt倍のとこ
	 */
	private float Lerp(float a, float b, float t) {
		return (b - a)*t + a;
	}
	
	/**
	 b-aをt倍のとこ
	 */
	private int Lerp(int a, int b, float t) {
		return (int)(a + (b-a)*t);
	}
	
	/**
	 タッチ履歴
	 */
	private class TouchHistory {
		public float startPosition1d = 0;
		public float endPosition1d	= 0;
		public float startScale = 0;
		public float endScale = 0;
	}
}
