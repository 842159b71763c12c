/*
 * Java side of the native library "allocatebuffer". It owns a pair of native-backed source and
 * destination byte buffers, four bytes per pixel, and declares native routines for clearing,
 * grayscale, flood fill and magic-wand outlines. Buffers are made in the constructor and are
 * released by Destroy or replaced by RemakeBuffer. The getters rewind the buffers before returning
 * them. The static fuzzy-select helpers read the native outline as x,y integer pairs and free it
 * before returning.
 */
package wellatro.DroidPaintSimple;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/*
 * JNI のテスト
 *
 */

public class TestJni {
	
    private ByteBuffer m_SrcBuf;
    private ByteBuffer m_DstBuf;

	public static native String stringFromJNI();
    // ネイティブバッファーの確保と解放
    public static native Object AllocNativeBuffer(int size);
    public static native void FreeNativeBuffer(Object buffer);
	// bufferを所定の値で埋める
	public static native void ClearNativeBuffer(ByteBuffer buffer, int nSize);
	// bufferに所定のバイトサイズで値を上書きする
	public static native void AssignNativeBuffer(ByteBuffer buffer, int nSize, byte value);
	public static native void SetColorChannel(byte[] picture, int left, int top, int width, int height, int index, ByteBuffer buffer, int imageWidth, int imageHeight);
	public static native void ToGrayScale(ByteBuffer rgbaBuffer, int nSize);
	public static native Object MagicWand(IntBuffer srcBuf, int wid, int hei);
	public static native void FloodFill(IntBuffer srcBuf, IntBuffer dstBuf, int wid, int hei, int x, int y, int newArgb);
	public static native void FloodFill2(ByteBuffer srcBuf, ByteBuffer dstBuf, int x, int y, int newArgb, int wid, int hei);
	
    // ネイティブライブラリ 'allocatebuffer' を読み込む
    static {
        // Runs when the class is initialized, before any native method; if the library is missing,
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("allocatebuffer");
    }

    public TestJni(int width, int height) {
        CreateBuffer(width, height);
    }

    public TestJni(Point size) {
        this(size.x, size.y);
    }

    public void Destroy() {
        DestroyBuffer();
    }

    public void CreateBuffer(int width, int height) {
        // allocate i/o direct buffers backed by native buffers
        int szbytes = width * height * 4;
        m_SrcBuf = (ByteBuffer)AllocNativeBuffer(szbytes);
        m_DstBuf = (ByteBuffer)AllocNativeBuffer(szbytes);
        // Native byte order lets multi-byte views read values as the native side wrote them.
        m_SrcBuf.order(ByteOrder.nativeOrder());
        m_DstBuf.order(ByteOrder.nativeOrder());
    }

    /**
     * Both fields end up null, so CreateBuffer must run again before the getters or clear methods
     * are used.
     */
    private void DestroyBuffer() {
        FreeNativeBuffer(m_SrcBuf);
        m_SrcBuf = null;
        FreeNativeBuffer(m_DstBuf);
        m_DstBuf = null;
    }

    public void RemakeBuffer(Point size) {
        DestroyBuffer();
        CreateBuffer(size.x, size.y);
    }

    public void ClearSrcBuf() {
        ((Buffer) m_SrcBuf).rewind();
        // The position is rewound first, then the whole capacity is cleared, not just the
        // remaining part.
        ClearNativeBuffer(m_SrcBuf, m_SrcBuf.capacity());
    }

    public void ClearDstBuf() {
        ((Buffer) m_DstBuf).rewind();
        ClearNativeBuffer(m_DstBuf, m_DstBuf.capacity());
    }

    public ByteBuffer GetSrcBuf() {
        ((Buffer) m_SrcBuf).rewind();
        return m_SrcBuf;
    }

    public ByteBuffer GetDstBuf(){
        ((Buffer) m_DstBuf).rewind();
        return m_DstBuf;
    }

    // 自動選択（マジックワンド）のテスト. 輪郭座標群を配列で返す
    public static float[] FuzzySelectTest(IntBuffer srcbuf, int width, int height)
    {
        // 輪郭座標群を表すバッファー
        final ByteBuffer buffer = (ByteBuffer)MagicWand(srcbuf, width, height);
        // The order must be set before asIntBuffer, since the int view takes the byte order
        // current at its creation.
        buffer.order(ByteOrder.nativeOrder());
        ((Buffer) buffer).rewind();

        IntBuffer pointList = buffer.asIntBuffer();

        float []dst = new float[pointList.capacity()];
        // The first pair and the loop from index 2 together copy every value in order.
        if(pointList.capacity() > 1) {
            dst[0] = pointList.get(0);
            dst[1] = pointList.get(1);
        }
        for(int i = 2; i < pointList.capacity(); i +=2) {
            dst[i] = pointList.get(i);
            dst[i + 1] = pointList.get(i + 1);
        }

        // JNI で確保されたバッファーだから、ここで絶対に解放してね
        FreeNativeBuffer(buffer);

        return dst;
    }

    // 自動選択（マジックワンド）. path クラスと輪郭座標群とのコンバート
    public static void FuzzySelect(IntBuffer srcbuf, int width, int height, Path path)
    {
        // 輪郭座標群を表すバッファー
        final ByteBuffer buffer = (ByteBuffer)MagicWand(srcbuf, width, height);
        buffer.order(ByteOrder.nativeOrder());
        ((Buffer) buffer).rewind();

        IntBuffer pointList = buffer.asIntBuffer();

        int x,y;
        // The first pair starts the path, and each later pair adds a line: [0,0,10,0,10,10] gives
        // moveTo(0,0), lineTo(10,0), lineTo(10,10), with the path left open.
        if(pointList.capacity() > 1) {
            x = pointList.get(0);
            y = pointList.get(1);
            path.moveTo(x, y);
        }
        for(int i = 2; i < pointList.capacity(); i +=2) {
            x = pointList.get(i);
            y = pointList.get(i+1);

            path.lineTo(x, y);
        }


        // JNI で確保されたバッファーだから、ここで絶対に解放してね
        FreeNativeBuffer(buffer);
    }

    // 白黒を作成
    public void GrayScaleBitmap(Bitmap bmp) {
        // Row bytes times height covers any per-row padding in the bitmap's pixel storage.
        final int length = bmp.getRowBytes() * bmp.getHeight();
        ByteBuffer rgbaBuffer = ByteBuffer.allocateDirect(length);
        // Copying advances the buffer position, which is why it is reset to 0 before copying back.
        bmp.copyPixelsToBuffer(rgbaBuffer);
        ToGrayScale(rgbaBuffer, length);
        ((Buffer) rgbaBuffer).position(0);
        bmp.copyPixelsFromBuffer(rgbaBuffer);
    }
}
