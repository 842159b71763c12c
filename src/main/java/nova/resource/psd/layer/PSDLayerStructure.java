/*
 * Reads and writes one layer record: bounds, a channel count and per-channel length entries, a
 * signature, a blend mode key, opacity, clipping, flags and a filler byte. These are followed by a
 * length-prefixed extra block holding mask data, blending ranges and the name. Parse keeps the
 * mask and blending-range parts only as sizes and discards their bytes. Write always emits both
 * parts empty and appends a Unicode-name entry inside the extra block. GetSize totals the same
 * fields that Write emits.
 */
package nova.resource.psd.layer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nova.resource.psd.types.B4String;
import nova.resource.psd.types.PString;
import nova.resource.psd.types.Rect;

public class PSDLayerStructure
{
	private Rect m_Bounds = new Rect ();
	private short m_NumberChannels = 4;
	private List <ChannelLengthInfo> m_ChannelsLengthInfo = new ArrayList <ChannelLengthInfo> ();
	private final String m_Signature = new String ("8BIM");
	private String m_BlendModeKey = new String ("norm");
	private byte m_Opacity = (byte)-1; //255-Opaque
	private byte m_Clipping = 0; //0-base 1-non-base
	private byte m_Flags = 0; //bit0-transparency protected bit1-visible bit2-obsolete bit3-1 means that there is useful information in bit 4 bit4-pixel data
	private int m_LayerMaskDataSize = 0;
	private int m_BlendingRangeDataSize = 0;	
	private PString m_Name = new PString ();
	
	public void Parse (DataInputStream in) throws IOException
	{
		m_Bounds.Parse (in);
		
		m_NumberChannels = in.readShort ();
		// Each entry is appended, so parsing a second time accumulates entries.
		for (int i = 0; i < m_NumberChannels; ++i)
		{
			final ChannelLengthInfo channelInfo = new ChannelLengthInfo ();
			channelInfo.Parse (in);
			m_ChannelsLengthInfo.add (channelInfo);
		}
		
		final B4String signature = new B4String ();
		signature.Parse (in);
		// The signature is checked only when assertions are enabled.
		assert signature.GetValue().equals (m_Signature) : signature.GetValue();

		final B4String blendModeKey = new B4String ();
		blendModeKey.Parse (in);
		m_BlendModeKey = blendModeKey.GetValue ();
		
		m_Opacity = in.readByte ();
		m_Clipping = in.readByte ();
		m_Flags = in.readByte ();
		in.readByte (); // filler
		final int extraDataSize = in.readInt () ;	//Datasize Extra
		
		// the extra data is read whole, so what its fields leave unread is skipped with it
		final byte[] extraData = new byte[extraDataSize];
		in.readFully (extraData);
		final DataInputStream extra = new DataInputStream (new ByteArrayInputStream (extraData));
		m_LayerMaskDataSize = extra.readInt ();
		extra.skipBytes (m_LayerMaskDataSize);
		
		m_BlendingRangeDataSize = extra.readInt ();
		extra.skipBytes (m_BlendingRangeDataSize);
		// The name is the last field read, so any bytes after it in the extra block are dropped
		// together with the array.
		m_Name.Parse (extra);	
	}
	public void Write(DataOutputStream out) throws IOException
	{
		m_Bounds.Write(out);
		
		out.writeShort(m_NumberChannels);
		for (int i = 0; i < m_NumberChannels; ++i)
		{
			// Each length is recomputed as the uncompressed plane plus its 2-byte compression
			// field, overwriting any parsed value: bounds of 10x10 give 102. The list must hold at
			// least m_NumberChannels entries.
			final int length = (m_Bounds.GetWidth() * m_Bounds.GetHeight()) + 2;
			m_ChannelsLengthInfo.get(i).SetLength (length);
			m_ChannelsLengthInfo.get(i).Write(out);
		}
		
		// writeBytes writes the low byte of each char, so both strings must be 4 chars long to
		// keep the layout.
		out.writeBytes(m_Signature);
		out.writeBytes(m_BlendModeKey);
		out.writeByte(m_Opacity);
		out.writeByte(m_Clipping);
		out.writeByte(m_Flags);
		out.writeByte(0);
		
		WriteExtraData (out);
	}
	
