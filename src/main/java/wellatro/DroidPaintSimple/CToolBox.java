/*
 * Builds a horizontal tool strip: a brush preview on the left, then a scrolling row of fixed-size
 * icon buttons, one per string key such as "file" or "undo". Each icon is decoded with
 * CImageUtility.DecodeAlphaChannel and tinted with Def.s_IconColorDefault using multiply. Callers
 * attach handlers by key through SetOnClickListener, which wraps each handler in
 * OnClickListenerHolder. The holder runs the handler and then reports the key to the shared
 * after-listener. That after-listener is copied into each holder when SetOnClickListener runs, so
 * SetOnClickButtonAfterListener has to be called first to reach the buttons.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import wellatro.DroidPaintSimpleFree.R;

import java.util.HashMap;
import java.util.Map;

class CToolBox extends CLayoutAnimation
{
	/**
	 * Receives the key of a clicked button after that button's own handler has run.
	 */
	interface OnClickButtonAfterListener
	{
		void OnClickAfter(String key);
	}
	
	class OnClickListenerHolder implements View.OnClickListener
	{
		private View.OnClickListener	m_OnClickListener		= null;
		private OnClickButtonAfterListener	m_OnClickAfterListener 	= null;
		private String					m_Key					= "";
		
		public OnClickListenerHolder(String key)
		{
			m_Key = key;
		}
		
		public void SetOnClickListener(View.OnClickListener listener)
		{
			m_OnClickListener = listener;
		}
		
		public void SetOnClickAfterListener(OnClickButtonAfterListener listener)
		{
			m_OnClickAfterListener = listener;
		}

		/**
		 * The key-specific handler runs first, then the after-listener gets the key; a null
		 * listener is skipped.
		 */
		@Override
		public void onClick(View v)
		{
			if (m_OnClickListener != null)
			{
				m_OnClickListener.onClick(v);
			}
			
			if (m_OnClickAfterListener != null)
			{
				m_OnClickAfterListener.OnClickAfter(m_Key);
			}
		}	
	}
	
	/**
	 * Read only when SetOnClickListener builds a holder; changing it later does not affect buttons
	 * that are already wired.
	 */
	private OnClickButtonAfterListener
									m_ClickButtonAfterListener
																= null;
	private Map<String, Button>		m_ButtonList 			= null;
	private BrushImageView			m_BrushView				= null;
	
	public CToolBox(Activity context)
	{
		super(new LinearLayout(context), CSystemUtility.GetDisplayWidth(context), 0);
		
		final LinearLayout layout = GetLayout();
		
		layout.setBackgroundResource(R.drawable.bg_shadow_horizon);
		
		m_BrushView				= new BrushImageView(context, null);
		
		// The brush preview takes its natural width and the full strip height, ahead of the scroll
		// view.
		layout.addView(m_BrushView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		final HorizontalScrollView scrollview = new HorizontalScrollView(context);

		scrollview.setFadingEdgeLength(0);
		scrollview.setPadding(10, 0, 0, 0);

		layout.addView(scrollview);
		
		final LinearLayout buttonlayout = new LinearLayout(context);
		
		buttonlayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonlayout.setPadding(5, 10, 5, 0);
		
		scrollview.addView(buttonlayout);
		
		// Local pair of button key and icon resource, used only to drive the loop below.
		final class Adapter
		{
			public String					m_KeyName;
			public int 						m_ResourceID;
			
			public Adapter(String	keyname,
						   int 		id)
			{
				m_KeyName		= keyname;
				m_ResourceID	= id;
			}
		}
		
		// Array order is the left-to-right button order; a repeated key would replace the earlier
		// button in m_ButtonList while both stay on screen.
		final Adapter[] items	= 
		{
			new Adapter("file",		R.drawable.icon_file),
			new Adapter("color",	R.drawable.icon_color),
			new Adapter("brush",	R.drawable.icon_brush),
			new Adapter("zoom",		R.drawable.icon_zoom),
			new Adapter("undo",		R.drawable.icon_undo),
			new Adapter("redo",		R.drawable.icon_redo),
			new Adapter("mirror",	R.drawable.icon_mirror_none),
			new Adapter("layer",	R.drawable.icon_layer),
			new Adapter("mask",		R.drawable.icon_mask),
			new Adapter("pipette",	R.drawable.icon_pipette),
			new Adapter("bucket",	R.drawable.icon_bucket),
			new Adapter("clear",	R.drawable.icon_bin),
			new Adapter("exit",		R.drawable.icon_exit),
		};
		
		 m_ButtonList = new HashMap<String, Button>(items.length);
		
		for (int i = 0; i < items.length; i++)
		{
			// Icons are decoded at Def.s_IconW, the same width the button layout params use below.
			final Bitmap bitmap = CImageUtility.DecodeAlphaChannel(context.getResources(), items[i].m_ResourceID, Def.s_IconW);
		
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			
			// Same tint that ChangeIcon applies, so changed icons look the same.
			drawable.setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
			
			final Button button = new Button(context);
			
			button.setBackgroundDrawable(drawable);
			m_ButtonList.put(items[i].m_KeyName, button);
			
			buttonlayout.addView(button, new LinearLayout.LayoutParams(Def.s_IconW, Def.s_IconH));
		}
	}
	
	public BrushImageView GetBrushImageView()
	{
		return m_BrushView;
	}
	
	/**
	 * Unknown keys are ignored; the new resource is used as the background directly and then given
	 * the same tint.
	 */
	public void ChangeIcon(String key, int resourceid)
	{
		final Button button = m_ButtonList.get(key);
		
		if (button != null)
		{
			button.setBackgroundResource(resourceid);
			button.getBackground().setColorFilter(Def.s_IconColorDefault, PorterDuff.Mode.MULTIPLY);
		}
	}
	
	public void SetOnClickButtonAfterListener(OnClickButtonAfterListener listener)
	{
		m_ClickButtonAfterListener = listener;
	}
	
	/**
	 * Replaces any earlier handler on that button; an unknown key does nothing.
	 */
	public void SetOnClickListener(String key, View.OnClickListener listener)
	{
		final Button button = m_ButtonList.get(key);
		
		if (button != null)
		{
			final OnClickListenerHolder listener_holder = new OnClickListenerHolder(key);
			
			listener_holder.SetOnClickAfterListener(m_ClickButtonAfterListener);
			listener_holder.SetOnClickListener(listener);
			
			button.setOnClickListener(listener_holder);
		}
	}
}
