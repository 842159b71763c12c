/*
 * Holds a clip path and the region operation used to apply it to a canvas; DIFFERENCE excludes the
 * path area, INTERSECT keeps only that area, and Flip switches between the two.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;

final class CClipMaskContext {

	private Path m_ClipPath = new Path();
	private Region.Op m_Op = Region.Op.DIFFERENCE;
	
	public CClipMaskContext(){}
	
	public void Set(CClipMaskContext mask){
		// Copies the other mask's path contents instead of sharing its Path object.
		m_ClipPath.set(mask.GetPath());
		m_Op = mask.GetOp();
	}
	
	// クリップ範囲取得
	public Path GetPath(){
		return m_ClipPath;
	}
	
	// クリップオペレータ取得
	public Region.Op GetOp(){
		return m_Op;
	}

	// 反転したクリップオペレータ取得
	public Region.Op GetInvOp(){
		return m_Op == Region.Op.DIFFERENCE? Region.Op.INTERSECT : Region.Op.DIFFERENCE;
	}
	
	// クリップオペレーター反転
	public Region.Op Flip(){
		return m_Op = GetInvOp();
	}
	
	// キャンバスクリップ
	public void ClipCanvas(Canvas canvas){
		canvas.clipPath(m_ClipPath, m_Op);
	}
	
}
