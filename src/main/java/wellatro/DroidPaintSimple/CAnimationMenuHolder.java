/*
 * Wraps CAnimationMenu so the open menu group can be closed on Sleep and reopened on Resume.
 */
package wellatro.DroidPaintSimple;

final class CAnimationMenuHolder {

	private CAnimationMenu m_Menu = null;
	private String m_ActiveMenu = null;
	
	public CAnimationMenuHolder() {
		m_Menu = new CAnimationMenu();
	}
	
	public void Add(String strTag, CLayoutAnimation layer) {
		m_Menu.Add(strTag, layer);
	}
	
	public void Change(String strTag) {
		m_Menu.Change(strTag);
	}

	/**
	 * Remembers the open group's tag before calling Change to finish it, and does nothing when no
	 * group is open.
	 */
	public void Sleep() {
		m_ActiveMenu = m_Menu.GetActiveMenu();
		if (m_ActiveMenu != null){
			m_Menu.Change("");
		}
	}
	
	/**
	 * Reopens the group remembered by the last Sleep; if none was open then, nothing happens.
	 */
	public void Resume(float fSecond) {
		if(m_ActiveMenu != null){
			m_Menu.Change(m_ActiveMenu);
		}
	}
}
