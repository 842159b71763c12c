/*
 * Counts frames over windows of just over one second: Update is called once per frame with the
 * elapsed seconds, and GetFps returns the count from the last completed window, or 0 before the
 * first window ends.
 */
package wellatro.DroidPaintSimple;

/**
* FPS を計測。
*/
class CFps
{

  //------------------------------
  // 変数
  //------------------------------

  private int                     m_Count         = 0;
  private float                   m_Elapsed       = 0.0F;
  private float                   m_FramePerSec   = 0.0F;

  //------------------------------
  // コンストラクタ
  //------------------------------

  public CFps()
  {

  }

  //------------------------------
  // 公開処理
  //------------------------------
  public void Update( float dt )
  {

    // 経過時間記録。
    m_Elapsed      += dt;

    // 最終FPS 記録。
    if( m_Elapsed > 1.0f )
    {
      // With dt of 0.016, the 63rd call brings the elapsed time to 1.008, so 62 is recorded; the
      // crossing frame starts the next window, and the 0.008 overshoot is dropped.
      m_FramePerSec   = m_Count;
      m_Elapsed       = 0.0f;
      m_Count         = 0;
    }

    // カウント更新。
    m_Count++;
  }

  public final float GetFps()
  {
    return m_FramePerSec;
  }

}
