package nova.resource.psd.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PString type (string with first byte keeping the length)
 */
public class PString {
    
    private String m_Value = new String("");
    
    
    /**
     * Parse data from the input stream
     * @param in - instance of the DataInputStream
     * @exception java.io.IOException will be thrown
     */
    public void Parse(DataInputStream in) throws IOException {
        // Length byte is unsigned, so 0 to 255 bytes follow.
        int length = in.readUnsignedByte();
        byte[] data = new byte[length];
        in.readFully(data);
        m_Value = new String(data);
    }
    
    
    /**
     * Write data to the output stream
     * @param out - instance of the DataOutputStream
     * @exception java.io.IOException will be thrown
     */
    public void Write(DataOutputStream out) throws IOException {
        out.writeByte(m_Value.length());
        out.writeBytes(m_Value);
        // Pads length byte plus text up to a multiple of 4, adding four zeros when already
        // aligned: length 3 gives 4 padding bytes (total 8), length 5 gives 2.
        int remainder = 4 - ((m_Value.length() + 1) % 4);
        for (int i = 0; i < remainder; i++) {
            out.writeByte(0);
        }
    }
    
    
    /**
     * Get size of the pstring
     * @return size (in bytes)
     */
    public int GetSize() {
        // Must match the padding in Write so that the size equals the bytes written.
        int remainder = 4 - ((m_Value.length() + 1) % 4);
        return m_Value.length() + 1 + remainder; // 1 is byte for length value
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
