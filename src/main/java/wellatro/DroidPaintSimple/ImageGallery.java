/*
 * Lists the PSD, PNG and JPEG files in the save folder as thumbnail rows and returns the tapped
 * file's path. The adapter keys a bitmap cache by absolute path and, on a miss, queues an
 * ImageLoadJob on an ImageLoadManager, whose workers decode and scale the image and hand it back
 * on the UI thread. Each row's tag holds its file path; the click handler reads it, and a job
 * compares it to drop results for a row reused by another file. Cached bitmaps are recycled in
 * onDestroy.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import nova.resource.psd.PSD;

public class ImageGallery extends Activity {
	
	private Typeface m_Typeface;
	
	/**
	 * Bound passed to CImageUtility.GetBitmapOptimize for the first decode; replaced in onCreate.
	 */
	private int m_DisplaySizeMax = 400;
	/**
	 * Thumbnail edge in pixels, set in onCreate to a sixth of GetDisplaySizeMin; e.g. 720 gives
	 * 120.
	 */
	private int m_ImageSize = 150;
	/**
	 * Pixel multiplier from GetApplyDimensionSize(this, 1); sizes are written as 10.0f * m_Dp and
	 * the like.
	 */
	private float m_Dp = 1.0f;
	
	private ImageAdapter m_Adapter = null;
	
    /**
     * Accepts non-directories whose lower-cased name ends in .psd, .png or .jpeg; the else chain
     * binds to the inner if, so directories always yield false.
     */
    private final FileFilter m_FileFilter = new FileFilter() {
        public boolean accept(File file) {
            boolean flag = false;
            if(!file.isDirectory())
            	if ( file.getName().toLowerCase().endsWith(".psd") )
            		flag = true;
            	else if ( file.getName().toLowerCase().endsWith(".png") )
            		flag = true;
            	else if ( file.getName().toLowerCase().endsWith(".jpeg") )
            		flag = true;
            return flag;
        }
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		m_DisplaySizeMax = CSystemUtility.GetDisplaySizeMax(this);
		m_ImageSize = CSystemUtility.GetDisplaySizeMin(this) / 6;
		m_Dp = CSystemUtility.GetApplyDimensionSize(this, 1);
		
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		
    	// Rebuilds the dark–light–dark horizontal gradient for whatever width the background gets,
    	// keeping the bright band centered.
    	ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
    	    @Override
    	    public Shader resize(int width, int height) {
    	        int[] colors = new int[3];
    	        colors[0] = 0xFF282828;
    	        colors[1] = 0xFF646464;
    	        colors[2] = 0xFF282828;
    	        float[] positions = new float[3];
    	        positions[0] = 0.0f;
    	        positions[1] = 0.5f;
    	        positions[2] = 1.0f;
    	        return new LinearGradient(0, 0, width, 0,colors, positions, Shader.TileMode.CLAMP);
    	    }
    	};
		PaintDrawable drawable = new PaintDrawable();
	    drawable.setShape(new RectShape());
	    drawable.setShaderFactory(sf);
	    
	    root.setBackgroundDrawable(drawable);
	    
		m_Typeface = Typeface.createFromAsset(getAssets(), "penna.otf");
		
		TextView textview = new TextView(this);
		textview.setText("GALLERY");
		textview.setTypeface(m_Typeface);
		// Ten units scaled by m_Dp, e.g. 20 px when m_Dp is 2.
		int boundary = (int)(10.0f * m_Dp);
		textview.setPadding(boundary, boundary, boundary, boundary);
		textview.setTextSize(60.0f);
		textview.setTextColor(0xFFFFFFFF);
		root.addView(textview);
		
		ListView listview = new ListView(this);
		// A transparent cache hint lets the root's gradient show behind rows while scrolling.
		listview.setCacheColorHint(Color.TRANSPARENT);
		int[] colors = new int[]{0xAA000000, 0};
		// Fades from semi-transparent black at the top to clear, drawn between rows.
		listview.setDivider(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
	    listview.setDividerHeight((int)(10.0f * m_Dp));	    
		// GetFileList may return null; the adapter then reports zero rows.
		listview.setAdapter(m_Adapter = new ImageAdapter(this, GetFileList()));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	        @Override
	        public void onItemClick(AdapterView<?> a, View v, int position, long id)
	        {	
				// The tag is the absolute path set in getView.
				Intent data = new Intent().putExtra("path", v.getTag().toString());
				RequestFinishActivity(data);
	        }
	    });
		
		root.addView(listview);

		setContentView(root);
	}
	
	private void RequestFinishActivity(Intent data)
	{
		// Hands the intent carrying the chosen path back to the caller, then closes the gallery.
		setResult(RESULT_CANCELED, data);
		finish();
	}
	
	@Override
	protected void onDestroy(){
		if ( m_Adapter != null ) m_Adapter.Destroy();		
		super.onDestroy();
	}
	
	private File[] GetFileList() {
		// File.listFiles returns null when the folder is missing or unreadable, and an empty array
		// when nothing matches.
		String root = CImageUtility.GetSaveRootPath();
		File file = new File(root);
		return file.listFiles(m_FileFilter);
	}
	
	/**
	 * One row: a 20-unit spacer, a white m_ImageSize square holding the thumbnail, then the file
	 * name on one line, cut with an ellipsis at the end.
	 */
	class GalleryItemView extends LinearLayout {
		private ImageView m_ImageView = null;
		private TextView m_TextView = null;
		
		public GalleryItemView(final Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			setBackgroundColor(0xFFAA66CC);
			
			LinearLayout offset = new LinearLayout(context);
			addView(offset, new LinearLayout.LayoutParams((int)(20.0f * m_Dp), LinearLayout.LayoutParams.MATCH_PARENT));
						
			LinearLayout imagebg = new LinearLayout(context);
			imagebg.setBackgroundColor(0xFFFFFFFF);
			m_ImageView = new ImageView(context);
			imagebg.addView(m_ImageView);
			addView(imagebg, new LinearLayout.LayoutParams(m_ImageSize, m_ImageSize));
			
	        // The anonymous subclass's initializer block sets padding, color, size and bottom
	        // gravity as the view is built.
	        m_TextView = new TextView(context){
	        	{
	        		int boundary = (int)(20.0f * m_Dp);
	        		setPadding(boundary, 0, boundary, 0);
	        		setTextColor(0xFFFFFFFF);
	        		setTextSize(18.0f);
	        		setGravity(Gravity.BOTTOM);
	        	}
	        };
	        m_TextView.setTypeface(Typeface.MONOSPACE);
	        m_TextView.setSingleLine();
	        m_TextView.setEllipsize(TextUtils.TruncateAt.END);
			addView(m_TextView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

        public ImageView GetImageView() { return m_ImageView; }
        public TextView GetTextView() { return m_TextView; }
    }
	
    public class ImageAdapter extends BaseAdapter {
        
		private File[] m_FileList;
        private Context m_Context;
        /**
         * Thumbnail cache keyed by absolute path; read in getView and filled by job results, both
         * on the UI thread.
         */
        private LinkedHashMap<String, Bitmap> m_ImageMap;
    	/**
    	 * Built per adapter, so its worker threads start with the adapter.
    	 */
    	private ImageLoadManager<Bitmap> m_ImageLoadManager;
        
        public ImageAdapter(Activity context, File[] filelist) {
            m_Context = context;
            m_FileList = filelist;
            m_ImageMap = new LinkedHashMap<String, Bitmap>();
            m_ImageLoadManager = new ImageLoadManager<Bitmap>(context);
        }
        
        public void Destroy(){        	
        	// Bitmaps still shown by rows are recycled too, so no row may draw after this.
        	for ( Bitmap bitmap : m_ImageMap.values()) bitmap.recycle();
        }

        public int getCount() {
            return m_FileList != null ? m_FileList.length : 0;
        }

        public Object getItem(int position) {
            return m_FileList != null ? m_FileList[position] : null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {                        
            GalleryItemView view;
            
            // Reuses the recycled row when given; only new rows need the crop settings, which stay
            // on reuse.
            if (convertView == null) {
            	view = new GalleryItemView(m_Context);
            	view.GetImageView().setAdjustViewBounds(false);
            	view.GetImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else
            	view = (GalleryItemView) convertView;
            
            // The tag must be set before the job is built: the job copies it as its cache key and
            // later compares it to detect reuse.
            view.setTag(m_FileList[position].getAbsolutePath());            
            view.GetTextView().setText(m_FileList[position].getName());
            
            Bitmap image = m_ImageMap.get(m_FileList[position].getAbsolutePath());
            if ( image != null ){
            	 view.GetImageView().setImageBitmap(image);
            }else{
            	// Clears the previous file's thumbnail until the job delivers.
            	view.GetImageView().setImageBitmap(null);
            	
            	// Each miss queues a job, so a row redrawn before its load ends queues another.
            	ImageLoadJob job = new ImageLoadJob(m_ImageLoadManager, m_ImageMap, view, m_FileList[position].getAbsolutePath());
        		m_ImageLoadManager.AddJob(job);
            }

            return view;
        }
    }

    /**
     * AsyncTask form of the same load: copies the row's tag at construction, decodes in the
     * background and applies the result only if the row still shows that file.
     */
    class ImageLoadTask extends AsyncTask<File, Void, Bitmap> {
        
        private final WeakReference<GalleryItemView> m_RefImageView;
        private String m_Tag;
        private LinkedHashMap<String, Bitmap> m_ImageMap;
        private BaseAdapter m_LockObject;
        
        public ImageLoadTask(LinkedHashMap<String, Bitmap> imageMap, GalleryItemView imageView, BaseAdapter adapter)
        {
            m_RefImageView = new WeakReference<GalleryItemView>(imageView);
            m_Tag = imageView.getTag().toString();
            m_ImageMap = imageMap;
            m_LockObject = adapter;
        }
        
        @Override
        protected Bitmap doInBackground(File... file) {   
        	// Locking on the shared adapter lets only one such task decode at a time.
        	synchronized( m_LockObject ){
        		String path = file[0].getAbsolutePath();  
        		// The extension picks the decoder: .psd goes through the PSD merged image,
        		// anything else through CImageUtility.
        		return path.toLowerCase().endsWith(".psd") ? GetPsdMergedData(path) : GetImageData(path);
        	}
        }
        
        @Override
        protected void onPostExecute(Bitmap bitmap) {
	        if (bitmap != null && m_RefImageView != null) {
	            final GalleryItemView imageView = m_RefImageView.get();
	            // Only apply if the view has not been recycled for another file
	            if (imageView != null && m_Tag.equals(imageView.getTag().toString()) ){

	            	imageView.GetImageView().setImageBitmap(bitmap);
	                
	                m_ImageMap.put(m_Tag, bitmap);
	            }
	        }
        }
        
        /**
         * First decodes bounded by display size and scales to the thumbnail; if that throws
         * OutOfMemoryError or yields null, decodes again with m_ImageSize as the bound.
         */
        private Bitmap GetImageData(String path)
        {
        	Bitmap bitmap = null;        	
        	try{ 
        		Bitmap src = CImageUtility.GetBitmapOptimize(path, m_DisplaySizeMax);
        		bitmap = CreateBitmapToFit(src, m_ImageSize);
        	}catch(OutOfMemoryError e){
        		e.printStackTrace();
        	}
        	
        	if ( bitmap == null )
        		bitmap = CImageUtility.GetBitmapOptimize(path, m_ImageSize);
        	
        	return bitmap;
        }
        
        private Bitmap GetPsdMergedData(String path)
        {
    		PSD psd = new PSD(null); 
   			
    		try {
    			PSD.ParseOption option = new PSD.ParseOption();
    			// Only the merged image is decoded, not the layers.
    			option.m_bJustDecodeMergedImage = true;
    			psd.Parse(new FileInputStream(path), option);
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		} catch(OutOfMemoryError e){
    			e.printStackTrace();
    		}
    		        	
    		Bitmap bitmap = psd.GetMergedImageData().GetImage();
    		return CreateBitmapToFit(bitmap, m_ImageSize);
        }
        
        /**
         * Null in gives null out; otherwise scales and recycles the source, so callers must not
         * touch src afterwards.
         */
        private Bitmap CreateBitmapToFit(Bitmap src, float dstSize)
        {
        	Bitmap bitmap = null;
            if ( src != null )
            {
            	bitmap = CreateBitmapToFitInside(src, dstSize);
            	src.recycle();
            }
            
            return bitmap;
        }
        
        /**
         * Scales by the larger ratio so the shorter side equals dstSize and the longer one
         * overflows, matching the CENTER_CROP rows; e.g. 600x300 to 150 gives ratio 0.5 and
         * 300x150. Clamping to at least 1 avoids dividing by zero.
         */
        private Bitmap CreateBitmapToFitInside(Bitmap src, float dstSize)
        {
        	float dstwidth = Math.max(dstSize, 1.0f);
            int srcwidth = Math.max(src.getWidth(), 1);
            int srcheight = Math.max(src.getHeight(), 1);
            float widthratio = dstwidth / srcwidth;
            float heightratio = dstwidth / srcheight;
            float ratio = Math.max(widthratio, heightratio);
            Matrix scalemat = new Matrix();
            scalemat.postScale(ratio, ratio);
            
            return Bitmap.createBitmap(src, 0, 0, srcwidth, srcheight, scalemat, true);
        }
    }
    
	/**
	 * Pairs a background load with its UI-thread completion, in the same shape as
	 * ImageLoadManager.Job.
	 */
	public interface LoadBitmapItem<T>{
		void onPostExecute(T arg);
		T doInBackGround();
	}
    
    /**
     * The job the adapter queues; its loading code matches ImageLoadTask but takes no lock.
     */
    class ImageLoadJob extends ImageLoadManager<Bitmap>.Job{
        
        private final WeakReference<GalleryItemView> m_RefImageView;
        private String m_Tag;
        private LinkedHashMap<String, Bitmap> m_ImageMap;
        private String m_FilePath;
        
        public ImageLoadJob(ImageLoadManager<Bitmap>imageloadmanager, LinkedHashMap<String, Bitmap> imageMap, GalleryItemView imageView, String filepath)
        {
        	// Job is an inner class of ImageLoadManager, so this qualified super call binds it to
        	// the given manager instance.
        	imageloadmanager.super();
            m_RefImageView = new WeakReference<GalleryItemView>(imageView);
            m_Tag = imageView.getTag().toString();
            m_FilePath = filepath;
            m_ImageMap = imageMap;
        }

    	@Override
    	public void onPostExecute(Bitmap arg) {
	        // Runs on the UI thread; a result for a row now showing another file is neither shown
	        // nor cached.
	        if ( arg != null && m_RefImageView != null) {
	            final GalleryItemView imageView = m_RefImageView.get();
	            // Only apply if the view has not been recycled for another file
	            if (imageView != null && m_Tag.equals(imageView.getTag().toString()) ){

	            	imageView.GetImageView().setImageBitmap(arg);
	                
	                m_ImageMap.put(m_Tag, arg);
	            }
	        }
    	}

    	@Override
    	public Bitmap doInBackGround() {
    		// Runs on a worker thread without a lock, so up to three decodes can overlap.
    		return m_FilePath.toLowerCase().endsWith(".psd") ? GetPsdMergedData(m_FilePath) : GetImageData(m_FilePath);
		}
        
        /**
         * Same display-size decode with m_ImageSize fallback as in ImageLoadTask.
         */
        private Bitmap GetImageData(String path)
        {
        	Bitmap bitmap = null;        	
        	try{ 
        		Bitmap src = CImageUtility.GetBitmapOptimize(path, m_DisplaySizeMax);
        		bitmap = CreateBitmapToFit(src, m_ImageSize);
        	}catch(OutOfMemoryError e){
        		e.printStackTrace();
        	}
        	
        	if ( bitmap == null )
        		bitmap = CImageUtility.GetBitmapOptimize(path, m_ImageSize);
        	
        	return bitmap;
        }
        
        private Bitmap GetPsdMergedData(String path)
        {
    		PSD psd = new PSD(null); 
   			
    		try {
    			PSD.ParseOption option = new PSD.ParseOption();
    			option.m_bJustDecodeMergedImage = true;
    			psd.Parse(new FileInputStream(path), option);
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		} catch(OutOfMemoryError e){
    			e.printStackTrace();
    		}
    		        	
    		Bitmap bitmap = psd.GetMergedImageData().GetImage();
    		return CreateBitmapToFit(bitmap, m_ImageSize);
        }
        
        /**
         * Recycles src after scaling; null in gives null out.
         */
        private Bitmap CreateBitmapToFit(Bitmap src, float dstSize)
        {
        	Bitmap bitmap = null;
            if ( src != null )
            {
            	bitmap = CreateBitmapToFitInside(src, dstSize);
            	src.recycle();
            }
            
            return bitmap;
        }
        
        /**
         * Cover scaling: the shorter side becomes dstSize, as in ImageLoadTask.
         */
        private Bitmap CreateBitmapToFitInside(Bitmap src, float dstSize)
        {
        	float dstwidth = Math.max(dstSize, 1.0f);
            int srcwidth = Math.max(src.getWidth(), 1);
            int srcheight = Math.max(src.getHeight(), 1);
            float widthratio = dstwidth / srcwidth;
            float heightratio = dstwidth / srcheight;
            float ratio = Math.max(widthratio, heightratio);
            Matrix scalemat = new Matrix();
            scalemat.postScale(ratio, ratio);
            
            return Bitmap.createBitmap(src, 0, 0, srcwidth, srcheight, scalemat, true);
        }
    }
}
