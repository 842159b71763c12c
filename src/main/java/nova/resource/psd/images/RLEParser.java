package nova.resource.psd.images;

import java.io.DataInputStream;
import java.io.IOException;

import nova.resource.psd.images.unpacker.RLEPackBits;

public class RLEParser
{
	byte[] result = null;
	
	// one layer channel: the byte count of each row, then the packed rows
	public void Parse (int width, int height, DataInputStream in) throws IOException
	{
		final int[] sizes = ParseScanLineSize (width, height, 1, in);
		ParseMergedImage (width, height, 0, sizes, in);
	}
	// the byte counts of every row of every channel of the merged image
	public static int[] ParseScanLineSize (int wid, int hei, int numChannel, DataInputStream in) throws IOException
	{
		final int[] sizes = new int[numChannel * hei];
		for (int i = 0; i < sizes.length; ++i)
		{
			sizes[i] = in.readUnsignedShort ();
		}
		return sizes;
	}
	public void ParseMergedImage (int wid, int hei, int channel, int[] sizes, DataInputStream in) throws IOException
	{
		result = new byte[wid * hei];
		for (int row = 0; row < hei; ++row)
		{
			final byte[] packed = new byte[sizes[channel * hei + row]];
			in.readFully (packed);
			final byte[] line = new RLEPackBits (packed, wid).unpack ();
			System.arraycopy (line, 0, result, row * wid, wid);
		}
	}
	public byte[] GetData()
	{
		return result;
	}
}
