/*
 * Reads and writes a layered image file as five sections in a fixed order: header, color mode,
 * image resources, layers and masks, then merged image data. A ParseOption picks one of three read
 * paths: header only; header and then the merged image, with the three middle sections skipped; or
 * every section except the merged image. The layer section and the merged-image section are handed
 * the same ByteBuffer at construction to use as pixel space. The section objects are created once
 * and kept, so each getter returns the same instance that Parse filled and Write reads.
 */
package nova.resource.psd;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import nova.resource.psd.section.PSDColorMode;
import nova.resource.psd.section.PSDHeader;
import nova.resource.psd.section.PSDImageData;
import nova.resource.psd.section.PSDImageResources;
import nova.resource.psd.section.PSDLayerAndMask;

public class PSD
{
	private final PSDHeader m_Header = new PSDHeader();
	private final PSDColorMode m_ColorMode = new PSDColorMode();
	private final PSDImageResources m_ImageResources = new PSDImageResources();
	private final PSDLayerAndMask m_LayerAndMask = new PSDLayerAndMask();
	private final PSDImageData m_MergedImageData = new PSDImageData();
	
	/**
	 * m_bJustDecodeHeader is checked before m_bJustDecodeMergedImage, so the header-only path wins
	 * when both are true.
	 */
	public static class ParseOption
	{
		public boolean m_bJustDecodeHeader = false;
		public boolean m_bJustDecodeMergedImage = false;
		public int m_MergedImageSampleSize = 1;
	}
	
	/**
	 * Both pixel sections hold this one buffer, so its contents belong to whichever section used
	 * it last.
	 */
	public PSD (ByteBuffer buffer)
	{
		m_LayerAndMask.SetNativeBuffer (buffer);
		m_MergedImageData.SetNativeBuffer (buffer);
	}
	public void Parse (InputStream stream) throws IOException
	{
		Parse (stream, new ParseOption ());
	}
	/**
	 * The DataInputStream is closed on return, which also closes the caller's stream.
	 */
	public void Parse (InputStream stream, ParseOption option) throws IOException
	{
		final DataInputStream in = new DataInputStream (stream);
		if (option.m_bJustDecodeHeader)
			ParseJustHeader (in);
		else if (option.m_bJustDecodeMergedImage)
			ParseJustMergedImage (in);
		else
			ParseAll (in);
		in.close ();
	}
	
	private void ParseAll (DataInputStream in) throws IOException
	{
		m_Header.Parse (in);
		m_ColorMode.Parse (in);
		m_ImageResources.Parse (in);
		m_LayerAndMask.Parse (in);
	}
	private void ParseJustHeader (DataInputStream in) throws IOException
	{
		m_Header.Parse (in);
	}
	/**
	 * The header is parsed first because the merged-image parse takes it as an argument; the
	 * sections in between are only skipped to reach the image data.
	 */
	private void ParseJustMergedImage (DataInputStream in) throws IOException
	{
		m_Header.Parse (in);
		m_ColorMode.Skip (in);
		m_ImageResources.Skip (in);
		m_LayerAndMask.Skip (in);
		m_MergedImageData.Parse (in, m_Header);
	}
	public void Write (OutputStream stream) throws IOException
	{
		final DataOutputStream out = new DataOutputStream (stream);
		
		m_Header.Write (out);
		m_ColorMode.Write (out);
		m_ImageResources.Write (out);
		m_LayerAndMask.Write (out);
		// The header goes in again here, so the merged data is encoded with the same header that
		// was written first.
		m_MergedImageData.Write (m_Header, out);
		
		// The caller's stream is flushed and then closed through the wrapper.
		stream.flush ();
		out.close ();
	}
	
	public PSDHeader GetHeader() { return m_Header; }
	public PSDColorMode GetColorMode() { return m_ColorMode; }
	public PSDImageResources GetImageResources() { return m_ImageResources; }
	public PSDLayerAndMask GetLayerAndMask() { return m_LayerAndMask; }
	public PSDImageData GetMergedImageData() { return m_MergedImageData; }
}
