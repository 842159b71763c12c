/*
 * Builds the brush picker: a ListView with one row per brush name from a CBrushFactoryFixed. Each
 * row shows the name and a preview drawn by a brush made with a random colour. The selected name
 * starts as the first row and changes on each click. CreateDrawable later builds the real brush
 * for that name from the brush context's paint and second colour.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import wellatro.DroidPaintSimpleFree.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CBrushListView {
	public CBrushListView(final Context context) {
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setDither(true);
		pen.setColor(0xFFFF6565);
		pen.setStyle(Paint.Style.STROKE);
		pen.setStrokeJoin(Paint.Join.ROUND);
		pen.setStrokeCap(Paint.Cap.ROUND);
		pen.setStrokeWidth(20.0f * Def.s_DisplayScaleRatio);

		pen.setTypeface(Typeface.DEFAULT_BOLD);
		pen.setTextAlign(Paint.Align.CENTER);
		pen.setTextSize(40.0f * Def.s_DisplayScaleRatio);

		// create
		m_ListView = new ListView(context);

		m_ListView.setCacheColorHint(Color.TRANSPARENT);	// fading erase
		m_ListView.setDividerHeight(0);

		// A selector with colour 0 is transparent, so the list draws no visible highlight of its
		// own.
		PaintDrawable selector = new PaintDrawable(0);
		m_ListView.setSelector(selector);

		List<CustomData> objects = new ArrayList<CustomData>();
		m_Factory = new CBrushFactoryFixed(context);
		m_Factory.AddBrushOnBrushFolder();

		Iterator<String> itr = m_Factory.GetEntryKeyList().iterator();

		while(itr.hasNext()) {
			CustomData data = new CustomData();

			String brush_name = itr.next();
			// The same pen serves every preview: its colour is re-randomised, and Create resets
			// its mask filter and transfer mode for each entry.
			pen.setColor(BrushContext.CreateRandomColor(0.5f, 255));

			data.setImageData(m_Factory.Create(brush_name, context, pen, -0xB0C).CreatePreviewImage());
			data.setTextData(brush_name);

			objects.add(data);
		}

		if(objects.size() > 0) {
			m_SelectedBrush = objects.get(0).getTextData();
		}

		final CustomAdapter customAdapter = new CustomAdapter(context, R.layout.brush, objects);
		m_ListView.setAdapter(customAdapter);

		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				customAdapter.SetFocusedPosition(position);

				m_SelectedBrush = GetTextFromPosition((ListView)parent, position);
				// The factory is looked up again by the row's text, so that text must stay equal
				// to its registry key.
				m_Factory.GetFactory(m_SelectedBrush).OnSelected(context);

				// for brush size
				m_Controller.GetBrushSizeBar().SetSizeMax(m_Factory.GetFactory(m_SelectedBrush).GetBrushSizeMax());
			}
		});
	}
	/**
	 * Must be set before the user clicks a row, since the click handler reads the size bar through
	 * it.
	 */
	public void SetController(CLayoutBrushControl controller_) {
		m_Controller = controller_;
	}
	public CDrawable CreateDrawable(Context context, BrushContext brushCtx) {
		Paint pen = brushCtx.GetPaint();

		int secondcolor =  brushCtx.GetBrushColor(1); // blendcolor
		return CreateDrawableInside(context, pen, secondcolor);
	}
	private CDrawable CreateDrawableInside(Context context, Paint pen, int secondcolor) {
		// The second colour is passed through CSystemUtility.ApplyAlpha together with the pen's
		// colour before it reaches the factory.
		int color =  CSystemUtility.ApplyAlpha(secondcolor, pen.getColor());
		return m_Factory.Create(m_SelectedBrush, context, pen, color);
	}
	public View GetListView() {
		return m_ListView;
	}
	private String GetTextFromPosition(ListView v, int position) {
		CustomData data = (CustomData)v.getItemAtPosition(position);
		return data.getTextData();
	}

	private String m_SelectedBrush = null;
	private ListView m_ListView = null;
	private CBrushFactoryFixed m_Factory = null;
	private CLayoutBrushControl m_Controller = null;
}
