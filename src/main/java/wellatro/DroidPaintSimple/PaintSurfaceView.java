/*
 * Hosts a layered painting canvas on a SurfaceView and turns touches into strokes and fills. The
 * constructor builds the shared state: the background and its offscreen bitmap, the layer manager,
 * native buffers, the paint and the brush context. Initialize wires the tool-box panels (file,
 * zoom, brush, mask, bucket, layer) to that state. A touch passes through onTouchEvent to
 * touch_start, touch_move and touch_up, which create and feed m_CurrentDrawable; reDraw locks the
 * surface and Draw composes it through DrawInside. Once a drawable reaches EditFinish, the next
 * DrawInside writes it into the current layer's history and drops it, so the redraw after a
 * touch-up commits the stroke. Initialize must run before any menu action, layer event or touch
 * that reaches the layouts.
 */
package wellatro.DroidPaintSimple;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import wellatro.DroidPaintSimple.CBrushPluginMasking.MaskType;
import wellatro.DroidPaintSimple.Def.FillType;
import wellatro.DroidPaintSimple.Def.GradientType;
import wellatro.DroidPaintSimpleFree.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import nova.resource.psd.PSD;
import nova.resource.psd.layer.ChannelLengthInfo;
import nova.resource.psd.layer.PSDLayerPixelData;
import nova.resource.psd.layer.PSDLayerStructure;
import nova.resource.psd.section.PSDHeader;

/**
 * Implements SurfaceHolder.Callback so that surface creation does the first paint and starts the
 * worker thread, and surface destruction stops it.
 */
public class PaintSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{

	static final boolean m_Debug = false;

	// 描画物
	private CLayerManager m_LayerManager = null;
	/**
	 * The stroke or fill in progress. It is set by touch_start and is cleared by DrawInside after
	 * EditFinish, or by onTouchEvent when a multi-touch gesture, a single-touch gesture or a
	 * hidden current layer discards it.
	 */
	private CDrawable m_CurrentDrawable = null;

	// 画材
	private Paint m_Paint = null;

	private CCanvasBase m_CanvasBase = null;
	/**
	 * Owns the canvas size and the offscreen bitmap. The bitmap is reused as a scratch target by
	 * the preview, the small view, mail, PNG/JPEG saving and the PSD merged image.
	 */
	private CBackGround m_BackGround = null;

	// UI
	private CAnimationMenuHolder m_MenuHolder = null;
	private CLayoutToolBox m_LayoutToolBox = null;
	private CLayoutFile m_LayoutFile = null;
	private CLayoutBrush m_LayoutBrush = null;
	private CLayoutBrushControl m_LayoutBrushControl = null;
	private CLayoutLayer m_LayoutLayer = null;
	private CLayoutLayerControl m_LayoutLayerControl = null;
	private CLayoutZoom m_LayoutZoom = null;
	private CLayoutMask m_LayoutMask = null;
	private CLayoutBucket m_LayoutBucket = null;
	private CLayoutBucketControl m_LayoutBucketControl = null;
	private ToolPipette m_ToolPipette = null;
	private CanvasPreview m_CanvasPreview = null;
	private CanvasSmallView m_CanvasSmallView = null;

	// 機能
	private CBrushPluginMirroring m_PluginMirroring = null;	// プラグイン系
	private CBrushPluginMasking m_PluginMasking = null;

	private CanvasController m_CanvasController = null;
	private BrushContext m_BrushContext = null;
	private MultiTouchEvent m_MultiTouchEvent = null;
	private SingleTouchEvent m_SingleTouchEvent = null;

	// Dialog
	private ProgressDialog m_ProgressDialog = null;

	// native
	private TestJni m_NativeBufferHandler = null;

	private CTimer m_Time = null;
	private CFps m_Fps = null;

	/**
	 * Used only by SetLayerData's read callback. It sends the first PSD layer into the existing
	 * current layer and makes every later layer get a new one.
	 */
	private boolean m_bReadFirstLayer = false;

	/**
	 * Runs the redraw of drawables that report IsUseThread off the touch thread. It is created in
	 * surfaceCreated and destroyed in surfaceDestroyed.
	 */
	private WorkerThread m_Thread = new WorkerThread();

	/**
	 * Bound to the looper of the thread that constructs this view, so ShowDialog and DismissDialog
	 * can post dialog work there from the worker thread.
	 */
	private Handler m_Handler = new Handler();

	/**
	 * Holds Def.s_PalletNum entries, all 0 (Color.TRANSPARENT) until SetPalletColor assigns them.
	 */
	private int m_PalletColor[] = new int[Def.s_PalletNum];


