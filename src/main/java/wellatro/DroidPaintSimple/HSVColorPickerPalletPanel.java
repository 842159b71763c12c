/*
 * Fills the view with a grid of equal square cells of fixed hues, and a tap copies a cell's color
 * into the active main color. The grid is rebuilt on every size change, and drawing and hit
 * testing walk the same cell list.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

class HSVColorPickerPalletPanel extends HSVColorPickerColorPanelBase {
    private HSVColorPair m_Color = null;
    private Paint m_Paint = null;

    private List<PalletInfo> m_PanelList = new ArrayList<PalletInfo>();

    public HSVColorPickerPalletPanel(Context context, HSVColorPair color) {
        super(context);

        this.setPadding(0, 0, HSVColorPickerDefs.s_Padding, 0);

        m_Color = color;

        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        CreatePanel(new Point(w, h));
    }

    @Override
    public void onDraw(Canvas canvas) {

        for (int i = 0; i < m_PanelList.size(); i++) {
            PalletInfo info = m_PanelList.get(i);

            m_Paint.setColor(info.m_Color);
            canvas.drawRect(info.m_Panel, m_Paint);
        }
    }

    public void CreatePanel(Point viewsize) {
        float size = Math.min(viewsize.x, viewsize.y);
        float padding = HSVColorPickerDefs.s_Padding;

        // Cell side is half of the smaller view side minus padding, with the cast applied before
        // the shift. E.g. 200x100 with padding 20: size 100, wx = 80 >> 1 = 40.
        int wx = (int) (size - padding) >> 1;
        int count = 0;
        // The cells of an earlier size go.
        m_PanelList.clear();

        // The loop bounds ignore the gaps, so the check below drops cells that cross the edge. In
        // the 200x100 case, columns at x 0, 60 and 120 fit (right edges 40, 100, 160) while a
        // fourth would end at 220; rows at y 0 and 60 fit, giving six cells.
        for (int x = 0; x < viewsize.x / wx; x++) {
            for (int y = 0; y < viewsize.y / wx; y++) {
                int offsetx = (int) (x * padding);
                int offsety = (int) (y * padding);

                PalletInfo info = new PalletInfo();

                if (!(viewsize.x >= (x + 1) * wx + offsetx && viewsize.y >= (y + 1) * wx + offsety)) {
                    continue;
                }

                info.m_Panel.set(x * wx + offsetx, y * wx + offsety, (x + 1) * wx + offsetx, (y + 1) * wx + offsety);
                count++;
                // count grows only for kept cells, so hues run 20, 40, 60 and on in column-major
                // order; the six cells above get hues 20 to 120.
                info.m_Color = Color.HSVToColor(new float[]{(float) (count * 20), 1.0f, 1.0f});

                m_PanelList.add(info);
            }
        }
    }


    @Override
    protected void UpdateColor(Point point) {
        for (int i = 0; i < m_PanelList.size(); i++) {
            if (m_PanelList.get(i).m_Panel.contains(point.x, point.y)) {
                // Cells are separated by padding gaps, so at most one cell matches a point.
                m_Color.GetActive().SetARGB(m_PanelList.get(i).m_Color);
            }
        }
    }

    @Override
    protected boolean IsContains(Point point) {
        for (int i = 0; i < m_PanelList.size(); i++) {
            if (m_PanelList.get(i).m_Panel.contains(point.x, point.y)) {
                return true;
            }
        }

        return false;
    }

    class PalletInfo {
        public RectF m_Panel = new RectF();
        public int m_Color = 0xffffffff;
    }
}
