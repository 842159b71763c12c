/*
 * Holds one list row's bitmap and text for the adapters.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;

class CustomData
{
    private Bitmap              m_ImageData = null;
    /**
     * Starts as "", which CustomAdapter.isEnabled treats as enabled. Text starting with "-" makes
     * the row disabled there.
     */
    private String              m_TextData = "";

    /// -----------------------------------------------------------------------
    public void setImageData(Bitmap image)
    {
        m_ImageData = image;
    }

    /// -----------------------------------------------------------------------
    public Bitmap getImageData()
    {
        return m_ImageData;
    }

    /// -----------------------------------------------------------------------
    public void setTextData(String text)
    {
        m_TextData = text;
    }

    /// -----------------------------------------------------------------------
    public String getTextData()
    {
        return m_TextData;
    }
}
