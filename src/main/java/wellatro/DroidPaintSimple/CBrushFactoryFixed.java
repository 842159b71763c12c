/*
 * Registry of brush factories keyed by name. Each factory is built once and reused for every brush
 * it creates, and insertion order is kept, so the key list follows the order entries were added.
 * AddBrushOnBrushFolder adds one alpha brush for each decodable image in the brush folder, keyed
 * by absolute path. Create looks up the factory, sets the caller's pen's mask filter and transfer
 * mode from it, and builds the drawable. The remaining methods build shaders.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import wellatro.DroidPaintSimpleFree.R;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class CBrushFactoryFixed {
	public CBrushFactoryFixed(Context context) {
		m_EntryMap = new LinkedHashMap<String, CFactory>(14);

		// brush
		m_EntryMap.put("SolidBrush", new SolidBrushFactory());

		// filter
		m_EntryMap.put("HemmingBrush", new HemmingBrushFactory());
		m_EntryMap.put("GradiantBrush", new GradiantBrushFactory());
		m_EntryMap.put("EmbosBrush", new EmbosBrushFactory());
		m_EntryMap.put("BlurBrush", new BlurBrushFactory());
		m_EntryMap.put("NeonBrush", new NeonBrushFactory());
		m_EntryMap.put("HemmingTextBrush", new HemmingTextBrushFactory());

		// stamp
		m_EntryMap.put("AlphaBrush01", new AlphaBrushFactory(context, R.drawable.brush_01));
		m_EntryMap.put("AlphaBrush02", new AlphaBrushFactory(context, R.drawable.brush_02));
		m_EntryMap.put("AlphaBrush03", new AlphaBrushFactory(context, R.drawable.brush_03));
		m_EntryMap.put("AlphaBrush05", new AlphaBrushFactory(context, R.drawable.brush_05));
		m_EntryMap.put("AlphaBrush07", new AlphaBrushFactory(context, R.drawable.brush_07));
		m_EntryMap.put("AlphaBrush08", new AlphaBrushFactory2(context, R.drawable.brush_03));
		
		// command
		m_EntryMap.put("StampBrush", new StampBrushFactory(context, R.drawable.sakura));
		m_EntryMap.put("EraseBrush", new EraseBrushFactory());
	}
	public void AddBrushOnBrushFolder() {
		String path = CImageUtility.GetSaveRootPath();
		path += "/brush/"; 

		File dir = new File(path);
		// listFiles returns null when the folder is missing or cannot be read, and then no brushes
		// are added.
		File[] imagelist = dir.listFiles();

		if(imagelist == null) {
			return;
		}

		for(int i = 0; i < imagelist.length; i++) {
			String key = imagelist[i].getAbsolutePath();
			// Files that do not decode to a bitmap are skipped, and a path already present
			// replaces its earlier entry.
			Bitmap bitmap = CImageUtility.GetBitmapOptimize(key, 64);

			if(bitmap != null) {
				m_EntryMap.put(key, new AlphaBrushFactory(bitmap));
			}
		}
	}

	public Set<String> GetEntryKeyList() {
		return m_EntryMap.keySet();
	}
	public CFactory GetFactory(String mode_) {
		return m_EntryMap.get(mode_);
	}
	public CDrawable Create(String mode_, Context context, Paint pen_, int secondcol_) {
		CFactory item = m_EntryMap.get(mode_);
		CDrawable brush = null;

		// An unknown name returns null without touching the pen.
		if(item != null) {
			pen_.setMaskFilter(item.CreateMaskFilter());
			pen_.setXfermode(item.CreateXfermode());

			brush = item.Create(context, pen_, secondcol_);
		}

		return brush;
	}
	public Shader CreateBitmapShader(Context context, int resourceID_) {
		Shader shader = null;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceID_);

		if(bitmap != null) {
			// The image repeats in both directions so it tiles any area, and a resource that fails
			// to decode yields null.
			shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}

		return shader;
	}
	public Shader CreateGradiantShaderRGB(int colora, int colorb) {
		// Vertical gradient over the first 20 units, mirrored beyond them so the two colours
		// alternate back and forth.
		return new LinearGradient(0, 0, 0, 20.0f, colora, colorb, Shader.TileMode.MIRROR);
	}
	/**
	 * One colour for each whole degree of hue between the two colours. For hues 30 to 90, the
	 * difference is 60, giving 60 colours with hues 30 to 89. Hues less than two degrees apart
	 * give the two colours that a gradient needs.
	 */
	public Shader CreateGradiantShaderHSV(int colora, int colorb) {
		final float huea = ToHueFromARGB(colora);
		final float hueb = ToHueFromARGB(colorb);
		final float atob = (hueb - huea);
		final float basic = 1.0f;
		final int realto = Math.abs((int)atob);
		// Hue is walked downward when the second hue is smaller: hues 90 to 30 give a difference
		// of -60 and colours at hues 90 down to 31.
		final int delta = atob < 0 ? -1 : 1;

		int[] colors = new int[Math.max(realto, 2)];

		for(int i = 0; i < colors.length; i++) {
			colors[i] = Color.HSVToColor(new float[]{i * delta + huea, basic, basic});
		}

		return new LinearGradient(0, 0, 0, 100.0f,
			colors,
			null, Shader.TileMode.MIRROR);
	}
	private float ToHueFromARGB(int color_) {
		float[] hsv = new float[3];

		Color.colorToHSV(color_, hsv);

		// Index 0 of the HSV triple is the hue, in degrees from 0 up to 360.
		return hsv[0];
	}
	public Shader CreateRainbowShader() {
		final float basic = 1.0f;
		int[] colors = new int[] {
			Color.HSVToColor(new float[]{0, basic, basic}),
			Color.HSVToColor(new float[]{40, basic, basic}),
			Color.HSVToColor(new float[]{80, basic, basic}),
			Color.HSVToColor(new float[]{120, basic, basic}),
			Color.HSVToColor(new float[]{160, basic, basic}),
			Color.HSVToColor(new float[]{200, basic, basic}),
			Color.HSVToColor(new float[]{240, basic, basic}),
		};

		// Seven full-saturation hues 40 degrees apart are spread over 40 units and repeated, so
		// the band runs from red through blue every 40 units.
		return new LinearGradient(0, 0, 0, 40.0f, colors, null, Shader.TileMode.REPEAT);
	}

	private Map<String, CFactory> m_EntryMap = null;
}
