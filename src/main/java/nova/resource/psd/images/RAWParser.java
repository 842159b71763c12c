/*
 * Reads one uncompressed channel plane of width times height bytes, one byte per pixel, filling
 * the array fully or throwing EOFException.
 */
package nova.resource.psd.images;

import java.io.DataInputStream;
import java.io.IOException;

public class RAWParser
{
	byte[] result = null;
	
	public void Parse (int width, int height, DataInputStream in) throws IOException
	{
		result = new byte[width * height];
		in.readFully (result);
	}
	public byte[] GetData()
	{
		return result;
	}
}
