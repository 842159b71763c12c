/*
 * Maps brush names, in insertion order, to factory classes. Each request builds a new factory
 * through its no-argument constructor, then lets that factory set up the pen and create the
 * drawable.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Paint;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class CBrushFactory {
	public CBrushFactory() {
		m_EntryMap = new LinkedHashMap<String, Class<?>>(14);

		// brush
		m_EntryMap.put("SolidBrush", SolidBrushFactory.class);
		m_EntryMap.put("EraseBrush", EraseBrushFactory.class);

		m_EntryMap.put("TextBrush", TextBrushFactory.class);

		// filter
		m_EntryMap.put("EmbosBrush", EmbosBrushFactory.class);
		m_EntryMap.put("HemmingBrush", HemmingBrushFactory.class);
		m_EntryMap.put("BlurBrush", BlurBrushFactory.class);
		m_EntryMap.put("NeonBrush", NeonBrushFactory.class);

		// stamp
		m_EntryMap.put("StampBrush", StampBrushFactory.class);
		m_EntryMap.put("AlphaBrush", AlphaBrushFactory.class);
	}

	public Set<String> GetEntryKeyList() {
		return m_EntryMap.keySet();
	}
	public CDrawable Create(String mode_, Context context, Paint pen_, int secondcol_) {
		CFactory item = this.CreateInside(mode_);
		CDrawable brush = null;

		if(item != null) {
			// The caller's pen is changed in place: its mask filter and transfer mode are replaced
			// by the factory's before the brush is built from it.
			pen_.setMaskFilter(item.CreateMaskFilter());
			pen_.setXfermode(item.CreateXfermode());

			brush = item.Create(context, pen_, secondcol_);
		}

		return brush;
	}
	public CFactory CreateInside(String mode_) {
		CFactory product = null;

		Class<?> classinfo = m_EntryMap.get(mode_);
		try {
			// A reflection failure is swallowed and leaves the result null, and Create then
			// returns null.
			product = (CFactory)classinfo.newInstance();
		} catch (InstantiationException e) {

		} catch (IllegalAccessException e) {

		}

		return product;
	}

	private Map<String, Class<?>> m_EntryMap = null;
}
