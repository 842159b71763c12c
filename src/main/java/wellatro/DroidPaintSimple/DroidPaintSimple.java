/*
 * Builds the paint screen in onCreate. It installs the crash handler and sends any waiting report,
 * creates the surface view and loads the saved settings into it, then stacks the view under the
 * toolbox in a FrameLayout. Finally it binds each toolbox key to an action. Panel keys go through
 * StartLayoutView, and the other keys call the view or CExternalProcess directly. The lifecycle
 * methods forward to the ad manager, pause saves the settings, destroy releases the view, and the
 * menu key shows or hides the menu.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The paint screen: the surface view under the toolbox, the panels and the ad strip.
 */
public class DroidPaintSimple extends Activity
{
	private PaintSurfaceView	m_View			= null;
	private CLayoutToolBox		m_ToolBox		= null;
	private AdManager			m_AdManager		= null;
	/**
	 * Starts true, so the first press of the menu key hides the menu.
	 */
	private boolean				m_MenuVisible	= true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 異常終了の報告
		Thread.setDefaultUncaughtExceptionHandler(new CsUncaughtExceptionHandler(this));
		CsUncaughtExceptionHandler.SendBugReport(this);

		m_View = new PaintSurfaceView(this);
		// The size bar reads the loaded brush size once, in Initialize.
		Preference.Load(this, m_View, MODE_PRIVATE);

		m_ToolBox = new CLayoutToolBox(this);

		FrameLayout layout = new FrameLayout(this);
		layout.addView(m_View);
		layout.addView(m_ToolBox.GetLayout());
		setContentView(layout);

		m_View.Initialize(this, m_ToolBox);

		// Wired after Initialize, whose after-click listener each button captures here.
		final Activity activity = this;
		// Each of these six keys opens the panel of the same name. The final loop variable lets
		// each listener keep its own key.
		for (final String key : new String[] { "file", "brush", "zoom", "layer", "mask", "bucket" })
		{
			SetOnClickListener(key, new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					m_View.StartLayoutView(activity, key);
				}
			});
		}
		SetOnClickListener("color", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				CExternalProcess.RequestPickColor(activity, m_View);
			}
		});
		SetOnClickListener("undo", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_View.UndoHistory();
			}
		});
		SetOnClickListener("redo", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_View.RedoHistory();
			}
		});
		SetOnClickListener("mirror", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_View.ChangeMirrorType();
			}
		});
		SetOnClickListener("pipette", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_View.ChangeEnablePipette(activity);
			}
		});
		SetOnClickListener("clear", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_View.ClearCanvas(activity);
			}
		});
		SetOnClickListener("exit", new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		m_AdManager = new AdManager();
		m_AdManager.Create(this, m_ToolBox.GetAdLayout());

		CExternalProcess.ProcViewIntent(this, m_View);
		CExternalProcess.ProcCameraIntent(this, m_View);
	}

	private void SetOnClickListener(String key, View.OnClickListener listener)
	{
		m_ToolBox.GetToolBox().SetOnClickListener(key, listener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_AdManager.Resume();
	}

	@Override
	protected void onPause()
	{
		m_AdManager.Pause();
		// Saves on every pause, so the next start gets the settings from the last time this screen
		// left the foreground.
		Preference.Save(this, m_View, MODE_PRIVATE);
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		m_AdManager.Destroy();
		CExternalProcess.RequestFinishActivity(this);
		m_View.Destroy();
		super.onDestroy();
	}

	// ImageGallery answers with RESULT_CANCELED, so the result code is not read.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancel in the colour picker returns no intent, so that answer stops here and changes
		// nothing.
		if (data != null)
		{
			CExternalProcess.onActivityResult(this, requestCode, data, m_View);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			m_MenuVisible = !m_MenuVisible;
			m_View.SetMenuVisible(m_MenuVisible);
			// The key is consumed, so the default menu-key handling does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
