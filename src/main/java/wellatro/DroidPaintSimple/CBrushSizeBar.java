/*
 * Seek bar that sets the brush size. It starts with a maximum of 60 at the context's current size,
 * and every progress change, from the user or from code, is written straight back to the brush
 * context.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.widget.SeekBar;

class CBrushSizeBar extends CBarBase implements SeekBar.OnSeekBarChangeListener {
	public CBrushSizeBar(Activity context, BrushContext brushContext) {
		super(context);

		m_SeekBar = new SeekBar(context);
		m_SeekBar.setMax(60);
		// The float size is truncated to a whole step.
		m_SeekBar.setProgress((int)brushContext.GetBrushSize());
		// Horizontal padding is six times the base unit, and vertical padding is one.
		m_SeekBar.setPadding(6 * GetBase(), GetBase(), 6 * GetBase(),GetBase());

		m_SeekBar.setOnSeekBarChangeListener(this);

		m_BrushContext = brushContext;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		m_BrushContext.SetBrushSize(progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) { }
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }

	public int GetValue() {
		return m_SeekBar.getProgress();
	}
	public void SetSizeMax(int size_) {
		m_SeekBar.setMax(size_);
		// The brush context receives the progress as clamped to the new maximum.
		onProgressChanged(m_SeekBar, m_SeekBar.getProgress(), false);
	}
	public SeekBar GetSeekBar() {
		return m_SeekBar;
	}

	private SeekBar m_SeekBar = null;
	private BrushContext m_BrushContext = null;
}
