/*
 * Holds the fixed-size image header: Parse reads it from a big-endian stream, Write emits the same
 * layout, and Skip passes over it using GetSize. The layout is a four-byte signature, a two-byte
 * version, six ignored bytes, then channel count, rows, columns, depth and mode. The constructor's
 * defaults (4 channels, depth 8, mode 3, zero size) stand until Parse or the setters replace them,
 * so a header can be built for writing without reading one first.
 */
package nova.resource.psd.section;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import nova.resource.psd.types.B4String;

public class PSDHeader {

	final private String m_Signature = new String("8BPS");
	final private int m_Version;
	private int m_Channel;
	private int m_Rows;
	private int m_Columns;
	private int m_Depth;
	private int m_Mode;

	public PSDHeader() {
		super();
		m_Version = 1;
		m_Channel = 4;
		m_Rows = 0;
		m_Columns = 0;
		m_Depth = 8;
		m_Mode = 3;
	}

	@SuppressWarnings("deprecation")
	public void Parse(DataInputStream input) throws IOException {
		final B4String signature = new B4String();
		final int version;

		signature.Parse(input);
		
		// Like the version check below, this runs only when Java assertions are enabled; otherwise
		// any signature or version is accepted.
		assert (signature.GetValue().equals(m_Signature));
		
		// The parsed version is used only for the check; m_Version stays at the 1 set by the
		// constructor, and Write always writes 1.
		version = input.readUnsignedShort();
		
		assert (version == 1);

		// Skips the six bytes that Write fills with zeros.
		input.skipBytes(4 + 2);

		m_Channel = input.readUnsignedShort();
		m_Rows = input.readInt();
		m_Columns = input.readInt();

		m_Depth = input.readUnsignedShort();
		m_Mode = input.readUnsignedShort();

	}
	
	public void Write(DataOutputStream output) throws IOException {
		output.writeBytes(m_Signature);
		output.writeShort(1);
		output.write(new byte[6], 0, 6);
		output.writeShort(m_Channel);
		output.writeInt(m_Rows);
		output.writeInt(m_Columns);
		output.writeShort(m_Depth);
		output.writeShort(m_Mode);
	}
	
	@SuppressWarnings("deprecation")
	public void Skip(DataInputStream input) throws IOException {
		input.skipBytes(this.GetSize());
	}
	
	public int GetSize() {
		// 4 signature + 2 version + 6 reserved + 2 channels + 4 rows + 4 columns + 2 depth + 2
		// mode = 26 bytes, matching what Write emits.
		return 26;
	}
	
	public void SetRows(int rows) {
		m_Rows = rows;
	}
	
	public void SetColumns(int cols) {
		m_Columns = cols;
	}
	
	public void SetChannel(int channel) {
		m_Channel = channel;
	}
	
	public void SetChannelDepth(int depth) {
		m_Depth = depth;
	}
	
	public void SetColorMode(int mode) {
		m_Mode = mode;
	}
	
	public String GetSignature() {
		return (m_Signature);
	}

	public int GetVersion() {
		return (m_Version);
	}
	
	public int GetChannel() {
		return (m_Channel);
	}

	public int GetRows() {
		return (m_Rows);
	}

	public int GetColumns() {
		return (m_Columns);
	}
	
	public int GetDepth() {
		return (m_Depth);
	}
	
	public int GetMode() {
		return (m_Mode);
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		
		builder.append("Signature:").append(m_Signature).append('\n');
		builder.append("Version:").append(m_Version).append('\n');
		builder.append("Channel:").append(m_Channel).append('\n');
		builder.append("Rows:").append(m_Rows).append('\n');
		builder.append("Columns:").append(m_Columns).append('\n');
		builder.append("Depth:").append(m_Depth).append('\n');
		builder.append("Mode:").append(m_Mode).append('\n');

		return (builder.toString());
	}
}
