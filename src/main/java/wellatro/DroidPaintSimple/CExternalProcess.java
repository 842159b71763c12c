/*
 * Connects the painting activity to other apps and to background work. The Request methods launch
 * image pickers, a crop request, the color picker, sharing and file saves, and onActivityResult
 * routes each returned result by its request code to the PaintSurfaceView. Loading and saving run
 * through CBackGroundTaskWithProgress listeners: Execute leaves its result in a field, and OnLeave
 * then reads that field to update the view or show a toast. ProcViewIntent and ProcCameraIntent
 * take an image URI from the intent that started the activity and load it as the canvas
 * background.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import wellatro.DroidPaintSimpleFree.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import nova.resource.psd.PSD;

/**
* Activity から利用される外部依存処理を提供する。
*/
class CExternalProcess
{

	//------------------------------
	// 変数
	//------------------------------
	
	private static int								REQUEST_PICK_IMAGE_FOR_BG	= 1;	// 背景画像選択
	/**
	 * The request codes must stay distinct: onActivityResult dispatches on them and
	 * RequestFinishActivity closes each one by code.
	 */
	private static int								REQUEST_PICK_IMAGE_FOR_FILL	= 2;	// 塗りつぶし用画像選択
	/**
	 * Used by RequestPickImageWithLayer; its result is read as a file path from the "path" extra.
	 */
	private static int								REQUEST_PICK_IMAGE_WITH_LAYER	= 3;// 画像取り込み
	/**
	 * Used by RequestPickContactAndTrim; its result is read as a bitmap from the "data" extra
	 * rather than as a URI.
	 */
	private static int								REQUEST_PICK_CONTACT_AND_TRIM	= 4;
	private static int								REQUEST_PICK_COLOR			= 5;	// カラー選択

	//------------------------------
	// 公開処理
	//------------------------------
	public static void RequestFinishActivity( Activity activity )
	{
		// Each call closes the activity this one started with that code, so any picker still open
		// is dismissed.
		activity.finishActivity( REQUEST_PICK_IMAGE_FOR_BG );
		activity.finishActivity( REQUEST_PICK_IMAGE_FOR_FILL );
		activity.finishActivity( REQUEST_PICK_IMAGE_WITH_LAYER );
		activity.finishActivity( REQUEST_PICK_CONTACT_AND_TRIM );
		activity.finishActivity( REQUEST_PICK_COLOR );
	}

	// カラーピッカー開く
	public static void RequestPickColor( Activity activity, PaintSurfaceView view )
	{
		// 呼び出すクラスを指定
		Intent				intent	= new Intent( activity, ColorPicker.class );
		// Slots 0 and 1 go out as the upper and lower colors, and each palette slot goes out under
		// color_pallet plus its index; onActivityResult reads the same keys back.
		intent.putExtra( "color_upper", view.GetBrushContext().GetBrushColor( 0 ) );
		intent.putExtra( "color_lower", view.GetBrushContext().GetBrushColor( 1 ) );
		for( int i = 0; i < Def.s_PalletNum; i++ )
		{
			intent.putExtra( "color_pallet" + i, view.GetPalletColor( i ) );
		}
		activity.startActivityForResult( intent, REQUEST_PICK_COLOR );
	}
	
	// 画像一覧画面・自作に
	public static void RequestPickImageWithLayer( Activity activity )
	{
		// 呼び出すクラスを指定
		Intent				intent	= new Intent( activity, ImageGallery.class );
		activity.startActivityForResult( intent, REQUEST_PICK_IMAGE_WITH_LAYER );
	}
	
	// 背景画像に指定する画像の選択要求を行う。
	public static void RequestPickImageForBG( Activity activity )
	{
		RequestPickImage( activity, REQUEST_PICK_IMAGE_FOR_BG );
	}

	// 塗りつぶし処理の画像指定
	public static void RequestPickImageForFill( Activity activity )
	{
		RequestPickImage( activity, REQUEST_PICK_IMAGE_FOR_FILL );
	}

