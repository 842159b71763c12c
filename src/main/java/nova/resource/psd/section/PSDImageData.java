/*
 * Converts the image's planar channel data to and from an Android Bitmap. Parse reads a
 * compression code, decodes one byte plane per channel with the raw or RLE parser, and merges
 * planes 0, 1, 2 and optionally 3 into ARGB pixels as red, green, blue and alpha. Write goes the
 * other way: it packs the Bitmap's pixels as A, R, G, B bytes into the shared native buffer, then
 * emits uncompressed red, green, blue and alpha planes. SetNativeBuffer must be called, and an
 * image set or parsed, before Write.
 */
package nova.resource.psd.section;

import android.graphics.Bitmap;

import wellatro.DroidPaintSimple.TestJni;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import nova.resource.psd.images.RAWParser;
import nova.resource.psd.images.RLEParser;

public class PSDImageData {
	private ByteBuffer m_NativeBuffer = null;
	private short m_CompressionMethod = 0;
	private Bitmap m_Image = null;
	
	public PSDImageData() {
	}
	
	public void SetNativeBuffer(ByteBuffer nativeBuffer) {
		m_NativeBuffer = nativeBuffer;
	}

	@SuppressWarnings("deprecation")
	public void Parse(DataInputStream input, PSDHeader header)
			throws IOException {
		final int numChannel = header.GetChannel();
		final int wid = header.GetColumns();
		final int hei = header.GetRows();
		// The product is checked in long arithmetic before wid*hei ints are allocated; 50000x50000
		// is 2,500,000,000, above Integer.MAX_VALUE, so it is rejected instead of overflowing.
		if (wid < 0 || hei < 0 || (long) wid * (long) hei > Integer.MAX_VALUE) {
			throw new IOException("Invalid image size: " + wid + "x" + hei);
		}
		// Entries stay null for any compression code other than 0 or 1; for a non-empty 3- or
		// 4-channel image checkChannelData then rejects them.
		final byte[][] channelsData = new byte[numChannel][];
		
		m_CompressionMethod = input.readShort();
		
		switch (m_CompressionMethod) {
		case 0: // raw
			for (int iChannel = 0; iChannel<numChannel; iChannel++) {
				final RAWParser rawParser = new RAWParser();
				rawParser.Parse(wid, hei, input);
				channelsData[iChannel] = rawParser.GetData();
			}
			break;
		case 1: // RLE
			// The scanline byte-count table for every channel is read once, ahead of all channel
			// data, and each channel's parse gets its channel index into it.
			int sizeScanLines[] = RLEParser.ParseScanLineSize(wid, hei, numChannel, input);
			for (int iChannel = 0; iChannel<numChannel; iChannel++) {
				final RLEParser rleParser = new RLEParser();
				rleParser.ParseMergedImage(wid, hei, iChannel, sizeScanLines, input);
				channelsData[iChannel] = rleParser.GetData();
			}
			break;
		}

		// Channel counts other than 3 or 4 leave every pixel at 0, fully transparent black.
		if (wid>0 && hei>0) {
			// Compute merged argb data
			final int[] pixels = new int[wid * hei];
			
			if (numChannel == 3) { // RGB only, fully opaque
				checkChannelData(channelsData, 3, pixels.length);
				for (int row = 0; row < hei; row++) {
					for (int col = 0; col < wid; col++) {
						// Planes are row-major: with wid 10, row 2 and column 3 give index 23.
						final int index = col + (row * wid);
						final int color = ARGB(255, channelsData[0][index], channelsData[1][index], channelsData[2][index]);
						pixels[index] = color;
					}
				}
			} else if (numChannel == 4) { // RGB plus alpha channel
				checkChannelData(channelsData, 4, pixels.length);
				for (int row = 0; row < hei; row++) {
					for (int col = 0; col < wid; col++) {
						final int index = col + (row * wid);
						final int color = ARGB(channelsData[3][index], channelsData[0][index], channelsData[1][index], channelsData[2][index]);
						pixels[index] = color;
					}
				}
			}
			m_Image = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);
			m_Image.setPixels(pixels, 0, wid, 0, 0, wid, hei);
		}
	}
	
	private void SetChannelData(int wid, byte[] channelData, int iChannel, ByteBuffer nativeBuffer, Bitmap image) {
		for (int i = 0; i < channelData.length; i++) {
			final int col = i % wid;
			final int row = i / wid;
			final int byteInPixel = 0;
			nativeBuffer.put( (col + (row * wid)) * 4 + ( (iChannel+byteInPixel) % 4 ), channelData[i]);
		}	
	}
	
	/**
	 * Each required plane must exist and hold at least one byte per pixel, or the merge loops
	 * would index past its end.
	 */
	private static void checkChannelData(byte[][] channelsData, int count, int pixelCount) throws IOException {
		for (int i = 0; i < count; i++) {
			if (channelsData[i] == null || channelsData[i].length < pixelCount) {
				throw new IOException("Invalid channel data for channel " + i);
			}
		}
	}
	
	/**
	 * Masking after each shift drops the sign extension of byte arguments: a byte 0xFF arrives as
	 * -1, and -1<<16 & 0x00ff0000 yields 0x00ff0000.
	 */
	private int ARGB(int a,int r, int g, int b) {
		a = a<<24 & 0xff000000;
		r = r<<16 & 0x00ff0000;
		g = g<<8 & 0x0000ff00;
		b = b&0x000000ff;
		return a | r | g | b;
	}
	
	public void Write(PSDHeader header, DataOutputStream output) throws IOException {
		// Output is always uncompressed, so only the raw branch below runs.
		m_CompressionMethod = 0;
		output.writeShort(m_CompressionMethod);
		
		int wid = m_Image.getWidth();
		int hei = m_Image.getHeight();
		
		final ByteBuffer nativePixels = m_NativeBuffer;
		TestJni.ClearNativeBuffer(nativePixels, nativePixels.capacity());
		// Rewinding makes the relative puts start at byte 0, so each pixel's alpha lands at
		// index*4; the buffer needs a capacity of at least wid*hei*4 bytes.
		nativePixels.rewind();
		
		for (int row = 0; row<hei; row++) {
			for (int col = 0; col<wid; col++) {
				final int color = m_Image.getPixel(col, row);
				final byte a = (byte)(color>>24&0xff);
				nativePixels.put(a);
				
				final byte r = (byte)(color>>16&0xff);
				nativePixels.put(r);
				
				final byte g = (byte)(color>>8&0xff);
				nativePixels.put(g);
				
				final byte b = (byte)(color>>0&0xff);
				nativePixels.put(b);
			}
		}
		nativePixels.rewind();
		
		// One plane-sized array is reused for all four planes; each loop overwrites every entry
		// before the plane is written.
		final byte[] channelData = new byte[wid*hei];
		
		if (m_CompressionMethod == 0) {

			// ---------------------------------------------------------------
			// Red Channel
			// ---------------------------------------------------------------
			for (int row = 0; row<hei; row++) {
				for (int col = 0; col<wid; col++) {
					int index = col + (row * wid);
					// Offset 1 in each four-byte group is red because the packing above stored
					// alpha first.
					channelData[index] = nativePixels.get(index * 4 + 1);
				}
			}
			
			output.write(channelData);

			// ---------------------------------------------------------------
			// Green Channel
			// ---------------------------------------------------------------
			for (int row = 0; row<hei; row++) {
				for (int col = 0; col<wid; col++) {
					int index = col + (row * wid);
					channelData[index] = nativePixels.get(index * 4 + 2);
				}
			}
			
			output.write(channelData);
			
			// ---------------------------------------------------------------
			// Blue Channel
			// ---------------------------------------------------------------
			for (int row = 0; row<hei; row++) {
				for (int col = 0; col<wid; col++) {
					int index = col + (row * wid);
					channelData[index] = nativePixels.get(index * 4 + 3);
				}
			}
			
			output.write(channelData);
			
			// ---------------------------------------------------------------
			// Alpha Channel
			// ---------------------------------------------------------------
			for (int row = 0; row<hei; row++) {
				for (int col = 0; col<wid; col++) {
					int index = col + (row * wid);
					// Alpha sits at offset 0, yet its plane is extracted last to keep the red,
					// green, blue, alpha output order.
					channelData[index] = nativePixels.get(index * 4 + 0);
				}
			}
			
			output.write(channelData);
		}
		
	}
	
	public void SetImage(Bitmap image) {
		m_Image = image;
	}
	
	public Bitmap GetImage() {
		return m_Image;
	}
	
	
}
