/*
 * Builds a bottom strip of gradient selector buttons, one per entry in the local table, each
 * showing a generated preview of its shader. Pressing a button calls SetActiveType, which tints
 * that button, clears the filter on the rest and records the type GetType reports. The panel
 * starts with None active and passes the negative display width to CLayoutAnimation.
 * SetOnClickListener replaces a button's handler, which also drops the built-in SetActiveType call
 * for that button.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;

// バケットコントロール
class CLayoutBucketControl extends CLayoutAnimation
{
	/**
	 * Starts as None and changes only when SetActiveType receives a type that has a button.
	 */
	private Def.GradientType				m_ActiveType		= Def.GradientType.None;	// アクティブのタイプ
	/**
	 * Filled in the constructor with one button per table entry, so its keys are None, Linear,
	 * Radial and Mirror.
	 */
	private HashMap<Def.GradientType,Button>	m_ButtonList		= null;						// ボタンリスト
	
	// コンストラクタ
	public CLayoutBucketControl(Activity context, ViewGroup parent, final CLayerManager layermanager)
	{
		super(new LinearLayout(context), -CSystemUtility.GetDisplayWidth(context));

		// 全体のレイアウトを作成
		LinearLayout layout = GetLayout();
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVerticalGravity(Gravity.BOTTOM);

		// グラデーションコントロールを作成
		LinearLayout bottomlayout = new LinearLayout(context);
		bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.setBackgroundColor(Def.s_MenuColor);
		
		// ボタンリストを作成
		class Adapter
		{
			public Def.GradientType		m_KeyName		= null;
			public Shader				m_Shader		= null;
			public Adapter(Def.GradientType keyname, Shader shader)
			{
				m_KeyName		= keyname;
				m_Shader		= shader;
			}
		}
		// Each entry pairs a type with the shader its icon is filled with; None has no shader, so
		// its icon is a plain white square. Linear runs white to dark grey across the icon width,
		// Radial spreads from the icon centre with a radius of half the icon height, and Mirror
		// runs from mid-width to the right edge and reflects to the left, giving white in the
		// middle and dark at both edges.
		Adapter[] ImageButtonList =
		{
			new Adapter(Def.GradientType.None,			null),
			new Adapter(Def.GradientType.Linear,		new LinearGradient(0, 0, Def.s_IconW, 0, Color.WHITE, 0xFF333333, Shader.TileMode.CLAMP)),
			new Adapter(Def.GradientType.Radial,		new RadialGradient(Def.s_IconW>>1, Def.s_IconH>>1, Def.s_IconH>>1, Color.WHITE, 0xFF333333, Shader.TileMode.CLAMP)),
			new Adapter(Def.GradientType.Mirror,		new LinearGradient(Def.s_IconW>>1, 0, Def.s_IconW, 0, Color.WHITE, 0xFF333333, Shader.TileMode.MIRROR)),
		};
		m_ButtonList = new HashMap<Def.GradientType, Button>(ImageButtonList.length);

		// アイコン画像作成
		final int outside_border_size		= (int)(7.5f * Def.s_DisplayScaleRatio);
		Rect rect = new Rect(0 + outside_border_size, 0 + outside_border_size, Def.s_IconW - outside_border_size, Def.s_IconH - outside_border_size);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(1);
		for(int i=0; i<ImageButtonList.length; i++)
		{
			// 画像を作成
			Bitmap bitmap = Bitmap.createBitmap(Def.s_IconW, Def.s_IconH, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			
			// 塗りつぶし
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			// With a shader set, the shader supplies the fill colours; a null shader leaves the
			// plain white colour.
			paint.setShader(ImageButtonList[i].m_Shader);
			canvas.drawRect(rect, paint);
			
			// 枠
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.BLACK);
			// The Paint is shared across icons, so the shader must be cleared here or the border
			// would be drawn with the gradient instead of solid black.
			paint.setShader(null);
			canvas.drawRect(rect, paint);
			
			// ボタン
			Button button = new Button(context);
			button.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
			// Copied into a final local so each listener captures its own entry's type.
			final Def.GradientType type = ImageButtonList[i].m_KeyName;
			button.setOnClickListener(new CAnimationButtonListener()
			{
				@Override
				public void onClick()
				{
					SetActiveType(type);
				}
			});
			m_ButtonList.put(type, button);
			bottomlayout.addView(button, new LinearLayout.LayoutParams(Def.s_IconW, Def.s_IconH));
		}
		
		// 最初はグラデーションOFF
		SetActiveType(Def.GradientType.None);
		
		// 下端ボタンレイアウトを追加
		layout.addView(bottomlayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 全体のレイアウトをアタッチ
		parent.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
	}

	// OnClickListenerの設定
	public void SetOnClickListener(Def.GradientType key, View.OnClickListener listener)
	{
		// Keys without a button are ignored.
		Button button = m_ButtonList.get(key);
		if(button != null)
		{
			button.setOnClickListener(listener);
		}
	}
	
	// 現在のタイプ取得
	public Def.GradientType GetType()
	{
		return m_ActiveType;
	}
	
	// アクティブなアイテムのセット
	public void SetActiveType(Def.GradientType type)
	{
		// Walks every button: the matching key gets the active colour multiplied over its icon and
		// becomes m_ActiveType, all others lose their filter. A type with no button clears every
		// highlight yet leaves m_ActiveType unchanged.
		Iterator<Def.GradientType> itr = m_ButtonList.keySet().iterator();
		while(itr.hasNext())
		{
			Def.GradientType key = itr.next();
			Drawable drawable = m_ButtonList.get(key).getBackground();
			if(type == key)
			{				drawable.setColorFilter(Def.s_IconColorActive, PorterDuff.Mode.MULTIPLY);
				m_ActiveType = type;
			}
			else
			{
				drawable.setColorFilter(null);
			}
		}
	}
}
