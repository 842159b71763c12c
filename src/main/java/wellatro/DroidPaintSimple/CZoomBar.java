/*
 * A seek bar kept in step with CanvasController's scale in both directions. A user drag becomes a
 * relative PostScale about the controller's pivot, followed by Update and Draw. Update fires
 * OnChangedScale, and that moves the bar to the new scale.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.widget.SeekBar;

class CZoomBar extends CBarBase implements SeekBar.OnSeekBarChangeListener
{
	private SeekBar 		m_SeekBar 			= null;
	private CanvasController m_Controller 		= null;
	
	public CZoomBar(Activity activity,  final CanvasController controller)
	{
		super(activity);
		
		m_SeekBar = new SeekBar(activity);
		// Progress counts hundredths of scale above the minimum. With 0.3 and 10 max is 970 and
		// the right end means scale 10.
		m_SeekBar.setMax((int)((controller.GetScaleMax() - controller.GetScaleMin()) * 100));
		m_SeekBar.setProgress((int)((controller.GetScale() - controller.GetScaleMin()) * 100));
		// Side padding is fifteen times CBarBase.GetBase(), top and bottom one.
		m_SeekBar.setPadding(GetBase() * 15, GetBase(), GetBase() * 15, GetBase());
		m_SeekBar.setOnSeekBarChangeListener(this);
		
		controller.AddListener(new CanvasController.Listener() 
		{
			@Override
			public void OnChangedTrans() 
			{}
			
			@Override
			public void OnChangedScale(float scale) 
			{
				// Setting progress here calls onProgressChanged with fromUser false, so it never
				// feeds back into the controller.
				m_SeekBar.setProgress((int)((scale - controller.GetScaleMin()) * 100));
			}
		});
		
		m_Controller = controller;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		if (fromUser)
		{
			// Progress 170 gives scale 0.3 + 1.7 = 2.0; with a current scale of 1.0 that posts a
			// factor of 2.0.
			float scale = m_Controller.GetScaleMin() + progress/100.0f;

			m_Controller.PostScale(scale / m_Controller.GetScale());
			m_Controller.Update();
			m_Controller.Draw();
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{}

	public int GetValue() 
	{
		return m_SeekBar.getProgress();
	}
	
	/**
	 * Steps progress down and up by one so it is set again under the new max; since SeekBar clamps
	 * to [0, max], a progress of 0 ends at 1.
	 */
	public void SetSizeMax(int max)
	{
		m_SeekBar.setMax(max);
		m_SeekBar.incrementProgressBy(-1);
		m_SeekBar.incrementProgressBy(1);
	}
	
	public SeekBar GetSeekBar() 
	{
		return m_SeekBar;
	}
}
