package nova.resource.psd.types;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * SliceRect type
 *
 * changed order of parsing (left, top, right, bottom)
 *
 */
public class SliceRect extends Rect {
    
    /**
     * Parse data from the input stream
     * @param in - instance of the DataInputStream
     * @exception java.io.IOException will be thrown
     */
    public void Parse(DataInputStream in) throws IOException {
        // Reads left, top, right, bottom. Write is inherited, so output still uses Rect's top,
        // left, bottom, right order.
        SetLeft(in.readInt());
        SetTop(in.readInt());
        SetRight(in.readInt());
        SetBottom(in.readInt());
    }
}