	private void WriteExtraData (DataOutputStream dst) throws IOException
	{
		// The block is built in memory first so that its length can be written ahead of it.
		final ByteArrayOutputStream baos = new ByteArrayOutputStream ();
		final DataOutputStream out = new DataOutputStream (baos);
		
		// Both sizes are reset to zero, so the written mask and blending-range sections are empty,
		// whatever was parsed.
		m_LayerMaskDataSize = 0;
		m_BlendingRangeDataSize = 0;
		out.writeInt (m_LayerMaskDataSize);
		out.writeInt (m_BlendingRangeDataSize);
		m_Name.Write (out);
		
		WriteAdditionalLayerInfo (out);
		
		dst.writeInt (baos.size ());
		baos.writeTo (dst);
		out.close ();
	}
	/**
	 * The signature and key go straight to dst, and only the count-and-name payload is
	 * length-prefixed. For the name "Ab" this gives 4 + 4 + 4 + (4 + 4) = 20 bytes.
	 */
	private void WriteAdditionalLayerInfo (DataOutputStream dst) throws IOException
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream ();
		final DataOutputStream out = new DataOutputStream (baos);
		
		final String type = "luni";
		dst.write ("8BIM".getBytes());//Signature
		dst.write (type.getBytes()); // Key
		
		final String originalName = m_Name.GetValue();
		// This is a count of Java chars, and the UTF-16BE encoding gives 2 bytes for each.
		out.writeInt (originalName.length ());
		out.write (originalName.getBytes ("UTF-16BE"));
		
		dst.writeInt (baos.size ());
		baos.writeTo (dst);
		out.close ();
	}
	
	/**
	 * The length given here is overwritten by Write with width × height + 2.
	 */
	public void AddChannelLengthInfo (short id, int length)
	{
		final ChannelLengthInfo info = new ChannelLengthInfo ();
		info.SetId (id);
		info.SetLength (length);
		m_ChannelsLengthInfo.add (info);
	}
	public void SetBounds (int left, int top, int right, int bottom)
	{
		m_Bounds.SetLeft (left);
		m_Bounds.SetTop (top);
		m_Bounds.SetRight (right);
		m_Bounds.SetBottom (bottom);
	}
	public void SetNumberChannels (short numberChannels)
	{
		m_NumberChannels = numberChannels;
	}
	public void SetLayerName (String name)
	{
		m_Name.SetValue (name);
	}

	public int GetSize ()
	{
		int result = 0;
		result += m_Bounds.GetSize();
		result += 2; //m_NumberChannels 
		for (ChannelLengthInfo info : m_ChannelsLengthInfo)
		{
			result += info.GetSize();
		}
		
		result += m_Signature.length();
		result += m_BlendModeKey.length();
		result += 4 + 4; //m_LayerMaskDataSize m_BlendingRangeDataSize
		// These 8 bytes cover opacity, clipping, flags, the filler and the 4-byte extra-data
		// length.
		result += 8;
		result += m_Name.GetSize();
		
		//ADDITIONAL
		result += 16;
		result += m_Name.GetValue().length() * 2;
		
		return result;
	}
	
	public Rect GetBounds () { return m_Bounds; }
	public List <ChannelLengthInfo> GetChannelsLengthInfo () { return m_ChannelsLengthInfo; }
	public String GetSignature () { return m_Signature; }
	public String GetBlendModeKey () { return m_BlendModeKey; }
	public byte GetOpacity () { return m_Opacity; }
	public byte GetClipping () { return m_Clipping; }
	public byte GetFlags () { return m_Flags ; }
	public PString GetName () { return m_Name; }
	public short GetNumberChannels() { return m_NumberChannels; }
}
