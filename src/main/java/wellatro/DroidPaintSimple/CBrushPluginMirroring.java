/*
 * Keeps the mirror mode, which cycles through None, LR and UD, and wraps a brush and its mirror
 * twin in the two-brush adapter that matches that mode.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Paint;
import android.graphics.Point;

import wellatro.DroidPaintSimpleFree.R;

final class CBrushPluginMirroring {

	public enum MirrorType {
		None,
		LR,
		UD,

		NUM
	};

	public CBrushPluginMirroring() { }

	public MirrorType GetType() {
		return m_Type;
	}
	public MirrorType SetType(MirrorType type) {
		m_Type = type;

		return type;
	}
	public void ChangeType() {
		final int _num = MirrorType.NUM.ordinal();
		int _type = m_Type.ordinal();

		// Wraps after the last mode: UD, ordinal 2, gives (2 + 1) % 3 = 0, which is None.
		_type = (_type + 1) % _num;
		m_Type = MirrorType.values()[_type];
	}
	public int GetResourceID() {
		return m_ResourceID[m_Type.ordinal()];
	}

	// メイン処理.
	public CDrawable BindBrush(CDrawable brush, CDrawable mirrorbrush, Point wndSize_, Paint pen_) {
		CDrawable proxybrush = null;

		if(this.GetType() == MirrorType.LR) {
			proxybrush = new CDrawableAdapterDuoLR(new CDrawable[]{ brush, mirrorbrush}, wndSize_, pen_);
		} else if(this.GetType() == MirrorType.UD) {
			proxybrush = new CDrawableAdapterDuoUD(new CDrawable[]{ brush, mirrorbrush}, wndSize_, pen_);
		} else {
			// nop
		}

		// Null when mirroring is off.
		return proxybrush;
	}

	private MirrorType m_Type = MirrorType.None;
	/**
	 * One icon per mode, in the enum's order, since GetResourceID indexes by ordinal.
	 */
	private int[] m_ResourceID = {
		R.drawable.icon_mirror_none,
		R.drawable.icon_mirror_lr,
		R.drawable.icon_mirror_ud
	};
}
