/*
 * Holds a save target: the compression format and a full path made of the save root, the given
 * name and the lowercased format name as extension.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;

/*
 * 保存情報
 *
 */
public class SaveImageInfo {

	private String m_Path = "";
	private Bitmap.CompressFormat m_Format = Bitmap.CompressFormat.PNG;
	
	public SaveImageInfo(String name, Bitmap.CompressFormat format) {
		// For example, name "a" with JPEG gives the root followed by "/a.jpeg".
		m_Path = CImageUtility.GetSaveRootPath() + "/" + name + "." + format.name().toLowerCase();
		m_Format = format;
	}
	
	public String GetPath() { return m_Path; }
	public Bitmap.CompressFormat GetFormat() { return m_Format; }
	public String GetExt() { return m_Format.name().toLowerCase(); }
}
