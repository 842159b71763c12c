/*
 * Groups several CLayoutAnimation panels so they open, close and toggle together, forwarding each
 * call to every member in the order they were added. The group counts as open only when every
 * member reports open, which an empty group also satisfies.
 */
package wellatro.DroidPaintSimple;

import java.util.ArrayList;
import java.util.List;

// アニメーション用ビューのバインダー
class CLayoutAnimationBinder
{
	private List<CLayoutAnimation> m_LayoutAnimationList = null;
	
	public CLayoutAnimationBinder()
	{
		m_LayoutAnimationList = new ArrayList<CLayoutAnimation>(2);
	}
	
	public void Add(CLayoutAnimation layoutanimation)
	{
		m_LayoutAnimationList.add(layoutanimation);
	}
	
	public boolean IsOpen()
	{
		for(int i=0; i<m_LayoutAnimationList.size(); i++)
		{
			CLayoutAnimation layoutanimation = m_LayoutAnimationList.get(i);
			if(!layoutanimation.IsOpen())
			{
				return false;
			}
		}
		return true;
	}
	
	public void Start()
	{
		for(int i=0; i<m_LayoutAnimationList.size(); i++)
		{
			m_LayoutAnimationList.get(i).Start();
		}
	}
	
	public void Finish()
	{
		for(int i=0; i<m_LayoutAnimationList.size(); i++)
		{
			m_LayoutAnimationList.get(i).Finish();
		}
	}
	
	public void SetOnCloseListener(CLayoutAnimation.OnCloseListener listener)
	{
		// Only the first added panel gets the close listener, so it fires once per group close
		// rather than once per member; with no members the listener is dropped.
		if(m_LayoutAnimationList.size() > 0)
		{
			m_LayoutAnimationList.get(0).SetOnCloseListener(listener);
		}
	}
	
	// 各アニメーションの開閉状態を切り替える
	public void Change()
	{
		// Each member is toggled on its own state, so members that start in different states stay
		// different: one open and one closed become one closed and one open.
		for(int i=0; i<m_LayoutAnimationList.size(); i++)
		{
			CLayoutAnimation layoutanimation = m_LayoutAnimationList.get(i);
			if(layoutanimation.IsOpen())
			{
				layoutanimation.Finish();
			}
			else
			{
				layoutanimation.Start();
			}
		}
	}
	
}
