/*
 * Static helpers that read display metrics from a Context's resources, convert dp to pixels, pick
 * a writable directory for images, merge the alpha of one colour with the RGB of another, and
 * start or stop method tracing. GetExternalStoragePath caches its choice in Def.s_ImagePath. It
 * searches again through GetExternalStoragePathInside only when the cached path fails
 * CheckValidStoragePath. TraceBegin has to run before TraceEnd so that the trace has a start.
 */
package wellatro.DroidPaintSimple;

import android.content.Context;
import android.graphics.Point;
import android.os.Debug;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.File;

final class CSystemUtility
{
	public static Point GetDisplaySize(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
	
	public static int GetDisplayWidth(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		return metrics.widthPixels;
	}

	/**
	 * Returns the shorter screen side, so the result does not depend on orientation; 1080x1920
	 * gives 1080.
	 */
	public static int GetDisplaySizeMin(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();	
		
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
	
	public static int GetDisplaySizeMax(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();	
		
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}
	
	/**
	 * Converts a dp count to pixels for the current density; 10 dp at density 2.0 gives 20.0f.
	 */
	public static float GetApplyDimensionSize(Context context, int dimension)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, metrics);
	}
	
	public static boolean IsExternalStorageMounted()
	{
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * A path counts as usable only when it exists, is a directory and is writable; the first
	 * failing check returns false.
	 */
	public static boolean CheckValidStoragePath(String filepath)
	{
		File file = new File(filepath);
		
		if (!file.exists())
		{
			return false;
		}
		
		if (!file.isDirectory())
		{
			return false;
		}
		
		if (!file.canWrite())
		{
			return false;
		}
		
		return true;
	}
	
	public static String GetExternalStoragePath()
	{
		// The cached path is reused for as long as it stays usable, so the search below runs only
		// when it is not.
		if (CheckValidStoragePath(Def.s_ImagePath))
		{
			return Def.s_ImagePath;
		}
		
		Def.s_ImagePath = GetExternalStoragePathInside();
		
		return Def.s_ImagePath;
	}
	
	/**
	 * Environment variables are tried first, then fixed mount points in array order, and last the
	 * platform default.
	 */
	public static String GetExternalStoragePathInside()
	{
		String[] EnvList	= 
		{
			"EXTERNAL_ALT_STORAGE",
			"EXTERNAL_STORAGE2",
			"EXTERNAL_STORAGE",
		};
		
		String 	 envpath = null;
		
		for (String env : EnvList)
		{
			envpath = System.getenv(env);
			
			// System.getenv returns null for an unset variable, so unset entries are skipped.
			if (envpath != null && CheckValidStoragePath(envpath))
			{
				return envpath;
			}
		}
		
		String[] SdCardPath	= 
		{
			"/mnt/sdcard",
			"/mnt/extSdCard",
			"/mnt/external_sd",
			"/storage/ext_sd",
			"/storage/sdcard0",
			"/storage/sdcard",
		};
		
		for (String path : SdCardPath)
		{
			if (CheckValidStoragePath(path))
			{
				return path;
			}
		}
				
		// This fallback is returned without passing CheckValidStoragePath.
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * Takes the top byte from src2 and the low three bytes from src1; src1 0xFF112233 with src2
	 * 0x80000000 gives 0x80112233.
	 */
	public static int ApplyAlpha(int src1, int src2)
	{
		return ((src2 & 0xFF000000) | (src1 & 0x00FFFFFF));
	}
	
	public static void TraceBegin(String sFileName)
	{
		Debug.startMethodTracing(sFileName);
	}
	
	public static void TraceEnd()
	{
		Debug.stopMethodTracing();
	}
}
