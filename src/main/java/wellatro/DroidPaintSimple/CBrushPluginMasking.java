/*
 * Holds the selection-mask mode and a clip mask whose path marks the selected area, and draws that
 * area's overlay. The region given by the clip mask's inverse op is filled with the mask colour,
 * then a dashed border is stroked along the path. The path lives in the clip mask, so AddPath,
 * Clear and drawing all work on the same object that GetClipMask returns.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;

final class CBrushPluginMasking {
	public enum MaskType {
		None,
		Brush,
		Rect,
		Oval,
		Lasso,

		Num,
	};

	public CBrushPluginMasking() {
		m_PaintPath = new Paint();
		m_ClipMask = new CClipMaskContext();

		Paint paint = m_PaintPath;

		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(m_BorderWidth);
		paint.setStyle(Paint.Style.STROKE);
		// SRC_ATOP draws the border only where the destination already has alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		float[] ptn = { 8, 8, 8, 8 };
		PathEffect dashEffect = new DashPathEffect(ptn, 0);

		paint.setPathEffect(dashEffect);
	}

	public Paint GetPaint(float ratio) {
		// Dividing by the canvas scale keeps the border width constant on screen: with the default
		// of 4 and a ratio of 2, the stroke is 2 units wide.
		m_PaintPath.setStrokeWidth(m_BorderWidth / ratio);

		return m_PaintPath;
	}
	public MaskType SetType(MaskType type) {
		m_Type = type;

		return type;
	}
	public MaskType ToggleType(MaskType type) {
		MaskType selected = null;

		// Choosing the active type again turns masking off.
		if(type == m_Type) {
			selected = SetType(MaskType.None);
		} else {
			selected = SetType(type);
		}

		return selected;
	}
	public MaskType GetType() {
		return m_Type;
	}
	public String GetTypeString() {
		final String[] s_Type = {
			"none",
			"brush",
			"rect",
			"oval",
			"lasso",
		};

		// Indexed by ordinal, so the strings must stay in the enum's order.
		return s_Type[GetType().ordinal()];
	}
	public boolean IsEnable() {
		return (m_Type != MaskType.None);
	}
	public Region.Op Flip() {
		return m_ClipMask.Flip();
	}
	public void AddPath(Path path_) {
		this.GetPath().addPath(path_);
	}
	public CClipMaskContext GetClipMask() {
		return m_ClipMask;
	}
	public void SetClipMask(CClipMaskContext clipmask) {
		// The held object is kept and updated rather than replaced, so references from GetClipMask
		// stay current.
		m_ClipMask.Set(clipmask);
	}
	public void Clear() {
		this.GetPath().reset();
	}
	public boolean IsValid() {
		return !this.GetPath().isEmpty();
	}
	public void OnDraw(Canvas canvas, float ratio) {
		if(!this.GetPath().isEmpty()) {
			// out-mask
			{
				canvas.save(Canvas.CLIP_SAVE_FLAG);
				canvas.clipPath(this.GetPath(), GetClipMask().GetInvOp());
				canvas.drawColor(Def.s_MaskColor);
				canvas.restore();
			}
			// path
			{
				canvas.save(Canvas.CLIP_SAVE_FLAG);
				// Clipping to the area outside the path leaves only the outer half of the stroke
				// visible.
				canvas.clipPath(this.GetPath(), Region.Op.DIFFERENCE);
				canvas.drawPath(this.GetPath(), this.GetPaint(ratio));
				canvas.restore();
			}
		}
	}
	private Path GetPath() {
		return m_ClipMask.GetPath();
	}

	private MaskType m_Type = MaskType.None;

	private float m_BorderWidth = 4.0f;
	private CClipMaskContext m_ClipMask = null;
	private Paint m_PaintPath = null;
}