	/**
	 * The order of construction matters. CreatePaint must run before BrushContext, which takes
	 * m_Paint, and m_BackGround must exist before the preview and small view, which take its
	 * offscreen bitmap.
	 */
	public PaintSurfaceView(Activity context)
	{
		super(context);

		getHolder().setFormat(PixelFormat.RGBA_8888);

		getHolder().addCallback(this);

		setFocusable(true);


		// Every buffer starts at the display size; OnSetOffScreenSize resizes them when the canvas
		// size changes.
		Point size = CSystemUtility.GetDisplaySize(context);


		// ---
		m_NativeBufferHandler = new TestJni(size);
		m_CanvasBase = new CCanvasBase();
		m_BackGround = new CBackGround(size.x, size.y);
		m_LayerManager = new CLayerManager(size);


		// ---
		m_MenuHolder = new CAnimationMenuHolder();

		m_PluginMirroring = new CBrushPluginMirroring();
		m_PluginMasking = new CBrushPluginMasking();

		m_CanvasController = new CanvasController();

		m_MultiTouchEvent = new MultiTouchEvent(m_CanvasController);
		m_SingleTouchEvent = new SingleTouchEvent(m_CanvasController);

		CreatePaint();

		m_BrushContext = new BrushContext(m_Paint);	// 上で生成したPaintを設定

		m_ToolPipette = new ToolPipette(m_BrushContext);

		m_CanvasPreview = new CanvasPreview(m_BackGround.GetOffscreenBitmap());
		m_CanvasSmallView = new CanvasSmallView(m_BackGround.GetOffscreenBitmap(), size);

		// --- 全般
		m_BackGround.SetListener(new CBackGround.Listener()
		{
			@Override
			public void OnSetOffScreenBitmap(Bitmap bitmap)
			{
				m_CanvasPreview.SetBitmap(bitmap);
				m_CanvasSmallView.SetBitmap(bitmap);
			}

			@Override
			public void OnSetOffScreenSize(Point size)
			{
				// Keeps the native buffer and the layer bitmaps the same size as the new offscreen
				// canvas before the layer list is rebuilt. The rebuild uses m_LayoutLayer, which
				// only Initialize assigns.
				m_NativeBufferHandler.RemakeBuffer(size);
				m_LayerManager.RemakeBitmap(size);

				m_LayoutLayer.GetLayerView().Create(context, GetLayerManager());
			}
		});

		m_CanvasController.SetDrawDelegator
		(
			new CanvasController.DrawDelegator()
			{
				// Any pan or zoom moves the whole image, so a null dirty rect repaints the full
				// surface.
				@Override
				public void Draw()
				{
					// zoomの変更はcanvas全体を描画します。
					reDraw(null);
				}
			}
		);


		// --- Brush
		m_BrushContext.AddOnParamChangedListener(new BrushContext.OnParamChangedListener()
		{

			@Override
			public void OnChanged(Paint paint)
			{
				// The tool box is null until Initialize runs, and parameter changes can come
				// before that.
				if (m_LayoutToolBox != null)
				{
					BrushImageView image = m_LayoutToolBox.GetToolBox().GetBrushImageView();
					image.Invalidate(paint);
				}
			}
		});
	}

