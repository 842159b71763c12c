package nova.resource.psd.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Rect type
 */
public class Rect {
    
    /** top position */
    private int m_Top = 0;
    
    /** left position */
    private int m_Left = 0;
    
    /** bottom position */
    private int m_Bottom = 0;
    
    /** right position */
    private int m_Right = 0;
    
    
    /**
     * Parse data from the input stream
     * @param in - instance of the DataInputStream
     * @exception java.io.IOException will be thrown
     */
    public void Parse(DataInputStream in) throws IOException {
        // Four big-endian 32-bit signed ints in the order top, left, bottom, right; Write and
        // GetSize (4 x 4 = 16 bytes) depend on this order.
        m_Top = in.readInt();
        m_Left = in.readInt();
        m_Bottom = in.readInt();
        m_Right = in.readInt();
    }
    
    
    /**
     * Write data to the output stream
     * @param out - instance of the DataOutputStream
     * @exception java.io.IOException will be thrown
     */
    public void Write(DataOutputStream out) throws IOException {
        out.writeInt(m_Top);
        out.writeInt(m_Left);
        out.writeInt(m_Bottom);
        out.writeInt(m_Right);
    }
    
    
    /**
     * Set top position
     * @param top - top position (in pixels)
     */
    public void SetTop(int top) {
        m_Top = top;
    }
    
    
    /**
     * Set left position
     * @param left - left position (in pixels)
     */
    public void SetLeft(int left) {
        m_Left = left;
    }
    
    
    /**
     * Set bottom position
     * @param bottom - bottom position (in pixels)
     */
    public void SetBottom(int bottom) {
        m_Bottom = bottom;
    }
    
    
    /**
     * Set right position
     * @param right - right position (in pixels)
     */
    public void SetRight(int right) {
        m_Right = right;
    }
    
    
    /**
     * Get size of the rect
     * @return size (in bytes)
     */
    public int GetSize() {
        // Fixed size: four 4-byte ints, whatever the values.
        return 16;
    }
    
    
    /**
     * Get top position
     * @return top position (in pixels)
     */
    public int GetTop() {
        return m_Top;
    }
    
    
    /**
     * Get left position
     * @return left position (in pixels)
     */
    public int GetLeft() {
        return m_Left;
    }
    
    
    /**
     * Get bottom position
     * @return bottom position (in pixels)
     */
    public int GetBottom() {
        return m_Bottom;
    }
    
    
    /**
     * Get right position
     * @return right position (in pixels)
     */
    public int GetRight() {
        return m_Right;
    }
    
    
    /**
     * Get width of the rect
     * @return width (in pixels)
     */
    public int GetWidth() {
        // The absolute value keeps the width positive when the edges are swapped: left 10, right 4
        // gives 6. The difference can overflow for extreme int values.
        return Math.abs(m_Right - m_Left);
    }
    
    
    /**
     * Get height of the rect
     * @return height (in pixels)
     */
    public int GetHeight() {
        return Math.abs(m_Bottom - m_Top);
    }
    
    
    /**
     * @return string representation of this class
     */
    public String toString() {
        // Includes Object's class name and hash code, so it differs between instances with equal
        // edges.
        return "Rect ( " + super.toString() + "    top = " + m_Top + "    left = " + m_Left + "    bottom = " + m_Bottom + "    right = " + m_Right + "     )";
    }
}
