/*
 * Static helpers that decode images from files, content URIs and resources with subsampling to
 * stay within a size limit, save bitmaps as compressed files, fit bitmaps to the display, register
 * files with the media store, and swap color channel order by native byte order. The decoders
 * share one two-pass pattern: a bounds-only decode fills outWidth and outHeight, a sample size is
 * computed from them, and a second decode builds the bitmap. URI-based loaders first resolve the
 * URI to a file path through the content resolver and return null when no path is found. Save
 * locations come from external storage when it is mounted and from the data directory otherwise.
 */
package wellatro.DroidPaintSimple;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;

class CImageUtility
{
    /** byte[]データをファイルで保存 */
    public void saveDataToStorage(byte[] bin, String filePath) throws Exception
    {
        // Declared outside the try so finally can close it; if the constructor throws, fo stays
        // null and the exception goes to the caller.
        FileOutputStream fo = null;
        try
        {
            fo = new FileOutputStream(filePath);
            fo.write(bin);
        }
        finally
        {
            if (fo != null)
            {
                fo.close();
            }
        }
    }

    /**
     * Encodes the whole bitmap into an in-memory stream and returns its bytes, e.g. PNG data ready
     * for saveDataToStorage; quality is passed to Bitmap.compress unchanged.
     */
    static public byte[] chngBmpToData(Bitmap bmp, Bitmap.CompressFormat format, int quality)
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(format, quality, output);
        return output.toByteArray();
    }

    static public Bitmap GetBitmapOptimize(Context context, Uri imageUri, Point maxsize)
    {
        // A URI with no DATA path yields null without any decode attempt.
        String path = GetPathFromUri(context, imageUri);
        if (path != null)
        {
            return GetBitmapOptimize(path, maxsize);
        }
        return null;
    }

    static public Bitmap GetBitmapOptimize(String path, int size)
    {
        return GetBitmapOptimize(path, new Point(size, size));
    }

    static public Bitmap GetBitmapOptimize(String path, Point size)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only reads the header into outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Rounds the ratio up, e.g. a 1000x800 file into 480x480 gives 3 and 2, so scale 3, and a
        // file of exactly that size gives 1; a size component of 0 throws ArithmeticException.
        int scaleW = (options.outWidth + size.x - 1) / size.x;
        int scaleH = (options.outHeight + size.y - 1) / size.y;
        int scale = Math.max(scaleW, scaleH);
        // Keeps the sample size at least 1, e.g. when an unreadable file leaves the bounds unset
        // and the rounded ratio comes out as 0.
        scale = Math.max(scale, 1);
        options.inJustDecodeBounds = false;
        // Asks the decoder to keep about one pixel in every scale along each axis.
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    static public String GetPathFromUri(Context context, Uri imageUri)
    {
        ContentResolver cr = context.getContentResolver();
        String[] columns = { MediaStore.Images.Media.DATA };
        // Only the DATA column of the first row is read; the result is that file path, or null
        // when the cursor is null or empty.
        Cursor c = cr.query(imageUri, columns, null, null, null);
        String path = null;
        if (c != null && c.moveToFirst())
        {
            path = c.getString(0);
        }
        if (c != null)
        {
            // The cursor is closed on both the found and the empty path.
            c.close();
        }
        return path;
    }

    static public Bitmap GetBitmapFromUri(Context context, Uri imageUri, Point maxsize)
    {
        Bitmap resizeBMP = null;
        String src = GetPathFromUri(context, imageUri);
        if (src != null)
        {
            // Limits the total pixel count rather than each side, so a tall narrow image passes if
            // its area fits.
            int maxGaso = maxsize.x * maxsize.y;
            double samplesize = 1.0;
    
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src, options);
            int scaleW = options.outWidth;
            int scaleH = options.outHeight;
            int gaso = scaleW * scaleH;
            if (gaso > maxGaso)
            {
                // The square root of the area ratio gives a per-side factor, e.g. a 4000x3000
                // image against 1000x1000 gives sqrt(12) ≈ 3.46.
                samplesize = Math.sqrt((float) gaso / (float) maxGaso);
            }
            samplesize = Math.max(samplesize, 1.0);
    
            options.inJustDecodeBounds = false;
            // The cast truncates, so 3.46 becomes 3 and the result is about 1333x1000, slightly
            // above maxGaso.
            options.inSampleSize = (int) samplesize;
            resizeBMP = BitmapFactory.decodeFile(src, options);
        }
        return resizeBMP;
    }

    static public Bitmap ExtractAlpha(Bitmap src)
    {
        // Copies into an 8-bit alpha-only mutable bitmap and recycles src, so the caller must not
        // use src afterwards.
        Bitmap dst = src.copy(Bitmap.Config.ALPHA_8, true);
        src.recycle();
        return dst;
    }

    static public Bitmap DecodeExtractAlpha(Resources res, int resID, int maxsize)
    {
        // The full-color bitmap is recycled inside ExtractAlpha; only the alpha copy survives.
        Bitmap src = DecodeOptimized(res, resID, maxsize);
        return ExtractAlpha(src);
    }

    static public Bitmap DecodeAlphaChannel(Resources res, int resID, int maxsize)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Requests ALPHA_8 as the decode config, skipping the full-color intermediate that
        // DecodeExtractAlpha creates.
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        return DecodeOptimizedInside(res, resID, new Point(maxsize, maxsize), options);
    }

    static public Bitmap DecodeOptimized(Resources res, int resID, int maxsize)
    {
        return DecodeOptimized(res, resID, new Point(maxsize, maxsize));
    }

    static public Bitmap DecodeOptimized(Resources res, int resID, Point maxsize)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return DecodeOptimizedInside(res, resID, maxsize, options);
    }

    /**
     * Same area-based sampling as GetBitmapFromUri, applied to a resource; options comes from the
     * caller, so settings such as inPreferredConfig reach the final decode.
     */
    private static Bitmap DecodeOptimizedInside(Resources res, int resID,
            Point maxsize, BitmapFactory.Options options)
    {
        int maxGaso = maxsize.x * maxsize.y;
        double samplesize = 1.0f;

        Bitmap resizeBMP = null;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resID, options);
        int scaleW = options.outWidth;
        int scaleH = options.outHeight;

        int gaso = scaleW * scaleH;
        if (gaso > maxGaso)
        {
            samplesize = Math.sqrt((float) gaso / (float) maxGaso);
        }
        samplesize = Math.max(samplesize, 1.0f);

        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) samplesize;
        resizeBMP = BitmapFactory.decodeResource(res, resID, options);
        return resizeBMP;
    }

    static public Bitmap GetBitmap(Context context, Uri uri)
    {
        Bitmap bitmap = null;    
        try
        {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            // Loads at full size, then ResizeBitmapToDisplaySize may rotate, scale and recycle the
            // original; on an I/O error the trace is printed and null is returned.
            bitmap = ResizeBitmapToDisplaySize(context, bitmap);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    static public String GetSaveFolderName()
    {
        // The folder depends on whether the default locale equals Locale.JAPAN; the surrounding
        // slashes let callers append it straight to a storage root.
        final String foldername = Locale.JAPAN.equals(Locale.getDefault())
                ? "/ペイントロイド/" : "/DroidSimplePaint/";
        return foldername;
    }

    static public String GetSaveRootDir()
    {
        String saveroot = null;
        String state = Environment.getExternalStorageState();
        // Without mounted external storage, the internal data directory is used instead.
        if (!state.equals(Environment.MEDIA_MOUNTED))
        {
            saveroot = Environment.getDataDirectory().toString();
        }
        else
        {
            saveroot = CSystemUtility.GetExternalStoragePath();
        }
        return saveroot;
    }

    static public String GetSaveRootPath()
    {
        File file = null;
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED))
        {
            file = Environment.getDataDirectory();
        }
        else
        {
            String storageroot = CSystemUtility.GetExternalStoragePath();
            // Unlike GetSaveRootDir, this appends the app folder and creates it with mkdirs when
            // absent.
            file = new File(storageroot + GetSaveFolderName());
        }
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    static public Uri SaveTempImage(Bitmap bitmap)
    {
        // The file path comes from SaveImageInfo.GetPath, and it is wrapped as a file URI only
        // when saving succeeded.
        SaveImageInfo saveimageinfo = new SaveImageInfo("temp", Bitmap.CompressFormat.PNG);
        boolean result = SaveImage(bitmap, saveimageinfo);
        Uri uri = null;
        if (result)
        {
            uri = Uri.fromFile(new File(saveimageinfo.GetPath()));
        }
        return uri;
    }

    static public String CreateUniqueFileName()
    {
        Date d = new Date();
        // The Date getters return year minus 1900 and a zero-based month, hence the corrections;
        // the result reads yyyyMMdd-HHmmss, so two calls within one second give the same name.
        String timestamp = String.format("%4d%02d%02d-%02d%02d%02d",
                d.getYear() + 1900, d.getMonth() + 1, d.getDate(),
                d.getHours(), d.getMinutes(), d.getSeconds());
        return timestamp;
    }

    static public String GetDate()
    {
        Date d = new Date();
        // The pattern consumes only the first three arguments, giving yyyy/MM/dd; String.format
        // ignores the rest.
        String timestamp = String.format("%4d/%02d/%02d",
                d.getYear() + 1900, d.getMonth() + 1, d.getDate(),
                d.getHours(), d.getMinutes(), d.getSeconds());
        return timestamp;
    }

    static public boolean SaveImage(Bitmap bitmap, SaveImageInfo savePathInfo)
    {
        boolean saveresult = true;
        FileOutputStream out = null;
        try
        {
            // The target file is created or truncated before compressing.
            out = new FileOutputStream(savePathInfo.GetPath());
            // Quality 100 matters only for lossy formats. Any exception, including a null bitmap,
            // or a failed compress makes the method return false.
            saveresult = bitmap.compress(savePathInfo.GetFormat(), 100, out);
            out.flush();
        }
        catch (Exception e)
        {
            saveresult = false;
            e.printStackTrace();
        }
        finally
        {
            // Close failures are swallowed so they never change saveresult.
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
            }
        }
        return saveresult;
    }

    static public boolean IsEqualDimension(Context context, Bitmap src)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // True only for an exact match in the current orientation; an image the size of the
        // portrait display but turned landscape counts as unequal.
        return dm.widthPixels == src.getWidth() && dm.heightPixels == src.getHeight();
    }

    /**
     * Returns src unchanged or a new bitmap fitted to the display width; when a new one is made,
     * src is recycled.
     */
    static public Bitmap ResizeBitmapToDisplaySize(Context context, Bitmap src)
    {
        if (!IsEqualDimension(context, src))
        {
            Matrix matrix = new Matrix();
            int width  = src.getWidth();
            int height = src.getHeight();
    
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int dispWidth  = dm.widthPixels;
            int dispHeight = dm.heightPixels;
            // Maps image width to display width, e.g. 720/1440 = 0.5.
            float ratio  = (float) dispWidth / (float) width;
    
            // Display and image both portrait: no rotation, and when widths already match, src is
            // returned unscaled even if heights differ.
            if (dispHeight > dispWidth && height > width)
            {
                if (dispWidth == width)
                {
                    return src;
                }
            }
            else
            {
                // 向きが合わない場合は回転させる
                matrix.setRotate(90);
                // This branch also covers both-landscape and square cases; after turning 90
                // degrees the height becomes the width, e.g. 1920x1080 on a 720-wide display
                // scales by 720/1080 ≈ 0.667.
                ratio = (float) dispWidth / (float) height;
            }
            matrix.postScale(ratio, ratio);
    
            // Rotation then scale are applied to the whole source; filter true smooths the
            // scaling.
            Bitmap dst = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
            src.recycle();
    
            return dst;
        }
        return src;
    }

    public static void AddToGalleryDatabase(Context context, File file)
    {
        ContentResolver contentResolver = context.getContentResolver();
        // Capacity matches the seven columns filled below; the MIME type is image/png whatever the
        // file holds.
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.SIZE, file.length());
        // Registers the file under the external images table; the returned URI is not kept.
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    static public int ConvToNativeColor(int argb)
    {
        final int newargb;
        // Little-endian swaps red and blue, e.g. 0xFF112233 becomes 0xFF332211; big-endian rotates
        // the bytes left one place, 0xAARRGGBB becoming 0xRRGGBBAA.
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN)
        {
            newargb = Color.argb(Color.alpha(argb),
                    Color.blue(argb), Color.green(argb), Color.red(argb));
        }
        else
        {
            newargb = Color.argb(Color.red(argb),
                    Color.green(argb), Color.blue(argb), Color.alpha(argb));
        }
        return newargb;
    }

    static public int ConvFromNativeColor(int color)
    {
        final int a;
        final int r;
        final int g;
        final int b;
        final int newargb;
        // Each branch undoes the matching branch of ConvToNativeColor: little-endian swaps red and
        // blue back, big-endian rotates the bytes right one place.
        if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN)
        {
            a = color & 0xff000000;
            r = (color & 0x00ff0000) >> 16;
            g = (color & 0x0000ff00);
            b = (color & 0x000000ff) << 16;
            newargb = a | r | g | b;
        }
        else
        {
            // The unsigned shift keeps sign bits out of the top byte, which b then fills.
            a = (color & 0xff000000) >>> 8;
            r = (color & 0x00ff0000) >> 8;
            g = (color & 0x0000ff00) >> 8;
            b = (color & 0x000000ff) << 24;
            newargb = a | r | g | b;
        }
        return newargb;
    }

    static public int ARGBToRGB(int a)
    {
        // Returns its argument as is.
        return a;
    }
}
