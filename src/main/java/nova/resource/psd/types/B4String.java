package nova.resource.psd.types;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * B4String type
 */
public class B4String {
    
    /** String value */
    private String m_Value = new String("");
    
    
    /**
     * Parse data from the input stream
     * @param in - instance of the DataInputStream
     * @exception java.io.IOException will be thrown
     */
    public void Parse(DataInputStream in) throws IOException {
        // Always consumes exactly four bytes from the stream, whatever their content.
        byte[] data = new byte[4];
        in.readFully(data);
        // Decoded with the platform default charset.
        m_Value = new String(data);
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
