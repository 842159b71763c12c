/*
 * Decodes one layer's channel planes into a Bitmap and encodes the Bitmap back into uncompressed
 * channel planes. Parse asks an OnReadListener for the target Bitmap and reads each channel as raw
 * or RLE bytes. It has TestJni place each plane into the shared ByteBuffer as 4-byte pixels, then
 * copies those pixels into the Bitmap. Write packs the Bitmap's pixels into the same buffer and
 * takes one plane per channel back out of it. SetNativeBuffer must be called first, and Write
 * needs a buffer of at least image width × height × 4 bytes.
 */
package nova.resource.psd.layer;

import android.graphics.Bitmap;

import wellatro.DroidPaintSimple.TestJni;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import nova.resource.psd.images.RAWParser;
import nova.resource.psd.images.RLEParser;
import nova.resource.psd.types.Rect;

public class PSDLayerPixelData
{
	public interface OnReadListener
	{
		Bitmap CreateLayer (PSDLayerStructure structure);
	}
	
	private ByteBuffer m_NativeBuffer = null;
	private short m_CompressionMethod = 0;
	private Bitmap m_Image = null;
	
	public void SetNativeBuffer (ByteBuffer buffer)
	{
		m_NativeBuffer = buffer;
	}
	public void Parse (PSDLayerStructure structure, OnReadListener listener, DataInputStream in) throws IOException
	{
		final Rect bounds = structure.GetBounds();
		final int height = bounds.GetHeight ();
		final int width = bounds.GetWidth ();
		
		// The listener may return null: the channels are still read, so the stream advances, but
		// nothing is placed or drawn.
		m_Image = listener.CreateLayer (structure);

		final ByteBuffer buffer = m_NativeBuffer;
		TestJni.ClearNativeBuffer (buffer, buffer.capacity ());
		buffer.rewind ();
		// The loop index i, not the channel id from the structure, is passed as the channel slot.
		for (int i = 0; i < structure.GetNumberChannels (); ++i)
		{
			final short compressionMethod= in.readShort();
			byte[] channels = null;
			switch (compressionMethod)
			{
			case 0: //The data is uncompressed
				final RAWParser rawParser = new RAWParser ();
				rawParser.Parse (width, height, in);
				channels = rawParser.GetData();
				break;
			case 1:  // RLE compressed
				final RLEParser rleParser = new RLEParser();
				rleParser.Parse (width, height, in);
				channels = rleParser.GetData();
				break;
			default:
				// When assertions are disabled, an unknown method consumes nothing more for this
				// channel and leaves channels null, so the copy is skipped.
				assert (false);
				break;
			}
			if (m_Image != null && channels != null)
			{
				TestJni.SetColorChannel (
						channels, 
						bounds.GetLeft(), bounds.GetTop(), 
						bounds.GetWidth(), bounds.GetHeight(),
						i, buffer, m_Image.getWidth(), m_Image.getHeight ());
			}
		}
		
		final int left = bounds.GetLeft();
		final int top = bounds.GetTop();
		if (m_Image != null)
		{
			// Only pixels inside the layer bounds are copied. For a bounds width of 10, left 5 and
			// top 2, i = 23 gives x = 8 and y = 4, and the buffer bytes at offsets 0-3 are read as
			// R, G, B, A.
			for (int i = 0; i < width * height; ++i)
			{
				final int x = (i % width) + left;
				final int y = (i / width) + top;
				
				final int offset = (m_Image.getWidth() * y + x) * 4; 
				final byte a = buffer.get (offset + 3);
				final byte r = buffer.get (offset + 0);
				final byte g = buffer.get (offset + 1);
				final byte b = buffer.get (offset + 2);
				final int color = ARGB (a, r, g, b);
				m_Image.setPixel (x, y, color);
			}
		}
	}
	/**
	 * Places plane channel at byte (channel+3)%4 of each pixel (channel 0 to byte 3, channel 1 to
	 * byte 0), skipping zero bytes so that those positions keep whatever the buffer held.
	 */
	private void SetChannelData (Rect bounds, byte[] channels, int channel, ByteBuffer buffer, Bitmap image)
	{
		final int layerwid = image.getWidth();
		final int boundwid = bounds.GetWidth();
		final int boundtop = bounds.GetTop();
		final int boundleft = bounds.GetLeft();
		
		for (int i = 0; i < channels.length; ++i)
		{
			if (channels[i] != 0)
			{
				final int x = (i % boundwid) + boundleft;
				final int y = (i / boundwid) + boundtop;
				buffer.put (((layerwid * y + x) * 4) + (channel + 3) % 4, channels[i]);
			}
		}
	}
	public void Write(PSDLayerStructure structure, DataOutputStream out) throws IOException
	{
		final int numChannels = structure.GetNumberChannels();
		
		final Bitmap image = m_Image;
		final int wid = image.getWidth();
		final int hei = image.getHeight();
		
		final ByteBuffer buffer = m_NativeBuffer;
		TestJni.ClearNativeBuffer (buffer, buffer.capacity ());
		buffer.rewind ();
		
		// Relative puts write A, R, G, B for each pixel, row by row, which is a different byte
		// order from the one Parse reads back.
		for (int h = 0; h < hei; ++h)
		{
			for (int w = 0; w < wid; ++w)
			{
				final int color = image.getPixel (w, h);
				buffer.put ((byte)((color >> 24) & 0xFF));
				buffer.put ((byte)((color >> 16) & 0xFF));
				buffer.put ((byte)((color >> 8) & 0xFF));
				buffer.put ((byte)((color >> 0) & 0xFF));
			}
		}
		buffer.rewind ();
		
		// Only method 0 is encoded, and m_CompressionMethod is never changed here; any other value
		// would write no channel data at all.
		if (m_CompressionMethod == 0)
		{
			final byte[] channels = new byte[wid * hei];
			for (int i = 0; i < numChannels; ++i)
			{
				out.writeShort (m_CompressionMethod);
				
				int index = 0;
				for (int h = 0; h < hei; ++h)
				{
					for (int w = 0; w < wid; ++w)
					{
						index = w + h * wid;
						// Channel i takes byte i of each 4-byte pixel, so channel 0 is alpha and
						// channel 1 is red, in the order of the puts above.
						channels[index] = buffer.get (index * 4 + i); 
					}
				}
				out.write (channels);
			}
		}
	}
	public int GetSize()
	{
		final int headerSize = 0;
		final int footerSize = 2;
		// This counts four channels, each a 2-byte compression field plus one byte per pixel: a
		// 10x10 image gives (100 + 2) × 4 = 408.
		return headerSize + ( (m_Image.getWidth() * m_Image.getHeight()) + footerSize) * 4;
	}
	public void SetImage (Bitmap bitmap)
	{
		m_Image = bitmap;
	}
	
	private int ARGB (int a, int r, int g, int b)
	{
		// Each part is masked to 8 bits so that a negative byte does not sign-extend into the
		// higher fields.
		return ( (a & 0xff) << 24) | ( (r & 0xff) << 16) | ( (g & 0xff) << 8) | (b & 0xff);
	}
}
