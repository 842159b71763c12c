/*
 * Stores one channel's id and data length as they appear in a layer record: a two-byte id followed
 * by a four-byte length, read and written big-endian in that order.
 */
package nova.resource.psd.layer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ChannelLengthInfo
{
	public static final short ID_RED = 0;
	public static final short ID_GREEN = 1;
	public static final short ID_BLUE = 2;
	public static final short ID_ALPHA = -1;
	public static final short ID_LAYER_MASK = -2;
	
	private short m_Id = 0;
	private int m_Length = 0;

	public void Parse (DataInputStream in) throws IOException
	{
		m_Id = in.readShort ();
		m_Length = in.readInt ();
	}
	public void Write (DataOutputStream out) throws IOException
	{
		out.writeShort(m_Id);
		out.writeInt(m_Length);
	}
	public void SetId (short id)
	{
		m_Id = id;
	}
	public void SetLength (int length)
	{
		m_Length = length;
	}
	public int GetSize()
	{
		// This is always 6 (16/8 + 32/8), the number of bytes that Write emits.
		return Short.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE;
	}
	public short GetId () { return m_Id; }
	public int GetLength () { return m_Length; }
}
