/*
 * Holds the shared Paint describing the current brush, plus a second color, and notifies
 * registered listeners whenever a setter changes size, alpha or colors. A size change updates both
 * stroke width and text size, so text brushes follow the same value. AssignColorRandom builds two
 * random hues and applies them through SetBrushColor, so listeners see a single change. Edits made
 * directly to the Paint returned by GetPaint do not reach the listeners.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class BrushContext {

	/**
	 * Receives the shared Paint after a setter has applied its change.
	 */
	public interface OnParamChangedListener {
		public void OnChanged(Paint paint);
	};
	
	private Paint m_Paint = null;
	private List<OnParamChangedListener> m_ListenerList = null;
	/**
	 * Second color handed to brushes; GetBrushColor returns it for any non-zero type.
	 */
	private int m_SecondColor = 0xFF6666FF;

	//////////////////////////////////////////////////////////////////////////
	public BrushContext(Paint paint) {
		m_Paint = paint;
		m_ListenerList = new ArrayList<OnParamChangedListener>();
	}
	
	//////////////////////////////////////////////////////////////////////////
	public float GetBrushSize() {
		return m_Paint.getStrokeWidth();
	}
	
	public void SetBrushSize(float fWidth) {
		// ブラシの基本属性を設定
		m_Paint.setStrokeWidth(fWidth);
		// テキストブラシのフォントサイズを更新
		m_Paint.setTextSize(fWidth);
		// リスナ呼び出し
		CallListenerAll(m_Paint);
	}

	//////////////////////////////////////////////////////////////////////////
	public int GetBrushAlpha() {
		return m_Paint.getAlpha();
	}
	
	/**
	 * Alpha lives in the Paint's color, so a later SetBrushColor replaces it along with the color.
	 */
	public void SetBrushAlpha(int iAlpha) {
		// ブラシの基本属性を設定
		m_Paint.setAlpha(iAlpha);
		// リスナ呼び出し
		CallListenerAll(m_Paint);
	}

	/**
	 * Stores both colors before firing the listeners once, so a listener that reads
	 * GetBrushColor(1) already sees the new second color.
	 */
	public void SetBrushColor(int iColor, int iSecondColor) {
		// ブラシの描画メソッドを設定
		m_Paint.setColor(iColor);
		// ブラシの基本属性を設定
		m_SecondColor = iSecondColor;
		// リスナ呼び出し
		CallListenerAll(m_Paint);
	}
	
	/**
	 * Type 0 selects the main color held in the Paint; every other value, negatives included,
	 * returns the second color.
	 */
	public int GetBrushColor(int iType) {
		int iColor;
		if (iType == 0) {
			iColor = m_Paint.getColor();
		}
		else{
			iColor = m_SecondColor;
		}
		return iColor;
	}
	
	//////////////////////////////////////////////////////////////////////////
	public Paint GetPaint() {
		return m_Paint;
	}

	//////////////////////////////////////////////////////////////////////////
	public void AddOnParamChangedListener(OnParamChangedListener listener) {
		m_ListenerList.add(listener);
	}

	//////////////////////////////////////////////////////////////////////////
	public void AssignColorRandom() {
		// 彩度取得
		float fSaturation = ToSatFromARGB(m_Paint.getColor());
		// ランダムなカラーをメイン
		int iColor = BrushContext.CreateRandomColor(fSaturation, m_Paint.getAlpha());
		// ランダムなカラーをサブ
		int iColorSec = BrushContext.CreateRandomColor(fSaturation, m_Paint.getAlpha());
		// 設定
		SetBrushColor(iColor, iColorSec);
	}
	
	//////////////////////////////////////////////////////////////////////////
	/**
	 * 指定色の彩度からランダムなカラーを作成
	 */
	public static int CreateRandomColor(float fSaturate, int iAlpha) {
		// Value is fixed at 1, so only hue is random. Saturation and alpha come from the caller,
		// and AssignColorRandom passes the current main color's values.
		int sv = 1;
		
		// カラーをランダムに決定
		Random rand = new Random();
		// nextInt(360) yields a hue from 0 to 359 degrees.
		int iHue = rand.nextInt(360);	// 色相

		// 色情報
		float[] hsv = new float[3];
		hsv[0] = iHue;			// 色相
		hsv[1] = fSaturate;		// 彩度
		hsv[2] = sv;			// 明度
		
		// カラーを作成
		return Color.HSVToColor(iAlpha, hsv);
	}

	/**
	 * 指定色の彩度を取得
	 */
	public static float ToSatFromARGB(int iColor) {
		// 色情報
		float[] hsv = new float[3];
		// colorToHSV ignores alpha and stores saturation in hsv[1], in the range 0 to 1.
		Color.colorToHSV(iColor, hsv);
		return hsv[1];
	}
	
	//////////////////////////////////////////////////////////////////////////
	private void CallListenerAll(Paint paint) {
		// Listeners are called in registration order; one added twice is called twice.
		for (int i = 0; i < m_ListenerList.size(); i++) {
			m_ListenerList.get(i).OnChanged(paint);
		}
	}
}