	// 画像選択
	public static void RequestPickImage( Activity activity, int request )
	{
		// Every branch except the exact manufacturer match in the third test ends in
		// RequestPickContactInside, so only that one device family gets the vendor picker; the
		// request code passes through unchanged for onActivityResult.
		if( android.os.Build.MANUFACTURER.contains( "samsung" ) &&
			android.os.Build.VERSION.SDK_INT > 7 )
		{
			RequestPickContactInside( activity, request );
		}
		else if( android.os.Build.PRODUCT.equals( "LGI11" ) )
		{
			RequestPickContactInside( activity, request );
		}
		else if( android.os.Build.MANUFACTURER.equals( "SHARP" ) )
		{
			RequestPickContactForSharp( activity, request );
		}
		else
		{
			RequestPickContactInside( activity, request );
		}
	}

	// Androidデバイスに指定されている画像選択アプリ起動する。
	public static void RequestPickContactInside( Activity activity, int request )
	{
		Intent							intent;
		// Any app that handles picking an image may answer; onActivityResult reads the chosen
		// image as a URI from getData.
		intent			= new Intent( Intent.ACTION_PICK );
		intent.setType( "image/*" );
		activity.startActivityForResult( intent, request );
	}

	public static void UpdateGallery( Activity activity )
	{
		if( CSystemUtility.IsExternalStorageMounted() == false )
		{
			// SDがマウントされていない場合は無視。
			return;
		}
		// Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE for the storage root asks the media scanner to
		// rescan it, so newly saved files show up in gallery apps. ACTION_MEDIA_MOUNTED is the
		// system's own broadcast, which an app may not send.
		String						uriRoot		= "file://" + CSystemUtility.GetExternalStoragePath();
		Intent						intent;
		intent			= new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse( uriRoot ) );
		activity.sendBroadcast( intent );
	}

	public static void RequestPickContactForSamsung( Activity activity, int request )
	{
		Intent							intent;
		intent			= new Intent( Intent.ACTION_PICK );
		intent.setType( "image/*" );
		activity.startActivityForResult( intent, request );
	}

	public static void RequestPickContactForSharp( Activity activity, int request )
	{
		ArrayList<String>				savePoint;
		Intent							intent;
		savePoint = new ArrayList<String>();
		savePoint.add( "1" );
		savePoint.add( "2" );
		intent	= new Intent( Intent.ACTION_PICK );
		// Names one activity of a vendor content manager directly, with a directory-style image
		// type and a two-entry save point list, instead of letting the system choose a picker.
		intent.setClassName( "jp.co.sharp.android.cm", "jp.co.sharp.android.cm.main.view.ContentManagerActivity" );
		intent.setType( "vnd.android.cursor.dir/image" );
		intent.putStringArrayListExtra("jp.co.sharp.android.contentsmanager.EXTRA_KEY_SAVE_POINT", savePoint);
		activity.startActivityForResult( intent, request );
	}

	public static void RequestPickContactAndTrim( Activity activity, Point size )
	{
		Intent							intent;
		intent			= new Intent( Intent.ACTION_PICK );
		intent.setType( "image/*" );
		// Aspect and output are both set to size, so a picker that honors these crop extras
		// returns an image of exactly size.x by size.y; return-data asks for that bitmap inline,
		// which onActivityResult reads from the "data" extra.
		intent.putExtra( "crop", "true" );
		intent.putExtra( "aspectX", size.x );
		intent.putExtra( "aspectY", size.y );
		intent.putExtra( "outputX", size.x );
		intent.putExtra( "outputY", size.y );
		intent.putExtra( "noFaceDetection", true );
		intent.putExtra( "return-data", true);
		activity.startActivityForResult( intent, REQUEST_PICK_CONTACT_AND_TRIM );
	}

	// キャンバス画像保存
	public static void RequestSaveImage( final Activity activity, final Bitmap bitmap, final String filename, final Bitmap.CompressFormat format )
	{
		CBackGroundTaskWithProgress						progressTask;
		progressTask = new CBackGroundTaskWithProgress( activity, R.string.save_image, new CBackGroundTask.ProcessListener() {
			private boolean											m_bSuccess	= false;
			// Volatile because the scan callback writes it from another thread while Execute loops
			// on it; without volatile the loop might never see the change.
			private volatile boolean									m_bScanActive	= true;
			@Override
			public void Execute() {
				SaveImageInfo											pngInfo		= new SaveImageInfo( filename, format);
				// pngInfo carries the name and format, and its GetPath gives the file that is
				// handed to the media scanner.
				m_bSuccess	= CImageUtility.SaveImage( bitmap, pngInfo  );
				if( m_bSuccess == true )
				{
					// 保存処理に成功したらファイルスキャン。
					MediaScannerNotifier									fileScanConnection;
					fileScanConnection	= new MediaScannerNotifier( activity, pngInfo.GetPath(), null );
					fileScanConnection.Start( new MediaScannerNotifier.onScanCompletedProcess() {
						@Override
						public void onFinish(String path, Uri uri) {
							m_bScanActive	= false;
						}
					});
					// Execute returns only after onFinish clears the flag, so the success toast
					// appears once the scanner has finished with the file.
					while( m_bScanActive == true )
					{
						// MediaScannerが完了するまで待つ。
					}
				}
			}
			
			@Override
			public void OnLeave()
			{
				if( m_bSuccess == true )
				{
					// Toastで保存した旨を表示。
					String								msg;
					msg		= GetString( activity, R.string.save_image_success );
					// The toast names the save root directory on a second line, not the full file
					// name.
					msg += "\n" + CImageUtility.GetSaveRootPath();
					Toast.makeText( activity, msg, Toast.LENGTH_LONG ).show();
				}
				else
				{
					Toast.makeText( activity, R.string.save_image_failed, Toast.LENGTH_LONG ).show();
				}
			}
		});
		progressTask.execute("backgroundtask");
	}

	// レイヤー画像をPSDとして保存
	public static void RequestSaveLayerImage( final Activity activity, final PSD psd, final String filename )
	{
		CBackGroundTaskWithProgress						progressTask;
		progressTask = new CBackGroundTaskWithProgress( activity, R.string.save_image, new CBackGroundTask.ProcessListener() {
			private boolean											m_bSuccess	= false;
			@Override
			public void Execute() {
				// Write goes straight to filename; after an IOException or OutOfMemoryError the
				// catch blocks delete the partly written file, while a FileNotFoundException means
				// the stream never opened, so nothing is deleted.
				try
				{
					// m_bSuccess is set only after Write returns, so every failure path leaves it
					// false and shows the failure toast.
					psd.Write( new FileOutputStream( filename ) );
					m_bSuccess		= true;
				}
				catch( FileNotFoundException e )
				{
					// ファイルが作れなかった場合
					e.printStackTrace();
				}
				catch( IOException e1 )
				{
					// 書き込みがうまく行かなかった場合。
					new File( filename ).delete();
				}
				catch( OutOfMemoryError e )
				{
					// メモリ不足のときのエラー
					new File( filename ).delete();
				}
			}
			
			@Override
			public void OnLeave()
			{
				if( m_bSuccess == true )
				{
					// Toastで保存した旨を表示。
					String								msg;
					msg		= GetString( activity, R.string.save_image_success );
					msg += "\n" + CImageUtility.GetSaveRootPath();
					Toast.makeText( activity, msg, Toast.LENGTH_LONG ).show();
				}
				else
				{
					Toast.makeText( activity, R.string.save_image_failed, Toast.LENGTH_LONG ).show();
				}
				
			}
		});
		progressTask.execute("backgroundtask");
	}

	static String GetString( Activity activity, int resid )
	{
		// getText returns styled text; toString keeps only the characters so the message can be
		// joined with plain strings.
		return activity.getResources().getText( resid ).toString();
	}

	//　写真を送る。
	public static void RequestSendImage( final Activity activity, final Bitmap bitmap )
	{
		final Intent									intent = new Intent( Intent.ACTION_SEND );
		intent.setType( "image/png" );
		// プログレスダイアログ(スピナー)表示
		CBackGroundTaskWithProgress						progressTask;
		progressTask = new CBackGroundTaskWithProgress( activity, R.string.save_image, new CBackGroundTask.ProcessListener() {
			@Override
			public void Execute() {
				Uri											uri;
				// The bitmap is written to a temporary file first because ACTION_SEND carries the
				// image as a stream URI, not as pixels; the chooser is created with no title.
				uri = CImageUtility.SaveTempImage( bitmap );
				intent.putExtra( Intent.EXTRA_STREAM, uri );
				activity.startActivity( Intent.createChooser(intent, null) );
			}
		});
		progressTask.execute("backgroundtask");

	}

	/**
	 * Dispatches on requestCode alone; each branch judges success from what data holds, and a null
	 * bitmap means failure.
	 */
	public static void onActivityResult( final Activity activity, final int requestCode, final Intent data, final PaintSurfaceView view ) {

		// 背景画像設定
		if( requestCode == REQUEST_PICK_IMAGE_FOR_BG || requestCode == REQUEST_PICK_IMAGE_FOR_FILL )
		{
			new CBackGroundTaskWithProgress( activity, R.string.load_image, new CBackGroundTask.ProcessListener() {
				private Bitmap						bitmap	= null;
				
				@Override
				public void Execute()
				{
					Uri							uri;
					uri	= data.getData();
					if( uri != null )
					{
						Point								size;
						size	= CSystemUtility.GetDisplaySize( activity );
						// The display size is passed to the decode, and the result is then resized
						// to the display before it reaches the view.
						bitmap = CImageUtility.GetBitmapFromUri( activity, uri, size );
						if( bitmap != null )
						{
							bitmap = CImageUtility.ResizeBitmapToDisplaySize( activity, bitmap );
						}
					}
				}

				@Override
				public void OnLeave()
				{
					if( bitmap == null )
					{
						Toast.makeText( activity,
							R.string.load_image_failed,
							Toast.LENGTH_LONG ).show();
					}
					else
					{
						if( requestCode == REQUEST_PICK_IMAGE_FOR_BG )
						{
							// 背景設定
							view.SetBackGroundBitmap( bitmap );
						}
						else if( requestCode == REQUEST_PICK_IMAGE_FOR_FILL )
						{
							// 塗りつぶし実行
							view.FillCanvas( bitmap );
						}
					}
				}
			}).execute("backgroundtask");
		}
		else if( requestCode == REQUEST_PICK_CONTACT_AND_TRIM )
		{
			new CBackGroundTaskWithProgress( activity, R.string.load_image, new CBackGroundTask.ProcessListener() {
				private Bitmap bitmap	= null;
				@Override
				public void Execute()
				{
					bitmap	= data.getParcelableExtra( "data" );
					if( bitmap != null )
					{
						bitmap = CImageUtility.ResizeBitmapToDisplaySize( activity, bitmap );
					}
				}
				
				@Override
				public void OnLeave()
				{
					// A missing "data" bitmap is dropped without a toast, unlike the other
					// branches, which report load failure.
					if( bitmap != null )
					{
						view.SetBackGroundBitmap( bitmap );
					}
				}
			}).execute("backgroundtask");
		}
		else if( requestCode == REQUEST_PICK_IMAGE_WITH_LAYER )
		{
			// 加絵画像読み込み
			String						imagePath;
			imagePath	= data.getStringExtra( "path" );

			// Any path ending in psd, in any letter case, is loaded as layers; every other path is
			// decoded as one bitmap and set as the background.
			if( imagePath.toLowerCase().endsWith( "psd" ) )
			{
				// The canvas is cleared on the calling thread before the task starts; SetLayerData
				// runs in Execute, and SetupLayer is called only when it reports success.
				view.ClearCanvasForPSD( imagePath );
				new CBackGroundTaskWithProgress( activity, R.string.load_image, new CBackGroundTask.ProcessListener() {
					private boolean											m_bSuccess	= false;
					
					@Override
					public void Execute()
					{
						m_bSuccess = view.SetLayerData( imagePath );
					}
					
					@Override
					public void OnLeave()
					{
						if(	m_bSuccess == false )
						{
							Toast.makeText( activity,
								R.string.load_image_failed,
								Toast.LENGTH_LONG ).show();
						}
						else
						{
							view.SetupLayer();
						}
					}
				}).execute("backgroundtask");
			}
			else
			{
				new CBackGroundTaskWithProgress( activity, R.string.load_image, new CBackGroundTask.ProcessListener() {
					private Bitmap bitmap	= null;
					@Override
					public void Execute()
					{
						Point												size;
						size	= CSystemUtility.GetDisplaySize( activity );
						bitmap	= CImageUtility.GetBitmapOptimize( imagePath, size );
					}
					
					@Override
					public void OnLeave()
					{
						// 加絵をキャンバスに設定
						if( bitmap == null )
						{
							Toast.makeText( activity,
								R.string.load_image_failed,
								Toast.LENGTH_LONG ).show();
							
						}
						else
						{
							view.SetBackGroundBitmap( bitmap );
						}
					}
				}).execute("backgroundtask");
			}
		}
		// カラー選択
		else if( requestCode == REQUEST_PICK_COLOR )
		{
			int upperColor, lowerColor;
			// Missing extras fall back to opaque red for the upper color, opaque blue for the
			// lower color and opaque white for each palette slot.
			upperColor = data.getIntExtra("color_upper", 0xFFFF0000);
			lowerColor = data.getIntExtra("color_lower", 0xFF0000FF);
			// Palette slots are applied before the brush pair, and the keys mirror those sent by
			// RequestPickColor.
			for( int i = 0; i < Def.s_PalletNum; i++ )
			{
				int								color = data.getIntExtra( "color_pallet" + i, 0xFFFFFFFF );
				view.SetPalletColor( i, color );
			}
			view.GetBrushContext().SetBrushColor( upperColor, lowerColor );		
		}
	}
	public static void ProcViewIntent( final Activity activity, final PaintSurfaceView view )
	{
		// 外部から閲覧者として起動された場合のURI取得。
		Intent						viewIntent	= activity.getIntent();
		Uri							fileuri 	= null;

		// Only an ACTION_VIEW launch yields a URI; any other launch leaves it null, and
		// SetBackGroundFromUri then does nothing.
		if( Intent.ACTION_VIEW.equals( viewIntent.getAction() ) )
		{
			fileuri		= viewIntent.getData();
		}
		SetBackGroundFromUri( activity, view, fileuri );
	}

	public static void ProcCameraIntent(final Activity activity, final PaintSurfaceView view )
	{
		// 共有インテントで渡された画像を取得する。
		Intent						cameraIntent	= activity.getIntent();
		Uri							cameraUri		= null;
		// A shared image arrives as the EXTRA_STREAM parcelable of an ACTION_SEND intent; any
		// other action leaves the URI null.
		if( Intent.ACTION_SEND.equals( cameraIntent.getAction() ) )
		{
			cameraUri	= cameraIntent.getParcelableExtra( Intent.EXTRA_STREAM );
		}
		SetBackGroundFromUri( activity, view, cameraUri );
	}

	// Loads the image at the URI as the canvas background.
	private static void SetBackGroundFromUri( final Activity activity, final PaintSurfaceView view, final Uri camerauri )
	{
		// A null URI starts no task and shows no toast; a URI that fails to decode shows the
		// load-failed toast.
		if( camerauri != null )
		{
			// カメラで撮影された絵をキャンバスに設定
			new CBackGroundTaskWithProgress( activity, R.string.load_image, new CBackGroundTask.ProcessListener() {
				private Bitmap												bitmap		= null;
				
				@Override
				public void Execute()
				{
					if( camerauri != null )
					{
						Point												size;
						size = CSystemUtility.GetDisplaySize( activity );
						bitmap = CImageUtility.GetBitmapFromUri( activity, camerauri, size );
						if( bitmap != null )
						{
							bitmap = CImageUtility.ResizeBitmapToDisplaySize( activity, bitmap );
						}
					}
				}
				
				@Override
				public void OnLeave() {
					if( bitmap == null )
					{
						Toast.makeText( activity,
							R.string.load_image_failed,
							Toast.LENGTH_LONG ).show();
					}
					else
					{
						view.SetBackGroundBitmap( bitmap );
					}
				}
			}).execute("backgroundtask");
		}
	}
	
}
