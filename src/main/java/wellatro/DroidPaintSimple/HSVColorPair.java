/*
 * Holds the picker's color state: two main color units, an index choosing the active one, and a
 * user pallet of units built from ARGB ints. Edits to a main unit come in through one shared unit
 * listener, which relays them as OnUpdateColor to every registered Listener. SetActive sends
 * OnChangeActive, and views read and write colors through the getters.
 */
package wellatro.DroidPaintSimple;

import java.util.ArrayList;

final class HSVColorPair
{
	private HSVColorUnit[] m_Color = null;
	private HSVColorUnit[] m_UserPallet = null;
	private int m_ActiveIndex = 0;
	/**
	 * -1 means no pallet slot is chosen, and GetActiveUserPallet then falls back to slot 0, which
	 * needs at least one pallet entry.
	 */
	private int m_ActiveUserPalletIndex = -1;

	private ArrayList<Listener> m_ListenerList = new ArrayList<Listener>();

	public HSVColorPair(int argb_upper, int argb_lower, int[] argb_pallet)
	{
		m_Color = new HSVColorUnit[]{
			new HSVColorUnit(argb_upper),
			new HSVColorUnit(argb_lower),
		};

		// Field initializers run before this body, so m_UnitListener is already set here; it is
		// attached only to the two main units, not to pallet units.
		for(int i = 0; i < m_Color.length; i++)
		{
			m_Color[i].SetListener(m_UnitListener);
		}

		m_UserPallet = new HSVColorUnit[argb_pallet.length];

		for(int i = 0; i < m_UserPallet.length; i++)
		{
			m_UserPallet[i] = new HSVColorUnit(argb_pallet[i]);
		}
	}

	public interface Listener
	{
		public void OnUpdateColor(HSVColorUnit color);
		public void OnChangeActive(HSVColorUnit color);

	}

	private HSVColorUnit.Listener m_UnitListener = new HSVColorUnit.Listener(){

		@Override
		public void OnUpdate(HSVColorUnit color) {
			for(Listener l : m_ListenerList)
			{
				l.OnUpdateColor(color);
			}
		}
		
	};

	public void AddListener(Listener listener)
	{
		m_ListenerList.add(listener);
	}

	/**
	 * The index is not checked here; anything but 0 or 1 makes GetActive throw, at the latest in
	 * the first listener call.
	 */
	public void SetActive(int index)
	{
		m_ActiveIndex = index;
		for(Listener l : m_ListenerList)
		{
			l.OnChangeActive(GetActive());
		}
	}

	public int GetActiveIndex()
	{
		return m_ActiveIndex;
	}

	public HSVColorUnit GetActive()
	{
		return m_Color[m_ActiveIndex];
	}

	public HSVColorUnit Get(int index)
	{
		return m_Color[index];
	}

	public int GetUserPalletNum()
	{
		return m_UserPallet.length;
	}

	public void SetActiveUserPalletIndex(int index)
	{
		m_ActiveUserPalletIndex = index;
	}

	public int GetActiveUserPalletIndex()
	{
		return m_ActiveUserPalletIndex;
	}

	public HSVColorUnit GetActiveUserPallet()
	{
		return (IsValid(m_UserPallet, m_ActiveUserPalletIndex)) ? m_UserPallet[m_ActiveUserPalletIndex] : m_UserPallet[0];
	}

	public HSVColorUnit GetUserPallet(int index)
	{
		return m_UserPallet[index];
	}

	/**
	 * Returns the first slot whose ARGB equals 0xffffffff, or 0 when none does, so a result of 0
	 * cannot tell slot 0 apart from no match.
	 */
	public int GetEmptyUserPalletIndex()
	{
		int index = 0;
		for(int i = 0; i < m_UserPallet.length; i++)
		{
			if(m_UserPallet[i].GetARGB() == 0xffffffff)
			{
				index = i;
				break;
			}
		}

		return index;
	}

	private boolean IsValid(HSVColorUnit[] units, int index)
	{
		return (index >= 0 && index < units.length);
	}
}
