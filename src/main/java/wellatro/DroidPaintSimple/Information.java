/*
 * Builds text reports of Java heap use, native heap use and native byte order for diagnostics.
 */
package wellatro.DroidPaintSimple;

import android.os.Debug;

import java.nio.ByteOrder;

public class Information {
	
	/**
	 * Get Dalvik and native heap information.
	 */
	static public String GetHeapInfo() {
		// Requests a collection first so the allocated figure leans toward live objects; the
		// runtime may ignore it.
		System.gc();
		return "\n[Dalvik Heap Info]\n" + GetDalvikHeapInfo() + "\n[Native Heap Info]\n" + GetNativeHeapInfo();
	}
	
	static public String GetDalvikHeapInfo() {
		String allocated = "allocated=" + GetDalvikHeapAllocated();
		String max = "max=" + GetDalvikHeapMax();
		return allocated + "\n" + max + "\n";
	}
	
	static public String GetDalvikHeapAllocated() {
		Runtime runtime = Runtime.getRuntime();
		// Heap in use is the reserved total minus its free part.
		return num2str(runtime.totalMemory() - runtime.freeMemory());
	}
	
	static public String GetDalvikHeapMax() {
		Runtime runtime = Runtime.getRuntime();
		return num2str(runtime.maxMemory());
	}
	
	static public String GetNativeHeapInfo() {
		String allocated = "allocated=" + GetNativeHeapAllocated();
		String size = "size=" + GetNativeHeapSize();
		return allocated + "\n" + size + "\n";
	}
	
	static public String GetNativeHeapAllocated() {
		return num2str(Debug.getNativeHeapAllocatedSize());
	}
	
	static public String GetNativeHeapSize() {
		return num2str(Debug.getNativeHeapSize());
	}
	
	/**
	 * Integer division truncates at each step and MB is the largest unit; e.g. 1536 gives "1 KB",
	 * and 5,000,000 gives 4882 KB, then "4 MB".
	 */
	static private String num2str(long num) {
		if (num < 1024)
			return String.valueOf(num) + " B";
		else{
			long deal = num / 1024;
			if ( deal < 1024 )
				return String.valueOf(deal) + " KB";
			else{
				deal = deal / 1024;
				return String.valueOf(deal) + " MB";
			}
		}

	}
	
	/**
	 * Confirm the Native Endian.
	 */
	static public String NativeEndianInfo() {
		// ByteOrder.toString gives BIG_ENDIAN or LITTLE_ENDIAN.
		return "\n[Native Endian]\n" + ByteOrder.nativeOrder().toString() + "\n";
	}
}