	// -------------------------------
	// Method
	public void Initialize(final Activity context, final CLayoutToolBox toolbox)
	{
		// Each panel below is built only while its field is null, so calling this again reuses the
		// panels. The final after-click listener is still replaced on every call.
		m_LayoutToolBox = toolbox;

		m_LayoutToolBox.GetToolBox().GetBrushImageView().Invalidate(m_Paint);

		{
			// This empty listener is replaced by the one set at the end of this method.
			m_LayoutToolBox.GetToolBox().SetOnClickButtonAfterListener(new CToolBox.OnClickButtonAfterListener()
			{
				@Override
				public void OnClickAfter(String key)
				{
				}
			});

			// ---------------------------------------- menu
			// --- file
			if (m_LayoutFile == null)
			{
				LinearLayout parent = m_LayoutToolBox.CreateGetLayout(context, "file");

				m_LayoutFile = new CLayoutFile(context, parent);
				m_LayoutFile.GetFileView().SetOnClickListener("gallery", new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						CExternalProcess.RequestPickImageWithLayer(context);
					}
				});

				m_LayoutFile.GetFileView().SetOnClickListener("folder", new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						CExternalProcess.RequestPickImageForBG(context);
					}
				});

				m_LayoutFile.GetFileView().SetOnClickListener("save", new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						SaveImageToStorage(context);
					}
				});

				m_LayoutFile.GetFileView().SetOnClickListener("mail", new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// Composes the image over white into the shared offscreen bitmap,
						// overwriting its previous contents, and sends that bitmap.
						Bitmap bitmap = m_BackGround.GetOffscreenBitmap();
						DrawOnWhiteCanvas(new Canvas(bitmap));
						CExternalProcess.RequestSendImage(context, bitmap);
					}
				});

				m_LayoutFile.GetFileView().SetOnClickListener("info", new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						new InformationDialog().Show(context);
					}
				});

				m_MenuHolder.Add("file", m_LayoutFile);
			}

			LinearLayout parent = m_LayoutToolBox.CreateGetLayout(context, "zoom");
			// --- zoom
			if (m_LayoutZoom == null)
			{
				// The zoom panel gets the controller and the single-touch handler, so zoom
				// controls act on the same transform that onTouchEvent and Draw use.
				m_LayoutZoom = new CLayoutZoom(context, parent, m_CanvasController, m_SingleTouchEvent);
				m_MenuHolder.Add("zoom", m_LayoutZoom);
			}

			// ---------------------------------------- Brush
			parent = m_LayoutToolBox.CreateGetLayout(context, "brush");
			// --- one
			if (m_LayoutBrush == null)
			{
				m_LayoutBrush = new CLayoutBrush(context, parent);
				m_MenuHolder.Add("brush", m_LayoutBrush);
			}
			// --- two
			if (m_LayoutBrushControl == null)
			{
				// Both brush panels share the "brush" parent and menu key, and the brush view is
				// given the control panel through SetController.
				m_LayoutBrushControl = new CLayoutBrushControl(context, parent, m_BrushContext);
				m_LayoutBrush.GetBrushView().SetController(m_LayoutBrushControl);
				m_MenuHolder.Add("brush", m_LayoutBrushControl);
			}

			// ---------------------------------------- Mask
			if (m_LayoutMask == null)
			{
				parent = m_LayoutToolBox.CreateGetLayout(context, "mask");
				m_LayoutMask = new CLayoutMask(context, parent);
				m_LayoutMask.GetMaskView().SetOnClickListener("brush", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						// ToggleType changes the mask type, and the view is then synced from the
						// resulting type string instead of assuming which type is active.
						m_PluginMasking.ToggleType(MaskType.Brush);
						m_LayoutMask.GetMaskView().SetActiveType(m_PluginMasking.GetTypeString());
					}
				});

				m_LayoutMask.GetMaskView().SetOnClickListener("rect", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						m_PluginMasking.ToggleType(MaskType.Rect);
						m_LayoutMask.GetMaskView().SetActiveType(m_PluginMasking.GetTypeString());
					}
				});

				m_LayoutMask.GetMaskView().SetOnClickListener("oval", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						m_PluginMasking.ToggleType(MaskType.Oval);
						m_LayoutMask.GetMaskView().SetActiveType(m_PluginMasking.GetTypeString());
					}
				});

				m_LayoutMask.GetMaskView().SetOnClickListener("lasso", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						m_PluginMasking.ToggleType(MaskType.Lasso);
						m_LayoutMask.GetMaskView().SetActiveType(m_PluginMasking.GetTypeString());
					}
				});

				m_LayoutMask.GetMaskView().SetOnClickListener("flip", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						// The flipped mask is pushed into the current layer's history so that Undo
						// and Redo can restore it through GetLatestMask.
						m_PluginMasking.Flip();
						AddMaskHistory();

						reDraw(null);
					}
				});

				m_LayoutMask.GetMaskView().SetOnClickListener("cancel", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						ClearMask();

						reDraw(null);
					}
				});

				m_MenuHolder.Add("mask", m_LayoutMask);
			}

			// ---------------------------------------- bucket
			parent = m_LayoutToolBox.CreateGetLayout(context, "bucket");
			if (m_LayoutBucket == null)
			{
				m_LayoutBucket = new CLayoutBucket(context, parent);

				// The File fill type only requests an image pick; unlike Full and Flood, it does
				// not toggle the bucket view's active type.
				FillType typefile = Def.FillType.File;
				m_LayoutBucket.GetBucketView().SetOnClickListener(typefile, new View.OnClickListener()
				{

					@Override
					public void onClick(View view)
					{
						CExternalProcess.RequestPickImageForFill(context);
					}
				});

				final FillType typefull = Def.FillType.Full;
				m_LayoutBucket.GetBucketView().SetOnClickListener(typefull, new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						// The active type toggled here is what touch_start reads to pick a
						// full-canvas or flood fill drawable.
						m_LayoutBucket.GetBucketView().ToggleActiveType(typefull);
					}
				});

				final FillType typeflood = Def.FillType.Flood;
				m_LayoutBucket.GetBucketView().SetOnClickListener(typeflood, new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						m_LayoutBucket.GetBucketView().ToggleActiveType(typeflood);
					}
				});

				m_MenuHolder.Add("bucket", m_LayoutBucket);
			}

			if (m_LayoutBucketControl == null)
			{
				m_LayoutBucketControl = new CLayoutBucketControl(context, parent, GetLayerManager());
				m_MenuHolder.Add("bucket", m_LayoutBucketControl);
			}

			// ---------------------------------------- layer
			parent = m_LayoutToolBox.CreateGetLayout(context, "layer");
			if (m_LayoutLayer == null)
			{
				m_LayoutLayer = new CLayoutLayer(context, parent, GetLayerManager());

				m_MenuHolder.Add("layer", m_LayoutLayer);
			}

			if (m_LayoutLayerControl == null)
			{
				m_LayoutLayerControl = new CLayoutLayerControl(context, parent, GetLayerManager());

				m_LayoutLayerControl.SetOnClickListener("add", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						// AddLayer returns false when it won't add a layer. The listener, the list
						// rebuild and the redraw happen only on success.
						if (GetLayerManager().AddLayer(m_BackGround.GetCanvasSize()) == true)
						{
							SetLayerListener(m_LayerManager.GetCurrentLayerID());
							RemakeLayoutLayer(context, GetLayerManager().GetCurrentLayerID());
							reDraw(null);
						}
					}
				});

				m_LayoutLayerControl.SetOnClickListener("del", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						// IsEnableDelete is checked before the dialog opens, so the dialog never
						// appears when deletion isn't allowed; the layer is removed only after
						// confirmation.
						if (GetLayerManager().IsEnableDelete() == true)
						{
							YesNoDialog dialog = new YesNoDialog(context, R.string.delete_layer, new YesNoDialog.Listener()
							{
								@Override
								public void OnClick()
								{
									GetLayerManager().DeleteLayer();
									RemakeLayoutLayer(context, GetLayerManager().GetCurrentLayerID());
									reDraw(null);
								}
							});

							dialog.show();
						}
					}
				});

				m_LayoutLayerControl.SetOnClickListener("merge", new CAnimationButtonListener()
				{

					@Override
					public void onClick()
					{
						if (GetLayerManager().IsEnableMerge() == true)
						{
							YesNoDialog dialog = new YesNoDialog(context, R.string.merge_layer, new YesNoDialog.Listener()
							{

								@Override
								public void OnClick()
								{
									// MergeLayer returns the layer ID that the list cursor should
									// move to after merging.
									int id = GetLayerManager().MergeLayer();
									RemakeLayoutLayer(context, id);

									reDraw(null);
								}
							});

							dialog.show();
						}
					}
				});


				m_LayoutLayer.GetLayerView().SetOnCursorChangedListener(new CLayerListView.OnCursorChangedListener()
				{
					@Override
					public void OnCursorChanged(int position)
					{
						// The list position is used directly as the layer ID, so list order and
						// layer order must match.
						GetLayerManager().SetCurrentLayerID(position);
						reDraw(null);
					}
				});


				DragDropListView ddListView = m_LayoutLayer.GetLayerView().GetListView();
				ddListView.setOnDropListener(new DragDropListView.DropListener()
				{
					@Override
					public void drop(int from, int to)
					{
						// The dragged layer stays selected. For example, dragging row 0 to row 2
						// swaps layers 0 and 2 and makes layer 2 current.
						GetLayerManager().SwapLayer(from, to);

						GetLayerManager().SetCurrentLayerID(to);
						RemakeLayoutLayer(context, to);

						reDraw(null);
					}
				});

				// Only the current layer gets the visibility listener here. Later layers get it
				// when they are added, after a clear or in SetupLayer.
				SetLayerListener(m_LayerManager.GetCurrentLayerID());
				m_MenuHolder.Add("layer", m_LayoutLayerControl);
			}

			// Runs after every tool-box button. Any key except "pipette" closes the preview. Mask
			// and bucket exclude each other: pressing "bucket" clears the mask but keeps the
			// bucket, and pressing "mask" clears the bucket but keeps the mask. "brush",
			// "pipette", "layer" and "clear" clear both.
			m_LayoutToolBox.GetToolBox().SetOnClickButtonAfterListener
			(
				new CToolBox.OnClickButtonAfterListener()
				{
					@Override
					public void OnClickAfter(String key)
					{
						if (key != "pipette")
						{
							m_CanvasPreview.SetEnable(false);
							reDraw(m_CanvasPreview.GetDirtyRect());
						}

						if (key == "brush" || key == "pipette" || key == "bucket" || key == "layer" || key == "clear")
						{
							// mask解除
							m_PluginMasking.SetType(MaskType.None);
							m_LayoutMask.GetMaskView().SetActiveType(m_PluginMasking.GetTypeString());
						}

						if (key == "brush" || key == "pipette" || key == "mask" || key == "layer" || key == "clear")
						{
							// bucket解除
							m_LayoutBucket.GetBucketView().SetDisableAll();
						}
					}
				}
			);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Paints once as soon as a surface exists, then starts the worker that DrawDrawable relies
		// on.
		reDraw(null);

		m_Thread.Create();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		m_Thread.Destroy();
	}

	/**
	 * Releases the layer bitmaps, the background and the native buffers. Because each field is
	 * nulled, a second call does nothing, and DrawInside skips the background and layer passes
	 * afterwards.
	 */
	public void Destroy()
	{
		if (m_LayerManager != null)
		{
			m_LayerManager.Destroy();
			m_LayerManager = null;
		}

		if (m_BackGround != null)
		{
			m_BackGround.Destroy();
			m_BackGround = null;
		}

		if (m_NativeBufferHandler != null)
		{
			m_NativeBufferHandler.Destroy();
			m_NativeBufferHandler = null;
		}
	}

	public void StartLayoutView(Activity context, String key)
	{
		// Brings the panel for this key to the front and lets the menu holder switch to it.
		LinearLayout parent = m_LayoutToolBox.CreateGetLayout(context, key);
		parent.bringToFront();

		m_MenuHolder.Change(key);
	}

	public void ChangeMirrorType()
	{
		m_PluginMirroring.ChangeType();

		// Keeps the tool-box icon in step with the mirroring mode that ChangeType just selected.
		m_LayoutToolBox.GetToolBox().ChangeIcon("mirror", m_PluginMirroring.GetResourceID());
	}

	public void ChangeEnablePipette(Activity context)
	{
		// When the preview is off, this turns it on and renders a snapshot for the pipette to
		// sample. When it is on, it turns it off. Either way the menus are put to sleep.
		if (m_CanvasPreview.IsEnable() == false)
		{
			// "スポイト"ON

			Bitmap bitmap = m_CanvasPreview.GetBitmap();
			// Falls back to the shared offscreen bitmap when the preview has no usable bitmap, for
			// example after it was recycled.
			if (bitmap == null || bitmap.isRecycled() == true)
			{
				bitmap = m_BackGround.GetOffscreenBitmap();
				m_CanvasPreview.SetBitmap(bitmap);
			}

			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);

			// Canvasのtrans/scaleを反映しておく
			m_CanvasPreview.SetTrans(m_CanvasController.GetTrans());
			// The preview receives the current pan and zoom so its snapshot lines up with what the
			// user sees.
			m_CanvasPreview.SetScale(m_CanvasController.GetScale());

			// LayerManagerの内容をPreviewに転写。スポイトチェックを容易にする
			DrawInside(canvas);

			m_CanvasPreview.ResetPosition();
			m_CanvasPreview.SetEnable(true);
			reDraw(m_CanvasPreview.GetDirtyRect());
		}
		else
		{
			// "スポイト"OFF
			m_CanvasPreview.SetEnable(false);
			reDraw(m_CanvasPreview.GetDirtyRect());
		}

		m_MenuHolder.Sleep();
	}

	private void ClearMask()
	{
		m_PluginMasking.SetType(MaskType.None);
		m_LayoutMask.GetMaskView().SetActiveType(m_PluginMasking.GetTypeString());

		// A history entry is added only when the mask had content, so cancelling an empty mask
		// leaves nothing for Undo to step through.
		if (m_PluginMasking.IsValid() == true)
		{
			m_PluginMasking.Clear();
			AddMaskHistory();
		}
	}

	private void AddMaskHistory()
	{
		// Wraps the current clip mask in a CDrawableMask and pushes it into the current layer's
		// history. Undo and Redo later read it back through GetLatestMask.
		CDrawableMask mask = new CDrawableMask();
		mask.SetClipMask(m_PluginMasking.GetClipMask());
		GetCurrentLayer().GetHistory().Add(mask);
	}

	private void SetLayerListener(int layerid)
	{
		// List.get throws IndexOutOfBoundsException for an ID outside the layer list, so layerid
		// must be a valid index.
		CLayer layer = m_LayerManager.GetLayerList().get(layerid);

		layer.SetListener(
			new CLayer.Listener()
			{
				@Override
				public void OnChangedVisibility(boolean visibility)
				{
					reDraw(null);
				}
			});
	}

	private void RemakeLayoutLayer(Context context, int cursorpos)
	{
		// Rebuilds the list from the layer manager, then places the cursor. The cursor is set
		// after Update so it applies to the rebuilt list.
		m_LayoutLayer.GetLayerView().Update(context, GetLayerManager());
		m_LayoutLayer.GetLayerView().SetCursorPosition(cursorpos);
	}

	private void UpdateLayoutLayer()
	{
		// The layer panel may not exist before Initialize, so this only refreshes the list when it
		// does.
		if (m_LayoutLayer != null)
			m_LayoutLayer.GetLayerView().GetListView().invalidateViews();
	}

	public void ClearCanvas(Activity activity)
	{
		// The pan is reset to the origin, and the background is cleared using the display metrics.
		// The layers are then cleared to the resulting canvas size, so the background must be
		// cleared first.
		m_CanvasController.Reset(0.0f, 0.0f);

		m_BackGround.Clear(activity.getResources().getDisplayMetrics());
		m_LayerManager.Clear(m_BackGround.GetCanvasSize());
		// Clearing replaces the layers, so the current layer needs the visibility listener again.
		SetLayerListener(m_LayerManager.GetCurrentLayerID());
		m_PluginMasking.Clear();

		m_LayoutLayer.GetLayerView().Create(activity, GetLayerManager());
		UpdateLayoutLayer();

		reDraw(null);
	}

	public void FillCanvas(Bitmap bitmap)
	{
		Paint paint = new Paint();
		// Inside the bitmap's rectangle at the origin, DST_ATOP keeps the layer's own pixels on
		// top and shows the bitmap where the layer is transparent. The result takes the bitmap's
		// alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

		Canvas canvas = GetCurrentLayer().GetHistory().GetCanvasFixed();
		canvas.drawBitmap(bitmap, 0, 0, paint);

		// Drawing went onto the fixed history canvas, and UpdateBitmap is called right after so
		// the change shows in the layer's history bitmap.
		GetCurrentLayer().GetHistory().UpdateBitmap();

		reDraw(null);
	}

	public void SetBackGroundBitmap(Bitmap bitmap)
	{
		final Point displaysize = CSystemUtility.GetDisplaySize(getContext());
		// Centres the bitmap on the display. For a 1080x1920 display and an 800x600 bitmap the
		// offset is (140, 660). A bitmap wider than the display gives a negative offset, for
		// example 1200 wide gives -60.
		m_CanvasController.Reset((displaysize.x - bitmap.getWidth()) / 2, (displaysize.y - bitmap.getHeight()) / 2);

		m_BackGround.SetBackGround(bitmap);

		reDraw(null);
	}

	public void ClearCanvasForPSD(String path)
	{
		PSD psd = null;
		try
		{
			psd = new PSD(m_NativeBufferHandler.GetSrcBuf());

			// ヘッダだけ読み込む
			PSD.ParseOption opt = new PSD.ParseOption();
			// Only the header is parsed, to learn the document size. Layer pixels are read later
			// by SetLayerData.
			opt.m_bJustDecodeHeader = true;

			psd.Parse(new FileInputStream(path), opt);

			PSDHeader psdheader = psd.GetHeader();
			final Point size = new Point(psdheader.GetColumns(), psdheader.GetRows());

			// The background and layers take the PSD size instead of the display size, and the
			// canvas is then centred with the same rule as SetBackGroundBitmap.
			m_BackGround.Clear(size.x, size.y);
			m_LayerManager.Clear(size);

			m_PluginMasking.Clear();

			final Point displaysize = CSystemUtility.GetDisplaySize(getContext());
			final Point canvassize = m_BackGround.GetCanvasSize();
			m_CanvasController.Reset((displaysize.x - canvassize.x) / 2, (displaysize.y - canvassize.y) / 2);
		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}
	}

	public boolean SetLayerData(String path)
	{
		boolean bsuccess = false;

		m_bReadFirstLayer = false;

		PSD psd = new PSD(m_NativeBufferHandler.GetSrcBuf());
		psd.GetLayerAndMask().SetOnReadListener
		(
			new PSDLayerPixelData.OnReadListener()
			{
				@Override
				public Bitmap CreateLayer(PSDLayerStructure layerinfo)
				{
					Bitmap retval = null;

					// 最初のレイヤーは現在のヒストリーに読み込む
					if (m_bReadFirstLayer == false)
					{
						m_bReadFirstLayer = true;
						retval = GetCurrentLayer().GetHistory().GetBitmapFixed();
					}
					else
					{
						// AddLayerでヒストリーを用意する
						if (m_LayerManager.AddLayer(m_BackGround.GetCanvasSize()) == true)
						{
							retval = GetCurrentLayer().GetHistory().GetBitmapFixed();
						}
					}

					return retval;
				}
			}
		);

		try
		{
			psd.Parse(new FileInputStream(path));
			// Success is reported only when Parse completes. Missing files, read errors and
			// OutOfMemoryError all leave it false.
			bsuccess = true;
		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}
		catch(OutOfMemoryError e)
		{
		}

		return bsuccess;
	}

	public void SetupLayer()
	{
		// Refreshes every layer's history bitmap and attaches the visibility listener. This covers
		// layers added outside the layer menu, such as those created by SetLayerData.
		for (int i = 0; i < m_LayerManager.GetLayerList().size(); ++i)
		{
			m_LayerManager.GetLayerList().get(i).GetHistory().UpdateBitmap();
			SetLayerListener(i);
		}

		RemakeLayoutLayer(getContext(), GetLayerManager().GetCurrentLayerID());

		reDraw(null);
	}

	// -------------------------------------- 
	private void SaveImageToStorage(final Activity activity)
	{
		// Without mounted external storage this shows a toast and opens no dialog. Otherwise the
		// dialog's button picks PSD, PNG or JPEG.
		if (CSystemUtility.IsExternalStorageMounted() == false)
		{
			Toast.makeText(activity, R.string.save_image_failed, Toast.LENGTH_LONG).show();
		}
		else
		{
			SaveImageDialog dialog = new SaveImageDialog();
			dialog.Show(activity, new SaveImageDialog.OnClickedButtonListener()
			{
				@Override
				public void OnClickedButtonPSD(String filename)
				{
					SaveLayerImageToStorageInside(activity, filename);
				}

				@Override
				public void OnClickedButtonPNG(String filename)
				{
					SaveImageToStorageInside(activity, filename, Bitmap.CompressFormat.PNG);
				}

				@Override
				public void OnClickedButtonJPG(String filename)
				{
					SaveImageToStorageInside(activity, filename, Bitmap.CompressFormat.JPEG);
				}
			});
		}
	}

	private void SaveLayerImageToStorageInside(final Activity activity, String filename)
	{
		String storageroot = CImageUtility.GetSaveRootPath();
		final String outpath = storageroot + "/" + filename + ".psd";

		//
		PSD psd = new PSD(m_NativeBufferHandler.GetSrcBuf());
		Point size = m_BackGround.GetCanvasSize();
		psd.GetHeader().SetColumns(size.x);
		psd.GetHeader().SetRows(size.y);

		List<CLayer> layerlist = m_LayerManager.GetLayerList();
		// Walks the layer list from last to first, so the PSD's layer records are in the reverse
		// of list order.
		for (int i = layerlist.size() - 1; i >= 0; --i)
		{
			CLayer layer = layerlist.get(i);

			Bitmap bitmap = layer.GetHistory().GetHistoryImage();

			PSDLayerStructure info = new PSDLayerStructure();
			info.SetBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

			// Each channel length is the pixel count plus 2. For example, a 100x50 layer gets 5002
			// for each of its four channels.
			int channellength = bitmap.getWidth() * bitmap.getHeight() + 2;

			// チャンネルID: -1=alpha, 0=red, 1=green, 2=blue
			info.AddChannelLengthInfo(ChannelLengthInfo.ID_ALPHA, channellength);
			info.AddChannelLengthInfo(ChannelLengthInfo.ID_RED, channellength);
			info.AddChannelLengthInfo(ChannelLengthInfo.ID_GREEN, channellength);
			info.AddChannelLengthInfo(ChannelLengthInfo.ID_BLUE, channellength);

			psd.GetLayerAndMask().AddLayerStructure(info);

			PSDLayerPixelData pixelData = new PSDLayerPixelData();
			pixelData.SetImage(bitmap);

			psd.GetLayerAndMask().AddLayerPixelData(pixelData);
		}

		// merge画像は別途必要
		Bitmap bitmap = m_BackGround.GetOffscreenBitmap();
		Canvas canvas = new Canvas(bitmap);
		// The merged image is composed over transparent pixels, unlike PNG and JPEG output, which
		// DrawOnWhiteCanvas puts over white.
		canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);

		DrawInside(canvas);
		psd.GetMergedImageData().SetImage(bitmap);

		CExternalProcess.RequestSaveLayerImage(activity, psd, outpath);
	}

	private void SaveImageToStorageInside(final Activity activity, String filename, Bitmap.CompressFormat compressformat)
	{
		Bitmap bitmap = m_BackGround.GetOffscreenBitmap();
		// Transparent areas come out white in both PNG and JPEG, because the image is composed
		// over white first.
		DrawOnWhiteCanvas(new Canvas(bitmap));
		CExternalProcess.RequestSaveImage(activity, bitmap, filename, compressformat);
	}

	private CLayer GetCurrentLayer()
	{
		return m_LayerManager.GetCurrentLayer();
	}

	public CLayerManager GetLayerManager()
	{
		return m_LayerManager;
	}

	public void UndoHistory()
	{
		if (GetCurrentLayer().GetHistory().IsEnableUndo() == true)
		{
			GetCurrentLayer().GetHistory().Undo();

			// mask変更
			m_PluginMasking.SetClipMask(GetCurrentLayer().GetHistory().GetLatestMask());

			// Repaints and refreshes the layer list after the history step. When nothing is left
			// to undo, a toast is shown instead.
			reDraw(null);
			UpdateLayoutLayer();
		}
		else
		{
			Toast.makeText(getContext(), "No undo's left", Toast.LENGTH_SHORT).show();
		}
	}

	public void RedoHistory()
	{
		// Mirrors UndoHistory: the mask follows the history, then the view repaints. When nothing
		// is left to redo, a toast is shown instead.
		if (GetCurrentLayer().GetHistory().IsEnableRedo() == true)
		{
			GetCurrentLayer().GetHistory().Redo();

			// mask 変更
			m_PluginMasking.SetClipMask(GetCurrentLayer().GetHistory().GetLatestMask());

			reDraw(null);
			UpdateLayoutLayer();
		}
		else
		{
			Toast.makeText(getContext(), "No redo's left", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null dirty rect repaints the whole surface. Nothing is drawn while the surface is invalid.
	 * The canvas is unlocked and posted in finally only if it was locked, and exceptions are
	 * printed instead of propagated.
	 */
	private void reDraw(Rect dirty)
	{
		Canvas canvas = null;

		try
		{
			// Canvasロック
			if (getHolder().getSurface().isValid() == true)
			{
				canvas = getHolder().lockCanvas(dirty);
			}

			if (canvas != null)
			{
				Draw(canvas);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (canvas != null)
			{
				// Canvasアンロック
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}

	protected void Draw(Canvas canvas)
	{
		int count = -1;

		// The matrix and clip are saved only when an overlay will need the untransformed canvas.
		// count stays -1 otherwise, and restoreToCount is reached only in the branches where the
		// save happened.
		if (m_CanvasPreview.IsEnable() == true || m_CanvasSmallView.IsEnable() == true)
		{
			count = canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG);
		}

		m_CanvasBase.Draw(canvas);

		TransformCanvas(canvas);
		DrawInside(canvas);

		// マスク範囲描画
		m_PluginMasking.OnDraw(canvas, m_CanvasController.GetScale());

		if (m_CanvasPreview.IsEnable() == true)
		{
			canvas.restoreToCount(count);	// これをしないと m_CanvasPreview描画はCanvastranslationなどの影響を受けてしまう
			m_CanvasPreview.Draw(canvas);
		}
		else if (m_CanvasSmallView.IsEnable() == true)
		{
			canvas.restoreToCount(count);
			// The small view receives the controller's matrix so it can reflect the current pan
			// and zoom.
			m_CanvasSmallView.SetMatrix(m_CanvasController.GetMatrix());
			m_CanvasSmallView.Draw(canvas);
		}
	}

	private void TransformCanvas(Canvas canvas)
	{
		PointF trans = m_CanvasController.GetTrans();
		canvas.translate(trans.x, trans.y);

		float scale = m_CanvasController.GetScale();
		canvas.scale(scale, scale);
	}

	// bitmapにも描画する描画系
	private synchronized void DrawInside(Canvas canvas)
	{
		if (m_BackGround != null)
			m_BackGround.Draw(canvas, m_CanvasController.GetScale());

		if (m_LayerManager != null)
			m_LayerManager.OnDrawLowerLayer(canvas);

		// Drawables with a pre-layer pass paint into the current layer's history canvas before the
		// current layer is composed. Other drawables paint onto the target canvas between the
		// current and upper layers.
		if (m_CurrentDrawable != null && m_CurrentDrawable.IsDrawPreLayerPass())
			m_CurrentDrawable.OnDraw(GetCurrentLayer().GetHistory().GetCanvas());

		if (m_LayerManager != null)
			m_LayerManager.OnDrawCurrentLayer(canvas);

		if (m_CurrentDrawable != null && m_CurrentDrawable.IsDrawPreLayerPass() == false)
			m_CurrentDrawable.OnDraw(canvas);

		if (m_LayerManager != null)
			m_LayerManager.OnDrawUpperLayer(canvas);

		// Commit step: a finished drawable is written into the layer, recorded in history when the
		// RecHistory bit of its flags is set, reset to None and dropped. A later redraw then
		// doesn't commit it again.
		if (m_CurrentDrawable != null && m_CurrentDrawable.GetState() == CDrawable.State.EditFinish)
		{
			// 描画終了時はレイヤーのCanvasに書き込む
			if (m_CurrentDrawable.IsDrawPreLayerPass() == false)
				m_CurrentDrawable.OnDraw(GetCurrentLayer().GetHistory().GetCanvas());

			if ((m_CurrentDrawable.GetFlag() & CDrawable.Flag.RecHistory) > 0)
				GetCurrentLayer().GetHistory().Add(m_CurrentDrawable);

			if (m_CurrentDrawable != null)
				m_CurrentDrawable.SetState(CDrawable.State.None);

			m_CurrentDrawable = null;
		}
	}

	private void DrawOnWhiteCanvas(Canvas canvas)
	{
		canvas.drawColor(Color.WHITE);

		DrawInside(canvas);
	}

	public void SetMenuVisible(boolean bvisible)
	{
		if (bvisible == true)
		{
			m_MenuHolder.Resume(1.0f);
			m_LayoutToolBox.GetToolBox().Start();
		}
		else
		{
			m_MenuHolder.Sleep();
			m_LayoutToolBox.GetToolBox().Finish();
		}
	}

	/**
	 * On enabling, the small view's bitmap is refreshed with a full composite if it is usable.
	 * Disabling only clears the flag.
	 */
	private void SetEnableCanvasSmallView(boolean benable)
	{
		if (benable == true)
		{
			Bitmap bitmap = m_CanvasSmallView.GetBitmap();
			if (bitmap != null && bitmap.isRecycled() == false)
			{
				// LayerManagerの内容をSmallCanvasに転写。
				Canvas canvas = new Canvas(bitmap);
				canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
				DrawInside(canvas);
			}
		}

		m_CanvasSmallView.SetEnable(benable);
	}

	// ------------------------------------------------------------------
	// タッチイベント関連

	// Brush生成
	private CDrawable CreateBrush(Context context, BrushContext brushcontext)
	{
		CDrawable drawable = null;

		// Maskを優先する
		if (m_PluginMasking != null && m_PluginMasking.IsEnable() == true)
		{
			if (m_PluginMasking.GetType() == MaskType.Brush)
			{
				drawable = new CDrawableMaskPath(m_Paint, m_PluginMasking);
			}
			else if (m_PluginMasking.GetType() == MaskType.Rect)
			{
				drawable = new CDrawableMaskRect(m_Paint, m_PluginMasking);
			}
			else if (m_PluginMasking.GetType() == MaskType.Oval)
			{
				drawable = new CDrawableMaskOval(m_Paint, m_PluginMasking);
			}
			else if (m_PluginMasking.GetType() == MaskType.Lasso)
			{
				drawable = new CDrawableMaskLasso(m_Paint, m_PluginMasking);
			}
		}
		else
		{
			if (m_LayoutBrush != null)
				drawable = m_LayoutBrush.GetBrushView().CreateDrawable(context, brushcontext);
		}

		if (drawable == null)
		{
			drawable = new CDrawableNormal(brushcontext.GetPaint());
		}

		return drawable;
	}

	/**
	 * A new drawable is made only when none is in progress. Priority is full fill, then flood
	 * fill, then mirroring, then a plain brush, each with the gradient variant when a gradient
	 * type is set.
	 */
	private void touch_start(final MotionEvent event)
	{
		// CurrentDrawableが存在するときは生成処理をしない
		if (m_CurrentDrawable == null)
		{
			if (m_Paint != null)
				ResetPaintEffect(m_Paint);

			if (m_LayoutBucket != null && m_LayoutBucket.GetBucketView().GetType() == FillType.Full)
			{
				if (m_LayoutBucketControl.GetType() == GradientType.None)
				{
					m_CurrentDrawable = new CDrawableFillCanvas(m_Paint);
				}
				else
				{
					// Index 1 of the brush colours is the second gradient colour; the paint
					// provides the first.
					int subcolor = m_BrushContext.GetBrushColor(1);
					m_CurrentDrawable = new CDrawableGradientFillCanvas(m_Paint, subcolor, m_LayoutBucketControl.GetType());
				}
			}
			else if (m_LayoutBucket != null && m_LayoutBucket.GetBucketView().GetType() == FillType.Flood)
			{
				if (m_LayoutBucketControl.GetType() == GradientType.None)
				{
					m_CurrentDrawable = new CDrawableMagicWandFillCanvas(m_Paint);
				}
				else
				{
					int subcolor = m_BrushContext.GetBrushColor(1);
					m_CurrentDrawable = new CDrawableGradientFloodFillCanvas(m_Paint, subcolor, m_LayoutBucketControl.GetType());
				}
			}
			else if (m_PluginMirroring != null)
			{
				// Mirroringは合成用のDrawableなので、その内部で子をつくる必要あり
				CDrawable drawable_a = CreateBrush(getContext(), m_BrushContext);
				CDrawable drawable_b = CreateBrush(getContext(), m_BrushContext);
				m_CurrentDrawable = m_PluginMirroring.BindBrush(drawable_a, drawable_b, m_BackGround.GetCanvasSize(), m_Paint);
			}

			// いずれの処理にも属していない場合ブラシ生成
			if (m_CurrentDrawable == null)
			{
				m_CurrentDrawable = CreateBrush(getContext(), m_BrushContext);
			}

			// MaskがONでないときのみ設定する
			if (m_PluginMasking != null && m_PluginMasking.IsEnable() == false)
			{
				m_CurrentDrawable.SetClipMask(m_PluginMasking.GetClipMask());
			}

			m_CurrentDrawable.SetNativeBufferHandler(m_NativeBufferHandler);
			m_CurrentDrawable.SetOffscreenBufferHandler(m_BackGround.GetOffscreenBufferHandler());

			CDrawableHistory history = GetCurrentLayer().GetHistory();
			// The drawable works on the current layer's history image and bitmap size, so a stroke
			// always targets the layer that was current at touch-down.
			m_CurrentDrawable.SetPixelData(history.GetHistoryImage(), history.GetBitmapSize());
			m_CurrentDrawable.OnTouchStart(event, m_CanvasController);
			m_CurrentDrawable.SetState(CDrawable.State.EditStart);
		}
	}

	private void touch_move(final MotionEvent event)
	{
		if (m_CurrentDrawable != null)
		{
			m_CurrentDrawable.OnTouchMove(event, m_CanvasController);
		}
	}

	private void touch_up(final MotionEvent event)
	{
		// Any touch-up hides the small view, whether or not a stroke was in progress.
		m_CanvasSmallView.SetEnable(false);

		if (m_CurrentDrawable != null)
		{
			m_CurrentDrawable.OnTouchUp(event, m_CanvasController);
			UpdateLayoutLayer();

			// MaskBrushは最後にMaskを設定する
			if (m_CurrentDrawable.IsMaskBrush() == true)
			{
				m_CurrentDrawable.SetClipMask(m_PluginMasking.GetClipMask());
			}

			m_CurrentDrawable.SetState(CDrawable.State.EditFinish);

			// In kids mode, each finished stroke picks a new random brush colour.
			if (Def.s_IsKidsMode == true)
			{
				GetBrushContext().AssignColorRandom();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try
		{
			// Handlers are tried in order and the first that takes the event wins. These are the
			// pipette preview, multi-touch (which shows the small view and drops the stroke), the
			// first event after the small view was shown (which only hides it) and single-touch
			// view gestures. Next, a hidden current layer drops the event, and only then does the
			// event reach the stroke handlers.
			int action = event.getAction();

			if (m_CanvasPreview.IsEnable() == true &&
				m_CanvasPreview.onTouchEvent(event) == true)
			{
				m_ToolPipette.PickColor(m_CanvasPreview.GetBitmap(), m_CanvasPreview.GetCenter());

				reDraw(m_CanvasPreview.GetDirtyRect());
			}
			else if (m_MultiTouchEvent.onTouchEvent(event) == true)
			{
				SetEnableCanvasSmallView(true);

            	m_CurrentDrawable = null;
            	reDraw(null);
			}
			else if (m_CanvasSmallView.IsEnable() == true)
			{
				SetEnableCanvasSmallView(false);
				reDraw(null);
			}
			else if (m_SingleTouchEvent.onTouchEvent(event) == true)
			{
				// Drawableの削除のみ
            	m_CurrentDrawable = null;
            	
            	reDraw(null);
			}
			else if (GetCurrentLayer().GetVisible() == false)
			{
            	m_CurrentDrawable = null;
			}
			else if (action == MotionEvent.ACTION_DOWN)
			{
				touch_start(event);
			}
			else if (action == MotionEvent.ACTION_MOVE)
			{
				touch_move(event);
				// DrawDrawable receives the current drawable after touch_move has fed it, so the
				// repaint covers that drawable's dirty rect.
				DrawDrawable(m_CurrentDrawable);
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				touch_up(event);
				DrawDrawable(m_CurrentDrawable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Always returns true so the view keeps receiving the rest of each gesture, even when a
		// handler threw.
		return true;
	}

	private void ShowDialog()
	{
		// Posted through m_Handler so that the dialog is built on the handler's thread, even when
		// a worker job calls this.
		m_Handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				m_ProgressDialog = new ProgressDialog(getContext());
				m_ProgressDialog.setIndeterminate(false);
				m_ProgressDialog.setCancelable(false);
				m_ProgressDialog.setMessage("Now filling");
				m_ProgressDialog.show();
			}
		});
	}

	private void DismissDialog()
	{
		m_Handler.post(new Runnable()
		{

			@Override
			public void run()
			{
				// Runs after ShowDialog's posted task, because both go through the same handler in
				// order.
				m_ProgressDialog.dismiss();
				m_ProgressDialog = null;
			}
		});
	}

	private void DrawDrawable(final CDrawable drawable)
	{
		if (drawable != null)
		{
			// A threaded drawable's redraw is queued only when no job is pending. Move events that
			// arrive while a fill is still drawing are dropped, not queued.
			if (drawable.IsUseThread() == true)
			{
				if (m_Thread.GetJobSize() == 0)
				{

					m_Thread.PushJob
					(
						new WorkerThread.Job()
						{
							@Override
							public void Process()
							{
								// スレッド処理中はローディングを出す
								ShowDialog();
								reDraw(drawable.GetDirtyRect());
								DismissDialog();
							}
						}
					);
				}
			}
			else
			{
				reDraw(drawable.GetDirtyRect());
			}
		}
	}

	// --
	public int GetPalletColor(int index)
	{
		// Only the upper bound is checked. An index at or past the palette length returns white.
		return (index < m_PalletColor.length) ? m_PalletColor[index] : Color.WHITE;
	}

	public void SetPalletColor(int index, int color)
	{
		// An index at or past the palette length is ignored.
		if (index < m_PalletColor.length)
		{
			m_PalletColor[index] = color;
		}
	}

	public BrushContext GetBrushContext()
	{
		return m_BrushContext;
	}


	//----------------------------------------------	
	private void CreatePaint()
	{
		// Default brush: anti-aliased red round stroke 40 px wide, with bold left-aligned text at
		// 60 px. BrushContext shares this same Paint object.
		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setDither(true);
		m_Paint.setFilterBitmap(true);
		m_Paint.setColor(Color.RED);
		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setStrokeJoin(Paint.Join.ROUND);
		m_Paint.setStrokeCap(Paint.Cap.ROUND);
		m_Paint.setStrokeWidth(40.0f);
		m_Paint.setTextAlign(Paint.Align.LEFT);
		m_Paint.setTypeface(Typeface.DEFAULT_BOLD);
		m_Paint.setTextSize(60.0f);
	}

	/**
	 * Drawables may attach these effects to the shared paint. touch_start clears them so they
	 * don't carry into the next stroke.
	 */
	private void ResetPaintEffect(Paint paint)
	{
		paint.setMaskFilter(null);
		paint.setXfermode(null);
		paint.setShader(null);
	}
}
