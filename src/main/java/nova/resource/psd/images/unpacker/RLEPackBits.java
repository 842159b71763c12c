/*
 * Decodes and encodes run-length byte data. A signed count byte n is followed either by n+1
 * literal bytes (n > 0) or by one byte that is repeated 1-n times (n <= 0).
 */
package nova.resource.psd.images.unpacker;

import java.io.DataOutputStream;
import java.io.IOException;

public class RLEPackBits
{
	private final byte[] data;
	private final int size;
	
	public RLEPackBits (byte[] data, int size)
	{
		this.data = data;
		this.size = size;
	}
	/**
	 * The output is sized to size, so input that decodes to more bytes throws
	 * ArrayIndexOutOfBoundsException, and input that decodes to fewer leaves zeros at the end.
	 */
	public byte[] unpack()
	{
		byte[] result = new byte[size];
		int r = 0;
		int i = 0;
		
		while(i < data.length)
		{
			// The byte is signed, so a count byte of 0xFE reads as -2.
			int n = data[i++];
			
			if(n > 0)
			{
				for(int v = 0; v < n + 1; v++)
				{
					result[r++] = data[i++];
				}
			}
			else
			{
				byte b = data[i++];
				
				// For example, count -2 followed by byte X gives 1-(-2) = 3 copies of X, and count
				// 0 gives one copy.
				for(int v = 0; v < 1 - n; v++)
				{
					result[r++] = b;
				}
			}
		}
		
		return result;
	}

	public static void pack (int[] colors, int channel, int st, int ed, DataOutputStream out) throws IOException
	{
		// temp[0..counterIndividual] holds a literal run, or temp[0] repeats counterContinuous more times;
		// a run holds at most 128 bytes
		final byte[] temp = new byte[ed - st];
		byte lastcolor = 0;
		
		int counterIndividual = 0;
		int counterContinuous = 0;
		boolean isHead = true;
		for (int i = st; i < ed; ++i)
		{
			// Channel 0 takes bits 24-31 of each packed int, channel 1 bits 16-23, channel 2 bits
			// 8-15 and channel 3 bits 0-7.
			final int offset = 24 - (8 * channel);
			final byte color = (byte)((colors[i] >> offset) & 0xFF);

			if (isHead)
			{
				isHead = false;
				temp[0] = color;
				counterIndividual = counterContinuous = 0;
			}
			else
			{
				if (lastcolor != color)
				{
					// A repeat run ends at the first different byte, and a literal run is cut once
					// it reaches 128 bytes (counterIndividual 127).
					if (counterContinuous > 0 || counterIndividual == 127)
					{
						writeRun(temp, counterIndividual, counterContinuous, out);
						temp[0] = color;
						counterIndividual = 0;
					}
					else
					{
						temp[counterIndividual + 1] = color;
						counterIndividual++;
					}
					counterContinuous = 0;
				}
				else
				{
					if (counterIndividual > 0 || counterContinuous == 127)
					{
						// the literal run ends before its last byte, which starts the repeat
						writeRun(temp, counterIndividual - 1, counterContinuous, out);
						temp[0] = color;
						// The byte that ended the literal run equals this one, so the new repeat
						// already covers two bytes. Tracing A B B: 00 A is written, then at the
						// end FF B.
						counterContinuous = counterIndividual > 0 ? 1 : 0;
					}
					else
					{
						counterContinuous++;
					}
					counterIndividual = 0;
				}
			}
			lastcolor = color;
		}
		// This flushes the run still held in temp, so A A B ends as FF A 00 B.
		if (!isHead)
		{
			writeRun(temp, counterIndividual, counterContinuous, out);
		}
	}
	private static void writeRun (byte[] temp, int counterIndividual, int counterContinuous, DataOutputStream out) throws IOException
	{
		if (counterContinuous > 0)
		{
			// writeByte keeps only the low 8 bits, so -1 is written as 0xFF, which unpack reads
			// back as two copies of temp[0].
			out.writeByte(0 - counterContinuous);
			out.writeByte(temp[0]);
		}
		else
		{
			out.writeByte(counterIndividual);
			out.write(temp, 0, counterIndividual + 1);
		}
	}
}
