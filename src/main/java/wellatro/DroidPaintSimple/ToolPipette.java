/*
 * Eyedropper: makes the bitmap's pixel at a point the brush's main color and keeps color 1. Points
 * outside the bitmap read as white, and a pixel value of exactly 0 also becomes white.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

/*
 * スポイト
 * - 指定したビットマップの該当座標の
 * 色を取得します.
 *
 */

public class ToolPipette {


    private BrushContext m_BrushContext;

    public ToolPipette(BrushContext brushContext)
    {
        m_BrushContext = brushContext;
    }

    public void PickColor(Bitmap bitmap, Point pt)
    {
        int color = GetPixelInside(bitmap, pt.x, pt.y);

        if(0 == color){
            // 背景を透明色の場合、白色とする
            color = Color.WHITE;
        }

        // 必要なときだけ、色の更新をする
        if(color != m_BrushContext.GetBrushColor(0)) {
            int subColor = m_BrushContext.GetBrushColor(1);
            m_BrushContext.SetBrushColor(color, subColor);
        }
    }

    private int GetPixelInside(Bitmap bitmap, int x, int y)
    {
        if((x < 0 || y < 0) || (x >= bitmap.getWidth() || y >= bitmap.getHeight())) {
            return Color.WHITE;
        }
        return bitmap.getPixel(x,y);
    }
}
