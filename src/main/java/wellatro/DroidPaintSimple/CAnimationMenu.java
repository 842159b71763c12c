/*
 * Groups layout animations under string tags, so that one menu can be toggled while every other
 * open menu is closed. Each tag maps to a CLayoutAnimationBinder that collects the layers added
 * under it. Change toggles the requested group and finishes the others, and GetActiveMenu reports
 * which group is open.
 */
package wellatro.DroidPaintSimple;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class CAnimationMenu {

	private Map<String, CLayoutAnimationBinder> m_MenuMap = null;
	
	public CAnimationMenu() {
		// ハッシュマップ生成
		m_MenuMap = new HashMap<String, CLayoutAnimationBinder>();
	}
	
	/**
	 * A layer added under an existing tag is appended to that tag's binder; a new tag gets a fresh
	 * binder first.
	 */
	public void Add(String strTag, CLayoutAnimation layer) {
		// ハッシュマップにエントリーあるか
		if (m_MenuMap.containsKey(strTag)) {
			// エントリーある場合、キー値を元に対応するレイヤー群に追加
			m_MenuMap.get(strTag).Add(layer);
		}
		else{
			// バインダーを作成
			m_MenuMap.put(strTag, new CLayoutAnimationBinder());
			// エントリーない場合、新規にキーに対応させレイヤー群追加
			m_MenuMap.get(strTag).Add(layer);
		}
	}
	
	/**
	 * Every open group other than the requested one is finished; closed groups are left alone.
	 */
	public void Change(String strTag) {
		Set<String> set = m_MenuMap.keySet();
		Iterator<String> itr = set.iterator();
		while(itr.hasNext()){
			String entryname = itr.next();
			CLayoutAnimationBinder binder = m_MenuMap.get(entryname);
			// 引数のキーで指定したものは開く
			if (strTag == entryname) {
				binder.Change();
			}
			// それ以外はすべて閉じるが開いているものに限る
			else{
				if (binder.IsOpen() == true) {
					binder.Finish();
				}
			}
		}
	}
	
	/**
	 * HashMap order is unspecified, so if several groups are open the one returned is arbitrary;
	 * null means none is open.
	 */
	public String GetActiveMenu() {
		Set<String> set = m_MenuMap.keySet();
		Iterator<String> itr = set.iterator();
		while(itr.hasNext()){
			String entryname = itr.next();
			CLayoutAnimationBinder binder = m_MenuMap.get(entryname);
			if (binder.IsOpen()){
				return entryname;
			}
		}
		return null;
	}
}
