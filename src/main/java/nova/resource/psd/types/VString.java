package nova.resource.psd.types;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * VString type
 */
public class VString {
    
    /** string value */
    private String m_Value = new String("");
    
    
    /**
     * Parse data from the input stream
     * @param in - instance of the DataInputStream
     * @exception java.io.IOException will be thrown
     */
    public void Parse(DataInputStream in) throws IOException {
        // The count is in UTF-16 code units, so it is doubled to get bytes. A huge count wraps
        // negative and yields an empty string.
        int size = in.readInt();
        size *= 2;
        if (size > 0) {
            byte[] data = readBytes(in, size);
            // Without a byte order mark, Java's "utf-16" decodes as big-endian.
            m_Value = new String(data, "utf-16");
        } else {
            m_Value = "";
        }
    }
    
    
    /**
     * Read up to the given number of bytes, growing the buffer as data arrives
     * @param in - instance of the DataInputStream
     * @param size - number of bytes to read
     * @return bytes read
     * @exception java.io.IOException will be thrown
     */
    private static byte[] readBytes(DataInputStream in, int size) throws IOException {
        // Reads in chunks of at most 8192 bytes, so a large declared size does not allocate the
        // whole buffer up front.
        byte[] chunk = new byte[Math.min(size, 8192)];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
            // End of stream stops early, so the result may be shorter than size.
            if (n < 0) {
                break;
            }
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }
    
    /**
     * Set string value
     * @param value - string value
     */    
    public void SetValue(String value) {
        m_Value = value;
    }
    
    
    /**
     * Get string value
     * @return string value
     */
    public String GetValue() {
        return m_Value;
    }
    
    
    /**
     * @return string representation of this class
     */
    public String toString() {
        return m_Value;
    }
}
