/*
 * Handles a length-prefixed block: Parse and Skip both read a four-byte big-endian length and
 * discard that many bytes, while Write emits a zero length and no payload.
 */
package nova.resource.psd.section;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PSDColorMode {
	
	public PSDColorMode() {
	}

	public void Parse(DataInputStream input) throws IOException {
		final int size = input.readInt();
		input.skipBytes(size);
	}
	
	public void Write(DataOutputStream output) throws IOException {
		// With size fixed at zero, the output is just the four-byte length field.
		final int size = 0;
		
		output.writeInt(size);
		
		if (size>0) {
			byte[] dummy = new byte[size];
			output.write(dummy, 0, dummy.length);
		}
	}
	
	public void Skip(DataInputStream input) throws IOException {
		final int size = input.readInt();
		input.skipBytes(size);
	}
	
}
