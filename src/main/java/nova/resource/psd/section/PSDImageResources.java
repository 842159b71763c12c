/*
 * Skips the image resources section on read by its four-byte length and writes it as an empty
 * section of length zero, so no resource is kept.
 */
package nova.resource.psd.section;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PSDImageResources {
	
	public PSDImageResources() {
	}

	public void Parse(DataInputStream input) throws IOException {
		Skip(input);
	}
	
	public void Write(DataOutputStream output) throws IOException {
		output.writeInt(0);
	}
	
	public void Skip(DataInputStream input) throws IOException {
		final int size = input.readInt();
		input.skipBytes(size);
	}
	
}
