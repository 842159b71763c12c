/*
 * Reads and writes the layer section: a length-prefixed block holding layer info (a count,
 * per-layer records, then per-layer pixel data) followed by a layer mask block. The two lists are
 * kept index-aligned, record i describing the pixels at i; Parse appends to both, and Write and
 * GetLayerInfoSize expect a pixel entry for every record. The native buffer and read listener are
 * handed to each pixel-data object, so they should be set before Parse or Write.
 */
package nova.resource.psd.section;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import nova.resource.psd.layer.PSDLayerPixelData;
import nova.resource.psd.layer.PSDLayerStructure;

public class PSDLayerAndMask {
	private final List<PSDLayerStructure> m_Layers = new ArrayList<PSDLayerStructure>();
	private final List<PSDLayerPixelData> m_ImageLayers = new ArrayList<PSDLayerPixelData>();
	private ByteBuffer m_NativeBuffer = null;
	private PSDLayerPixelData.OnReadListener m_OnReadListener = null;

	public PSDLayerAndMask() {
	}

	@SuppressWarnings("deprecation")
	public void Parse(DataInputStream input) throws IOException {
		final int size = input.readInt();
		if (size == 0)
			return;
		// Assumes available() counts the bytes still left in the stream; it is sampled right after
		// the length field so the section end can be located later.
		final int current = input.available();

		parseLayerInfo(input);
		parseLayerMask(input);

		// Counts the section bytes the two parsers did not consume: with size 100 and 1000
		// available at the start, 940 left after parsing means 60 were read, so 940 - 900 = 40 are
		// skipped.
		final int remainedDataSize = input.available() - (current - size);
		input.skipBytes(remainedDataSize);
	}
	
	@SuppressWarnings("deprecation")
	public void Write(DataOutputStream output) throws IOException {
		// Matches what the two writers emit: the layer info length field, its counted content, and
		// the mask block's four-byte zero length.
		final int layerAndMaskSize = GetLayerInfoSize() + 4/*layer mask size for empty data*/ + 4/*layer info length field*/;
		
		output.writeInt(layerAndMaskSize);
		
		writeLayerInfo(output);
		writeLayerMask(output);
	}
	
	@SuppressWarnings("deprecation")
	public void Skip(DataInputStream input) throws IOException {
		final int size = input.readInt();
		input.skipBytes(size);
	}

	@SuppressWarnings("deprecation")
	private void parseLayerMask(DataInputStream input) throws IOException {
		final int size = input.readInt();
		input.skipBytes(size);
	}
	
	private void writeLayerMask(DataOutputStream output) throws IOException {
		output.writeInt(0);
	}

	public void SetOnReadListener(PSDLayerPixelData.OnReadListener listener) {
		m_OnReadListener = listener;
	}

	@SuppressWarnings("deprecation")
	private void parseLayerInfo(DataInputStream input) throws IOException {
		// a file with no layers has a zero length and no layer count
		if (input.readInt() == 0)
			return;

		// A negative layer count is taken by its absolute value
		final int countLayer = Math.abs(input.readShort());
		
		// All records are read before any pixel data because each pixel-data parse takes the
		// matching record.
		for (int ii = 0; ii < countLayer; ii++) {
			final PSDLayerStructure layerMeta = new PSDLayerStructure();
			layerMeta.Parse(input);
			m_Layers.add(layerMeta);
		}

		for (int ii = 0; ii < countLayer; ii++) {
			final PSDLayerPixelData pixelData = new PSDLayerPixelData();
			pixelData.SetNativeBuffer(m_NativeBuffer);
			pixelData.Parse(m_Layers.get(ii), m_OnReadListener, input);
			m_ImageLayers.add(pixelData);
		}
	}
	
	private void writeLayerInfo(DataOutputStream output) throws IOException {
		final int layerInfoSize = GetLayerInfoSize();
		
		output.writeInt(layerInfoSize);
		final int countLayer = m_Layers.size();
		// Only the low 16 bits of the count are written.
		output.writeShort(countLayer);
		
		for 	(int ii = 0; ii < countLayer; ii++) {
			m_Layers.get(ii).Write(output);
		}

		for (int ii = 0; ii < countLayer; ii++) {
			m_ImageLayers.get(ii).SetNativeBuffer(m_NativeBuffer);
			m_ImageLayers.get(ii).Write(m_Layers.get(ii), output);
		}
	}
	
	private int GetLayerInfoSize() {
		// Two layers, each with a 50-byte record and 200 bytes of pixel data, give 2 + 500 = 502
		// here, and Write declares 510 for the whole section.
		int layerInfoSize = 2; // layer count size
		

		for (int ii = 0; ii < m_Layers.size(); ii++) {
			layerInfoSize += m_Layers.get(ii).GetSize();
			layerInfoSize += m_ImageLayers.get(ii).GetSize();
		}
		
		return layerInfoSize;
	}
	
	public void AddLayerStructure(PSDLayerStructure value) {
		m_Layers.add(value);
	}
	
	public void AddLayerPixelData(PSDLayerPixelData value) {
		m_ImageLayers.add(value);
	}
	
	public List<PSDLayerStructure> GetLayers() {
		return m_Layers;
	}
	
	public List<PSDLayerPixelData> GetImageLayers() {
		return m_ImageLayers;
	}
	
	public void SetNativeBuffer(ByteBuffer nativeBuffer) {
		m_NativeBuffer = nativeBuffer;
	}
}
