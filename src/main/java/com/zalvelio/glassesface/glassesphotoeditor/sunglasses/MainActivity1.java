/*
 * Edits one picture received as intent data: onCreate decodes it into the static workingBitmap,
 * keeps a copy in originalImage and wires every button, list and gesture detector, then the user
 * blurs, flips, rotates, masks and decorates it with stickers, text and up to ten touch-positioned
 * overlays. The fields imageSource and backgroundMode record which bitmap is current (1 camera
 * thumbnail, 2 gallery pick, 3 intent image, 4 altBitmap) and what kind of background is shown,
 * and the blur, flip and mask handlers branch on them. Results from the other screens return
 * through onActivityResult, keyed by request code. Saving captures the canvas layout, crops it to
 * its opaque pixels and writes a JPEG; shareImage works only after that write has set saveState
 * and shareFile.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.BlurUtils;
import unnamed.CategoryListAdapter;
import unnamed.MaskListAdapter;
import unnamed.MoveDetector;
import unnamed.RotateDetector;
import unnamed.StickerGridAdapter;
import unnamed.CreationFolder;

public class MainActivity1 extends Activity implements View.OnTouchListener {

	/**
	 * Alternated between 1 and 2 by flipBitmap; being static, the alternation carries over to any
	 * later instance of this activity.
	 */
	public static int flipState = 1;
	/**
	 * Set by saveBitmap only after a JPEG has been written and scanned; shareImage sends this
	 * file.
	 */
	public static File shareFile;
	public static File savedFile;
	public ProgressDialog progressDialog;
	public String filterName;
	public Button closeButton;

	// for Blur

	public Bitmap blurredGalleryImage;
	public Bitmap blurredCameraImage;
	public Bitmap blurredAltImage;
	public int galleryRequestCode = 1;
	public Bitmap galleryBitmap;
	public Uri galleryUri;
	/**
	 * 3 after onCreate, 2 once camera or gallery is chosen, 1 once a color or background item is
	 * picked; the blur and flip buttons read it to decide what to show.
	 */
	public int backgroundMode;

	/**
	 * Becomes 1 the first time a grid sticker is added; from then on the background tap and saving
	 * take activeSticker out of edit mode.
	 */
	public int stickerEditing;
	public Integer selectedFrameId;

	// for Stickers
	public StickerViewStickers activeSticker;
	public ArrayList<View> stickerViews;
	public StickerTextView textSticker;
	public int selectedCategory;

	/**
	 * 1 once saveBitmap has succeeded; shareImage refuses to share until then.
	 */
	public int saveState;

	/**
	 * Counts taps on the stickers button so that every second tap shows an ad and resets it to 0.
	 */
	public int frameCounter = 0;

	public RotateDetector rotateDetector;
	/**
	 * Picks the source bitmap for blur and flip: 1 cameraBitmap, 2 galleryBitmap, 3 workingBitmap,
	 * 4 altBitmap; any other value makes those handlers do nothing.
	 */
	public int imageSource;
	public String userText;
	/**
	 * Static so other screens of the app can reach the picture being edited; applyOverlay and the
	 * filter result both replace it.
	 */
	public static Bitmap workingBitmap;
	public static String lastImagePath;
	public Bitmap finalBitmap;
	/**
	 * Next overlay slot to fill: value n means overlayImage(n+1) is filled by the next sticker
	 * result, so 1 fills overlayImage2 and 11 means all ten are used.
	 */
	public int overlayIndex = 1;
	public Bitmap blurredDefaultImage;
	public ScaleGestureDetector scaleDetector;
	/**
	 * Index into overlayDrawableIds; 25 is the last of its 26 entries, so the color list starts
	 * from that one until a masking item is picked.
	 */
	public int selectedBackgroundIndex = 25;
	public int colorIndex = 1;
	public MoveDetector moveDetector;
	/**
	 * Centre of the overlay in view pixels; onCreate starts it at the middle of the display and
	 * MoveListener shifts it by each focus delta.
	 */
	public float posX;
	public float posY;
	public Matrix stickerMatrix = new Matrix();
	public float rotationAngle = 0.0f;
	/**
	 * Overlay scale, multiplied by every pinch step and clamped to 0.1..10 in ScaleListener.
	 */
	public float scaleFactor = 0.4f;
	public int rotateCount = 0;
	/**
	 * Size of the overlay drawable in pixels, used to centre the matrix; they start at 10 and take
	 * the intrinsic size of each drawable chosen in onActivityResult, and every overlay shares the
	 * latest pair.
	 */
	public int stickerHeight = 10, stickerWidth = 10;
	public Drawable currentDrawable;
	public float blurRadius = 1;
	public int stickerId;
	public GridView stickerGrid;

	public StickerImageView currentStickerImage;
	public RelativeLayout canvasLayout;
	/**
	 * The bitmap first decoded in onCreate; Reset puts it back into workingBitmap.
	 */
	public static Bitmap originalImage;
	public String[] maskNames = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", ""};
	/**
	 * 26 overlay drawables that applyOverlay composites over the picture; maskNames has one entry
	 * per drawable for the masking list.
	 */
	public Integer[] overlayDrawableIds = { R.drawable.a1, R.drawable.a2,
			R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6,
			R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10,
			R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14,
			R.drawable.a15, R.drawable.a17, R.drawable.a18, R.drawable.a19,
			R.drawable.a20, R.drawable.a21, R.drawable.a22, R.drawable.a23,
			R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.color_64 };

	public static Bitmap altBitmap;

	/**
	 * Image alpha that onTouch sets on the touched overlay; 255 keeps it fully opaque.
	 */
	public int alpha = 255;

	/**
	 * Passed to every StickerImageView; when one is touched, the controls of all of them are
	 * hidden.
	 */
	public StickerView2.StickerListener stickerListener = new StickerView2.StickerListener() {
		@Override
		public void onTouched() {
			deselectStickers();
		}
	};
	/**
	 * Positive random view ids of the StickerImageViews added, kept so deselectStickers can find
	 * them again in canvasLayout.
	 */
	public ArrayList<Integer> stickerIds = new ArrayList<Integer>();
	public TextView nameText;

	// for sticker

	public StickerGridAdapter stickerAdapter;

	public String[] stickerNames = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""};

	public ImageView overlayImage2;
	public ImageView overlayImage3;
	public ImageView overlayImage4;
	public ImageView overlayImage5;
	public ImageView overlayImage6;
	public ImageView overlayImage7;
	public ImageView overlayImage8;
	public ImageView overlayImage9;
	public ImageView overlayImage10;
	public ImageView overlayImage11;
	public Button resetButton;
	public ImageView backgroundImage;
	public SeekBar opacitySeekBar;
	public Bitmap cameraBitmap;

	public MotionView motionView;

	public Integer[] backgroundResIds = new Integer[0];

	public String[] frameNames = {"", "", "", "", "", "", "", ""};

	public HorizontalListView customList;

	public HorizontalListView backImagesList;

	public HorizontalListView maskingList;

	public HorizontalListView colorsList;
	public RelativeLayout menuBar;
	public TextView removeCanvasText;
	public int toggleState;
	public PopupWindow popupWindow;
	public BubbleTextView textBubble;
	public Intent shareIntent;
	public LinearLayout removeStickersBar;
	public Button shareImageButton;
	public SeekBar blurRadiusBar;
	public int editMode;
	/**
	 * Filled by addStickerAt from the grid adapter; the 1111 result indexes it, so a grid sticker
	 * must have been added before that result arrives.
	 */
	public Integer[] stickerResIds;
	public ImageView saveButton;
	public Button snapTextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_one);


		// The banner starts loading as soon as the layout is set, before the picture is read.
		Banner banner = (Banner) findViewById(R.id.startappbanner);
		banner.loadAd();


		stickerViews = new ArrayList<View>();

		// Screen size gives the starting overlay centre; on a 1080 x 1920 display posX = 540 and
		// posY = 960.
		Display d = getWindowManager().getDefaultDisplay();

		int x = d.getWidth();

		int y = d.getHeight();

		posX = (float) x / 2;

		posY = (float) y / 2;

		overlayImage2 = (ImageView) findViewById(R.id.jangoo2);
		overlayImage3 = (ImageView) findViewById(R.id.jangoo3);
		overlayImage4 = (ImageView) findViewById(R.id.jangoo4);
		overlayImage5 = (ImageView) findViewById(R.id.jangoo5);
		overlayImage6 = (ImageView) findViewById(R.id.jangoo6);
		overlayImage7 = (ImageView) findViewById(R.id.jangoo7);
		overlayImage8 = (ImageView) findViewById(R.id.jangoo8);
		overlayImage9 = (ImageView) findViewById(R.id.jangoo9);
		overlayImage10 = (ImageView) findViewById(R.id.jangoo10);
		overlayImage11 = (ImageView) findViewById(R.id.jangoo11);

		resetButton = (Button) findViewById(R.id.Reset);
		backgroundImage = (ImageView) findViewById(R.id.backgroundImage);

		opacitySeekBar = (SeekBar) findViewById(R.id.opacity);

		motionView = (MotionView) findViewById(R.id.main_motion_view);


		// Overlays stay hidden until a sticker result fills their slot, and the opacity bar stays
		// hidden as well.
		overlayImage2.setVisibility(overlayImage2.GONE);
		overlayImage3.setVisibility(overlayImage3.GONE);
		overlayImage4.setVisibility(overlayImage4.GONE);
		overlayImage5.setVisibility(overlayImage5.GONE);
		overlayImage6.setVisibility(overlayImage6.GONE);
		overlayImage7.setVisibility(overlayImage7.GONE);
		overlayImage8.setVisibility(overlayImage8.GONE);
		overlayImage9.setVisibility(overlayImage9.GONE);
		overlayImage10.setVisibility(overlayImage10.GONE);
		opacitySeekBar.setVisibility(opacitySeekBar.GONE);

		saveButton = (ImageView) findViewById(R.id.Save);
		shareImageButton = (Button) findViewById(R.id.ShareImage);
		closeButton = (Button) findViewById(R.id.cross);
		canvasLayout = (RelativeLayout) findViewById(R.id.Convas);
		removeCanvasText = (TextView) findViewById(R.id.removeCanvas);
		menuBar = (RelativeLayout) findViewById(R.id.menuBar);

		// Only the first overlay gets the touch listener here; each later slot gets it when
		// onActivityResult fills it.
		overlayImage2.setOnTouchListener(this);

		removeCanvasText.setOnClickListener(new BackToggleClick());
		saveButton.setOnClickListener(new SaveClickListener());
		shareImageButton.setOnClickListener(new ShareClickListener());
		resetButton.setOnClickListener(new ResetClickListener());
		backgroundImage.setOnClickListener(new ClearEditClickListener());
		closeButton.setOnClickListener(new BackClickListener());

		// Source 3 makes blur and flip work on the intent picture until a camera or gallery image
		// replaces it.
		imageSource = 3;
		backgroundMode = 3;

		// The image must arrive as the intent data; without one, or with one that can't be read,
		// the editor says so and closes.
		Uri imageUri = getIntent().getData();
		try {
			workingBitmap = MediaStore.Images.Media.getBitmap(
					this.getContentResolver(), imageUri);
		} catch (Exception e) {
			e.printStackTrace();
			workingBitmap = null;
		}
		if (workingBitmap == null) {
			Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image,
					Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// The same bitmap object is kept here so that Reset can restore it after masks, filters or
		// blur change workingBitmap.
		originalImage = workingBitmap;
		backgroundImage.setImageBitmap(workingBitmap);
		Toast.makeText(this, "Double Tap To Zoom, Drag To Adjust Image",
				Toast.LENGTH_LONG).show();

		opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener());

		customList = (HorizontalListView) findViewById(R.id.hlvCustomList);
		backImagesList = (HorizontalListView) findViewById(R.id.backImagesArray);
		maskingList = (HorizontalListView) findViewById(R.id.masking);
		colorsList = (HorizontalListView) findViewById(R.id.colors);
		CategoryListAdapter stickersAdapter = new CategoryListAdapter(this,
				frameNames);
		MaskListAdapter backgroundsAdapter = new MaskListAdapter(MainActivity1.this,
				maskNames);

		customList.setAdapter(stickersAdapter);
		maskingList.setAdapter(backgroundsAdapter);

		backImagesList.setOnItemClickListener(new BackgroundItemClickListener());


		// A color item switches to backgroundMode 1 and composites the picture with the mask
		// chosen last, selectedBackgroundIndex.
		colorsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long imageId) {

				backgroundMode = 1;

				colorIndex = position;
				applyOverlay(backgroundImage, selectedBackgroundIndex,
						position);
			}
		});

		// A masking item becomes the new mask and is composited at once with the picture.
		maskingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long imageId) {

				selectedBackgroundIndex = position;
				applyOverlay(backgroundImage, position, colorIndex);

			}
		});

		// Every category opens the same picker with flag 0; the position is only stored in
		// selectedCategory.
		customList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				selectedCategory = position;
				showStickerPicker(0);
			}
		});

		Button backGalleryButton = (Button) findViewById(R.id.backGallary);
		Button backCameraButton = (Button) findViewById(R.id.backCamera);
		Button backColorButton = (Button) findViewById(R.id.backDilogColor);
		Button backgroundButton = (Button) findViewById(R.id.backGround);
		Button pixelEffectButton = (Button) findViewById(R.id.pixelEffect);
		Button blurButton = (Button) findViewById(R.id.Blur);
		Button stickersButton = (Button) findViewById(R.id.Stickers);
		Button frontFlipButton = (Button) findViewById(R.id.frontFlip);
		Button backFlipButton = (Button) findViewById(R.id.backFlip);
		Button crossStickButton = (Button) findViewById(R.id.crossStick);
		removeStickersBar = (LinearLayout) findViewById(R.id.RemoveStickers);


		Button imageFlipButton = (Button) findViewById(R.id.Flip);
		Button rotateRightButton = (Button) findViewById(R.id.RotateRight);
		Button rotateLeftButton = (Button) findViewById(R.id.RotateLeft);
		Button rotateBackButton = (Button) findViewById(R.id.RotateBack);

		Button stickerButton = (Button) findViewById(R.id.sticker);
		Button textButton = (Button) findViewById(R.id.text);
		Button cropButton = (Button) findViewById(R.id.Crop);
		Button effectsButton = (Button) findViewById(R.id.Effects);

		final LinearLayout backgroundSelectionLayout = (LinearLayout) findViewById(R.id.backGroundImageSelection);

		blurRadiusBar = (SeekBar) findViewById(R.id.blur_radius);


		colorsList.setVisibility(View.GONE);
		removeStickersBar.setVisibility(View.GONE);

		// Any touch on the canvas hides sticker controls first; returning false lets the layout's
		// own touch handling still run.
		canvasLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				deselectStickers();
				return false;
			}
		});

		textButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myTextIntent = new Intent(MainActivity1.this,
						TextDemoActivity.class);
				// Request code 101 comes back to addBitmapSticker, which reads the bitmap
				// TextDemoActivity left in its static field.
				startActivityForResult(myTextIntent, 101);
			}
		});

		stickerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(MainActivity1.this,
						FrameActivity.class);
				// Request code 100 comes back to addStickerFromFrame, which reads
				// FrameActivity.selectedFrame.
				startActivityForResult(myIntent, 100);
				StartAppAd.showAd(MainActivity1.this);
			}
		});

		backGalleryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundMode = 2;
				backImagesList.setVisibility(View.GONE);
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 1 (galleryRequestCode) is answered in the last branch of
				// onActivityResult.
				startActivityForResult(i, galleryRequestCode);
			}
		});

		crossStickButton.setOnClickListener(new View.OnClickListener()

		{

			@Override
			public void onClick(View v) {
				refreshMotionViewLater();

			}
		});

		backCameraButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundMode = 2;
				backImagesList.setVisibility(View.GONE);
				colorsList.setVisibility(View.GONE);
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 20 returns only the small thumbnail the camera app puts in the
				// "data" extra.
				startActivityForResult(cameraIntent, 20);
			}
		});

		backColorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backImagesList.setVisibility(View.GONE);
				colorsList.setVisibility(View.VISIBLE);
				backCameraButton.setVisibility(View.GONE);
				backGalleryButton.setVisibility(View.GONE);
				backColorButton.setVisibility(View.GONE);
			}
		});

		effectsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent executeFileEditor = new Intent(MainActivity1.this,
						FilterActivity.class);
				// The same path goes under "name" and "image"; the result is then read back from
				// FilterActivity.fileName under request code 12345.
				executeFileEditor.putExtra("name", lastImagePath);
				executeFileEditor.putExtra("image", lastImagePath);
				executeFileEditor.putExtra("module", 1);
				startActivityForResult(executeFileEditor, 12345);
				StartAppAd.showAd(MainActivity1.this);
			}
		});
		blurRadiusBar.setOnSeekBarChangeListener(createBlurSeekListener());

		backgroundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backgroundSelectionLayout.setVisibility(View.INVISIBLE);
				backColorButton.setVisibility(View.INVISIBLE);
				backCameraButton.setVisibility(View.INVISIBLE);
				backGalleryButton.setVisibility(View.INVISIBLE);
				colorsList.setVisibility(View.VISIBLE);
				frontFlipButton.setVisibility(View.INVISIBLE);
				backFlipButton.setVisibility(View.INVISIBLE);
				blurRadiusBar.setVisibility(View.INVISIBLE);
				maskingList.setVisibility(View.INVISIBLE);
				customList.setVisibility(View.INVISIBLE);
			}
		});

		pixelEffectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editMode = 2;
				backgroundSelectionLayout.setVisibility(View.INVISIBLE);
				backColorButton.setVisibility(View.INVISIBLE);
				backCameraButton.setVisibility(View.INVISIBLE);
				backGalleryButton.setVisibility(View.INVISIBLE);
				maskingList.setVisibility(View.VISIBLE);
				colorsList.setVisibility(View.INVISIBLE);
				frontFlipButton.setVisibility(View.INVISIBLE);
				backFlipButton.setVisibility(View.INVISIBLE);
				blurRadiusBar.setVisibility(View.INVISIBLE);
				customList.setVisibility(View.INVISIBLE);
				menuBar.setVisibility(View.VISIBLE);
			}
		});

		blurButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// editMode is only stored here; the branch below depends on the kind of
				// background.
				editMode = 1;

				// Mode 1 is a color or mask composite, so it only gets a toast; modes 2 and 3 show
				// the blur radius bar.
				if (backgroundMode == 1) {
					backFlipButton.setVisibility(View.GONE);
					Toast.makeText(MainActivity1.this,
							"only Blur Background Images", Toast.LENGTH_SHORT)
							.show();
				} else if (backgroundMode == 2) {
					backgroundSelectionLayout.setVisibility(View.INVISIBLE);
					colorsList.setVisibility(View.GONE);
					backColorButton.setVisibility(View.INVISIBLE);
					blurRadiusBar.setVisibility(View.VISIBLE);
					customList.setVisibility(View.INVISIBLE);
					frontFlipButton.setVisibility(View.INVISIBLE);
					backFlipButton.setVisibility(View.INVISIBLE);
				} else if (backgroundMode == 3) {
					backgroundSelectionLayout.setVisibility(View.INVISIBLE);
					backColorButton.setVisibility(View.INVISIBLE);
					blurRadiusBar.setVisibility(View.VISIBLE);
					customList.setVisibility(View.INVISIBLE);
					frontFlipButton.setVisibility(View.INVISIBLE);
					backFlipButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		stickersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showStickerPicker(0);

				// Counter rule: tap 1 leaves it at 1, tap 2 shows an ad and returns it to 0.
				frameCounter = frameCounter + 1;
				if (frameCounter == 2) {
					StartAppAd.showAd(MainActivity1.this);
					frameCounter = 0;
				}
			}
		});

		imageFlipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (backgroundMode == 1) {
					backFlipButton.setVisibility(View.GONE);
				} else {
					backFlipButton.setVisibility(View.VISIBLE);
				}
				editMode = 1;
				colorsList.setVisibility(View.GONE);
				backImagesList.setVisibility(View.GONE);
				backgroundSelectionLayout.setVisibility(View.INVISIBLE);
				backColorButton.setVisibility(View.INVISIBLE);
				blurRadiusBar.setVisibility(View.INVISIBLE);
				customList.setVisibility(View.INVISIBLE);
				frontFlipButton.setVisibility(View.VISIBLE);

			}
		});

		backFlipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each branch blurs its source now on the main thread, shows the flipped result
				// after 1 s and dismisses the progress dialog after 2 s.
				if (imageSource == 1) {

					// The dialog is shown before the blocking blur call so it stays up through
					// both delayed steps.
					showProgress(SHOW_PROGRESS);

					blurredCameraImage = blurBitmap(cameraBitmap, blurRadius);
					new Handler().postDelayed(new ShowFlippedBlurCamera(), 1000);

					new Handler()
							.postDelayed(
									new HideFlipProgressA(),
									2000);

				} else if (imageSource == 2) {

					showProgress(SHOW_PROGRESS);

					blurredGalleryImage = blurBitmap(galleryBitmap,
							blurRadius);
					new Handler().postDelayed(new ShowFlippedBlurGallery(), 1000);

					new Handler()
							.postDelayed(
									new HideFlipProgressB(),
									2000);

				} else if (imageSource == 3) {

					showProgress(SHOW_PROGRESS);

					blurredDefaultImage = blurBitmap(workingBitmap,
							blurRadius);

					new Handler()
							.postDelayed(
									new ShowFlippedBlurWorking(),
									1000);

					new Handler()
							.postDelayed(
									new HideFlipProgressC(),
									2000);

				} else if (imageSource == 4) {

					showProgress(SHOW_PROGRESS);

					blurredAltImage = blurBitmap(altBitmap, blurRadius);

					new Handler()
							.postDelayed(
									new ShowFlippedBlurAlt(),
									1000);

					new Handler()
							.postDelayed(
									new HideFlipProgressD(),
									2000);
				}
			}

			// Flips the blurred copy, so taps alternate between a mirrored and an unmirrored blur
			// of the same source.
			public class ShowFlippedBlurCamera implements Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(flipBitmap(blurredCameraImage));

				}
			}

			public class HideFlipProgressA implements Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

			public class ShowFlippedBlurGallery
					implements Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(flipBitmap(blurredGalleryImage));

				}
			}

			public class HideFlipProgressB implements Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

			public class ShowFlippedBlurWorking
					implements Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(flipBitmap(blurredDefaultImage));

				}
			}

			public class HideFlipProgressC implements Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

			public class ShowFlippedBlurAlt implements
					Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(flipBitmap(blurredAltImage));

				}
			}

			public class HideFlipProgressD implements Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

		});

		rotateBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rotation accumulates by 90 degrees per tap on the view, not on the bitmap; every
				// third tap shows an ad and resets the count.
				backgroundImage.setRotation(backgroundImage.getRotation() + 90);
				rotateCount = rotateCount + 1;
				if (rotateCount == 3) {
					StartAppAd.showAd(MainActivity1.this);
					rotateCount = 0;
				}
			}
		});

		// With the starting 10 x 10 size and scale 0.4 the half sizes are 2, so the first
		// overlay's top-left starts at (posX - 2, posY - 2).
		float halfWidth = (stickerWidth * scaleFactor) / 2;

		float halfHeight = (stickerHeight * scaleFactor) / 2;

		stickerMatrix.postScale(scaleFactor, scaleFactor);

		stickerMatrix.postTranslate(posX - halfWidth, posY - halfHeight);

		overlayImage2.setImageMatrix(stickerMatrix);

		// The three detectors only update posX/posY, rotationAngle and scaleFactor; onTouch turns
		// that state into the overlay matrix.
		scaleDetector = new ScaleGestureDetector(getApplicationContext(),
				new ScaleListener());
		rotateDetector = new RotateDetector(getApplicationContext(),
				new RotationListener());
		moveDetector = new MoveDetector(getApplicationContext(),
				new MoveListener());

		snapTextButton = (Button) findViewById(R.id.snapText);
		snapTextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Id 1 makes onCreateDialog build the text dialog; the Activity keeps it and
				// onPrepareDialog empties its box on every show.
				showDialog(1);
			}
		});
	}

	public class ClearEditClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			// activeSticker is set by addStickerAt whenever stickerEditing becomes 1, so the check
			// keeps this from running before any grid sticker exists.
			if (stickerEditing == 1) {
				activeSticker.setInEdit(false);

			}

		}
	}

	// for sticker text
	@Override
	public Dialog onCreateDialog(int id) {

		// Only ids 0 (name dialog) and 1 (text dialog) produce a dialog; other ids return null.
		switch (id) {
		case 0:
			return createNameDialog();

		case 1:
			return createTextDialog();

		default:
			return null;
		}
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case 0:
			// The EditText is found by id 0 because both dialog builders give their input that id.
			EditText inputNameBox = (EditText) dialog.findViewById(0);
			inputNameBox.setText("");
			break;

		case 1:
			EditText inputMessageBox = (EditText) dialog.findViewById(0);
			inputMessageBox.setText("");
			break;
		}

	}

	public final Dialog createTextDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hello User");
		builder.setMessage("Enter Text:");

		// Use an EditText view to get user input.
		final EditText input = new EditText(this);
		input.setId(0);
		builder.setView(input);

		// Set the ok Button and his listener
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				userText = input.getText().toString();

				// Each Ok adds a new text sticker, even when the entered text is empty.
				textSticker = new StickerTextView(MainActivity1.this);
				textSticker.setText(userText);

				canvasLayout.addView(textSticker);

			}
		});

		// Set the Cancel button and his listener
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		return builder.create();
	}

	public final Dialog createNameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hello User");
		builder.setMessage("Enter Text:");

		// Use an EditText view to get user input.
		final EditText input = new EditText(this);
		input.setId(0);
		builder.setView(input);

		// Set the ok Button and his listener
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				userText = input.getText().toString();

				// Over 20 characters is refused with a toast and the name is left unchanged;
				// exactly 20 is accepted.
				if (userText.length() > 20) {
					Toast.makeText(MainActivity1.this, "Maximum 20 letters",
							Toast.LENGTH_LONG).show();
				} else {
					nameText.setText(userText);

					nameText.setTextColor(Color.WHITE);
				}

			}
		});

		// Set the Cancel button and his listener
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		return builder.create();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public class BackgroundItemClickListener
			implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Hiding the background image lets the layout's own background resource show through.
			backgroundMode = 1;
			backgroundImage.setVisibility(View.GONE);
			canvasLayout.setBackgroundResource(backgroundResIds[position]);
		}
	}

	public class MoveListener extends MoveDetector.SimpleOnMoveListener {
		@Override
		public boolean onMove(MoveDetector detector) {
			// Focus delta is the movement of the fingers' centre since the last event, so posX and
			// posY follow a drag.
			PointF d = detector.getFocusDelta();
			posX += d.x;
			posY += d.y;
			return true;
		}
	}

	public class RotationListener extends RotateDetector.SimpleOnRotateListener {
		@Override
		public boolean onRotate(RotateDetector detector) {
			// The delta is subtracted, so the matrix rotates opposite to the detector's sign
			// convention.
			rotationAngle -= detector.getRotationDelta();
			return true;
		}
	}

	public class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Scaling is multiplicative: 0.4 with a pinch step of 1.5 becomes 0.6.
			scaleFactor *= detector.getScaleFactor();
			// Clamp to 0.1..10; 9 times a step of 2 gives 18, which is stored as 10.
			scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
			return true;
		}
	}

	// Applies the current move, rotate and scale gesture state to the touched overlay
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only overlay ImageViews are registered with this listener, so the cast holds.
		ImageView overlay = (ImageView) view;

		// Every event goes to all three detectors, so a single gesture can move, rotate and scale
		// at the same time.
		scaleDetector.onTouchEvent(event);
		rotateDetector.onTouchEvent(event);
		moveDetector.onTouchEvent(event);

		// The half-size of the scaled sticker centers it on (posX, posY). Example: a 200 px wide
		// sticker at scale 0.4 gives halfWidth = 40, so its left edge is at posX - 40.
		float halfWidth = (stickerWidth * scaleFactor) / 2;
		float halfHeight = (stickerHeight * scaleFactor) / 2;

		// Reset and rebuild from the gesture state on each event: scale first, then rotate about
		// the scaled sticker's centre, then move that centre to (posX, posY); changing the order
		// would turn the sticker about a different point.
		stickerMatrix.reset();
		stickerMatrix.postScale(scaleFactor, scaleFactor);
		stickerMatrix.postRotate(rotationAngle, halfWidth, halfHeight);
		stickerMatrix.postTranslate(posX - halfWidth, posY - halfHeight);

		overlay.setImageMatrix(stickerMatrix);

		// This is the image alpha of the ImageView, separate from the view alpha that the opacity
		// bar sets.
		overlay.setAlpha(alpha);

		// Returning true consumes the down event, so the later events of the same gesture keep
		// arriving here.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 1111 delivers a sticker index as a string extra; it must parse as an int and fall inside
		// stickerResIds.
		if (requestCode == 1111) {

			// make sure the request was successful
			if (resultCode == RESULT_OK) {

				String imageId = data.getExtras().getString("param_result");

				int currentId = Integer.parseInt(imageId);

				// Each result fills the next free overlay and advances overlayIndex; after the
				// tenth (overlayImage11) only the limit toast is shown.
				if (overlayIndex == 1) {
					overlayImage2.setVisibility(overlayImage2.VISIBLE);
					overlayIndex = 2;
					overlayImage2.setImageResource(stickerResIds[currentId]);
					Toast.makeText(MainActivity1.this, "First Ghost",
							Toast.LENGTH_LONG).show();
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					// The size of the newest drawable replaces the shared size, so every overlay's
					// matrix is centred with it from then on.
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 2) {
					overlayImage3.setVisibility(overlayImage3.VISIBLE);
					overlayIndex = 3;
					overlayImage3.setOnTouchListener(this);
					overlayImage3.setImageResource(stickerResIds[currentId]);

					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 3) {
					overlayImage4.setVisibility(overlayImage4.VISIBLE);
					overlayIndex = 4;
					overlayImage4.setOnTouchListener(this);
					overlayImage4.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);

					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 4) {
					overlayImage5.setVisibility(overlayImage5.VISIBLE);
					overlayIndex = 5;
					overlayImage5.setOnTouchListener(this);
					overlayImage5.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 5) {
					overlayImage6.setVisibility(overlayImage6.VISIBLE);
					overlayIndex = 6;
					overlayImage6.setOnTouchListener(this);
					overlayImage6.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 6) {
					overlayImage7.setVisibility(overlayImage7.VISIBLE);
					overlayIndex = 7;
					overlayImage7.setOnTouchListener(this);
					overlayImage7.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 7) {
					overlayImage8.setVisibility(overlayImage8.VISIBLE);
					overlayIndex = 8;
					overlayImage8.setOnTouchListener(this);
					overlayImage8.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 8) {
					overlayImage9.setVisibility(overlayImage9.VISIBLE);
					overlayIndex = 9;
					overlayImage9.setOnTouchListener(this);
					overlayImage9.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 9) {
					overlayImage10.setVisibility(overlayImage10.VISIBLE);
					overlayIndex = 10;
					overlayImage10.setOnTouchListener(this);
					overlayImage10.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 10) {
					overlayImage11.setVisibility(overlayImage11.VISIBLE);
					overlayIndex = 11;
					overlayImage11.setOnTouchListener(this);
					overlayImage11.setImageResource(stickerResIds[currentId]);
					currentDrawable = getResources().getDrawable(
							stickerResIds[currentId]);
					stickerHeight = currentDrawable.getIntrinsicHeight();
					stickerWidth = currentDrawable.getIntrinsicWidth();

				} else if (overlayIndex == 11) {
					Toast.makeText(MainActivity1.this, "Maximum 10 Stickers",
							Toast.LENGTH_LONG).show();
				}

			}

		} else if (requestCode == 12345) {
			// FilterActivity leaves the output file name in its static field before returning.
			filterName = FilterActivity.fileName;

			// Reads the filtered result from the folder FilterActivity writes to, using the name it
			// left in its static field; resultCode is not checked. Where nothing could be read,
			// the picture stays as it was.
			Bitmap filtered = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory() + "/PhotoCollage/"
					+ filterName).getAbsolutePath());
			if (filtered != null) {
				workingBitmap = filtered;
			}
			backgroundImage.setImageBitmap(workingBitmap);

		} else if (requestCode == 100) {
			// Handled whatever resultCode is; addStickerFromFrame adds nothing when no frame was
			// chosen.
			addStickerFromFrame();
		} else if (requestCode == 101) {
			// Also handled whatever resultCode is, so it relies on TextDemoActivity.resultBitmap
			// being set.
			addBitmapSticker();
		} else if (20 == requestCode && resultCode == RESULT_OK) {

			imageSource = 1;
			// The camera's "data" extra is a reduced thumbnail, so blur and flip then work on that
			// small bitmap.
			cameraBitmap = (Bitmap) data.getExtras().get("data");
			backgroundImage.setImageBitmap(cameraBitmap);
			backgroundImage.setVisibility(View.VISIBLE);
			canvasLayout.setBackgroundColor(Color.parseColor("#2e2d2d"));
		} else if (requestCode == galleryRequestCode
				&& resultCode == RESULT_OK) {
			if (data != null) {
				if (data.getData() != null) {
					galleryUri = data.getData();
					// Read through the content resolver, which serves the media store, document
					// and cloud providers alike; a picture that can't be read leaves the
					// background, and the image that blur uses, as they were.
					Bitmap picture = null;
					try {
						picture = MediaStore.Images.Media.getBitmap(
								getContentResolver(), galleryUri);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (picture == null) {
						Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image,
								Toast.LENGTH_LONG).show();
						return;
					}
					imageSource = 2;
					galleryBitmap = picture;

					backgroundImage.setImageBitmap(galleryBitmap);
					backgroundImage.setVisibility(View.VISIBLE);
					canvasLayout.setBackgroundColor(Color.parseColor("#2e2d2d"));
				}
			}
		}
	}

	public void applyOverlay(ImageView img, int imageIndex, int colorIndex) {

		// The overlay resource decides the output size; the picture is scaled to match it.
		Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(),
				overlayDrawableIds[imageIndex]);

		Bitmap resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
				srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		// The scaled copy replaces workingBitmap itself, so every later mask, blur of source 3 or
		// filter starts from this resized picture; Reset brings back originalImage.
		workingBitmap = Bitmap.createScaledBitmap(workingBitmap,
				srcBitmap.getWidth(), srcBitmap.getHeight(), true);

		Canvas canvas = new Canvas(resultBitmap);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DARKEN keeps, for opaque pixels, the darker value of each channel: picture (200, 100,
		// 50) under overlay (120, 180, 60) gives (120, 100, 50).
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		canvas.drawBitmap(workingBitmap, 0, 0, null);

		// The picture is drawn plain first, then the overlay is drawn over it with the DARKEN
		// paint.
		canvas.drawBitmap(srcBitmap, 0, 0, paint);

		paint.setXfermode(null);

		img.setImageBitmap(resultBitmap);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}

	public static Bitmap flipBitmap(Bitmap bitmap) {

		Matrix matrix = new Matrix();

		// State 1 mirrors horizontally and moves to 2; state 2 returns an unmirrored copy and
		// moves back to 1; any other value gives an unmirrored copy and leaves the state alone.
		if (flipState == 1) {
			flipState = 2;
			matrix.preScale(-1.0f, 1.0f);
		} else if (flipState == 2) {

			flipState = 1;
			matrix.preScale(1.0f, 1.0f);
		}

		// createBitmap with the matrix returns a new bitmap of the same size; the input bitmap is
		// not changed.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * The two values only select a branch in showProgress.
	 */
	private static final int SHOW_PROGRESS = 5;
	private static final int HIDE_PROGRESS = 3;

	// show or dismiss the progress dialog
	public Dialog showProgress(int id) {
		// SHOW returns the new dialog; HIDE and unknown ids return null.
		Dialog dialog = null;
		switch (id) {

		case HIDE_PROGRESS:
			progressDialog.dismiss();
			break;
		case SHOW_PROGRESS: {
			// Each show creates a new dialog and replaces the field, so a later HIDE dismisses
			// only the most recent one.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			return progressDialog;


		}


		default:
			dialog = null;

		}
		return dialog;

	}

	public final SeekBar.OnSeekBarChangeListener createBlurSeekListener() {
		return new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Blurring happens once the finger is lifted, with the radius equal to the bar
				// position; blurBitmap truncates it to an int.
				blurRadius = blurRadiusBar.getProgress();

				// Same timing for every source: blur and display after 1 s, dismiss progress after
				// 2 s, all on the main thread.
				if (imageSource == 1) {

					showProgress(SHOW_PROGRESS);

					new Handler().postDelayed(new ApplyCameraBlur(), 1000);

					new Handler()
							.postDelayed(
									new HideProgressAfterCamera(),
									2000);

				} else if (imageSource == 2) {

					showProgress(SHOW_PROGRESS);

					new Handler().postDelayed(new ApplyGalleryBlur(), 1000);

					new Handler()
							.postDelayed(
									new HideProgressAfterGallery(),
									2000);
				} else if (imageSource == 3) {

					showProgress(SHOW_PROGRESS);

					new Handler().postDelayed(new ApplyWorkingBlur(), 1000);

					new Handler()
							.postDelayed(
									new HideProgressAfterWorking(),
									2000);

				} else if (imageSource == 4) {

					showProgress(SHOW_PROGRESS);

					new Handler().postDelayed(new ApplyAltBlur(), 1000);

					new Handler()
							.postDelayed(
									new HideProgressAfterAlt(),
									2000);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

			}

			public class ApplyAltBlur
					implements Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(blurBitmap(altBitmap,
							blurRadius));

				}
			}

			public class ApplyWorkingBlur implements
					Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(blurBitmap(
							workingBitmap, blurRadius));

				}
			}

			public class HideProgressAfterAlt implements Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

			public class HideProgressAfterWorking implements
					Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

			public class HideProgressAfterGallery implements
					Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

			public class ApplyGalleryBlur implements
					Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(blurBitmap(
							galleryBitmap, blurRadius));

				}
			}

			public class HideProgressAfterCamera implements
					Runnable {
				@Override
				public void run() {
					showProgress(HIDE_PROGRESS);

				}
			}

			public class ApplyCameraBlur
					implements Runnable {
				@Override
				public void run() {
					backgroundImage.setImageBitmap(blurBitmap(
							cameraBitmap, blurRadius));

				}
			}

		};
	}

	public void showStickerPicker(int flag) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.stickers_xml1);
		dialog.setCanceledOnTouchOutside(false);
		// A transparent window background with full-screen layout params makes the picker cover
		// the whole screen.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(lp);

		stickerGrid = (GridView) dialog.findViewById(R.id.gridView1);
		// Only flag 0 builds a new adapter; other flags reuse the one already held in
		// stickerAdapter.
		if (flag == 0) {
			stickerAdapter = new StickerGridAdapter(
					MainActivity1.this, stickerNames, flag);

		}
		stickerGrid.setAdapter(stickerAdapter);
		stickerGrid.setOnItemClickListener(new GridView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				addStickerAt(position);
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public final void addStickerAt(int position) {
		final StickerViewStickers stickerView = new StickerViewStickers(
				MainActivity1.this);

		// Every category opens the same picker, so the ids are those of its adapter.
		stickerResIds = stickerAdapter.imageIds;
		stickerView.setImageResource(stickerResIds[position]);
		stickerEditing = 1;

		// The callbacks capture stickerView, so each one acts on the sticker it was created for.
		stickerView.setOperationListener(new StickerViewStickers.OperationListener() {
			@Override
			public void onDeleteClick() {
				stickerViews.remove(stickerView);
				canvasLayout.removeView(stickerView);
			}

			// Moves the sticker to the end of stickerViews; a sticker already last is left in
			// place.
			@Override
			public void onTop(StickerViewStickers stickerView) {
				int currentIndex = stickerViews.indexOf(stickerView);
				if (currentIndex == stickerViews.size() - 1) {
					return;
				}
				stickerViews.add(stickerViews.remove(currentIndex));
			}

			// The old sticker and any text bubble leave edit mode before the tapped sticker enters
			// it, keeping one edited item at a time.
			@Override
			public void onEdit(StickerViewStickers stickerView) {

				if (textBubble != null) {
					textBubble.setInEdit(false);
				}
				activeSticker.setInEdit(false);

				activeSticker = stickerView;
				activeSticker.setInEdit(true);
			}
		});

		// MATCH_PARENT lets the sticker view cover the whole canvas.
		canvasLayout.addView(stickerView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		stickerViews.add(stickerView);
		setActiveStickerView(stickerView);
	}

	public final void setActiveStickerView(
			StickerViewStickers activeSticker) {
		// The previous sticker is cleared first; on the first call there is none, hence the null
		// check.
		if (this.activeSticker != null) {
			this.activeSticker.setInEdit(false);
		}

		if (textBubble != null) {
			textBubble.setInEdit(false);
		}

		this.activeSticker = activeSticker;
		this.activeSticker.setInEdit(true);
	}

	public class OpacitySeekListener implements
			SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress,
									  boolean fromUser) {
			// overlayIndex n means overlayImage n was filled last, so the bar fades the newest
			// overlay; progress 128 gives alpha 128 / 255, about 0.5.
			if (overlayIndex == 2) {
				overlayImage2.setAlpha(progress / 255f);
			} else if (overlayIndex == 3) {
				overlayImage3.setAlpha(progress / 255f);
			} else if (overlayIndex == 4) {
				overlayImage4.setAlpha(progress / 255f);
			} else if (overlayIndex == 5) {
				overlayImage5.setAlpha(progress / 255f);
			} else if (overlayIndex == 6) {
				overlayImage6.setAlpha(progress / 255f);
			} else if (overlayIndex == 7) {
				overlayImage7.setAlpha(progress / 255f);
			} else if (overlayIndex == 8) {
				overlayImage8.setAlpha(progress / 255f);
			} else if (overlayIndex == 9) {
				overlayImage9.setAlpha(progress / 255f);
			} else if (overlayIndex == 10) {
				overlayImage10.setAlpha(progress / 255f);
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	// Crops the bitmap to the bounding box of its non-transparent pixels; null if there are none
	public Bitmap cropToContent(Bitmap bitmap) {
		// left and top start past the last pixel and right and bottom at -1, so the first visible
		// pixel sets all four.
		int left = bitmap.getWidth();
		int top = bitmap.getHeight();
		int right = -1;
		int bottom = -1;

		for (int j = 0; j < bitmap.getHeight(); j++) {
			for (int i = 0; i < bitmap.getWidth(); i++) {
				int pixel = bitmap.getPixel(i, j);

				// Bits 24..31 of the ARGB int are alpha; any pixel that is not fully transparent
				// counts as content.
				if (((pixel >> 24) & 0xFF) > 0) {
					if (i < left)
						left = i;
					if (i > right)
						right = i;
					if (j < top)
						top = j;
					if (j > bottom)
						bottom = j;
				}
			}
		}

		// If no pixel was visible, right stays -1 < left and null is returned.
		if ((right < left) || (bottom < top))
			return null;

		// Bounds are inclusive: pixels found from (10, 20) to (29, 39) give a 20 x 20 bitmap at
		// (10, 20).
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom
				- top + 1);
	}

	public void shareImage() {

		// saveBitmap sets saveState 1 and shareFile once the picture is written.
		if (saveState == 1) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent
					.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
		} else {
			Toast.makeText(MainActivity1.this, "Save Image First",
					Toast.LENGTH_LONG).show();
		}
	}

	public final void deselectStickers() {
		// Ids whose view is gone or is not a StickerImageView are skipped.
		for (int i = 0; i < stickerIds.size(); i++) {
			View v = canvasLayout.findViewById(stickerIds.get(i));
			if (v instanceof StickerImageView) {

				((StickerImageView) v).setControlItemsHidden(true);
			}
		}
	}

	public final void addBitmapSticker() {

		currentStickerImage = new StickerImageView(getApplicationContext(),
				stickerListener);
		currentStickerImage.setImageBitmap(TextDemoActivity.resultBitmap);

		// A negative id is negated to keep it positive; Integer.MIN_VALUE stays negative because
		// its negation overflows.
		int stId = new Random().nextInt();
		if (stId < 0) {
			stId = 0 - stId;
		}
		stickerId = stId;
		currentStickerImage.setId(stickerId);
		stickerIds.add(stickerId);
		currentStickerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentStickerImage.setControlItemsHidden(false);

			}
		});
		canvasLayout.addView(currentStickerImage);
	}

	public final void addStickerFromFrame() {
		currentStickerImage = new StickerImageView(
				MainActivity1.this, stickerListener);

		// Static field set by FrameActivity; when null, nothing is added.
		selectedFrameId = FrameActivity.selectedFrame;

		if (selectedFrameId != null) {
			currentStickerImage.setImageResource(selectedFrameId);
			int stId = new Random().nextInt();
			if (stId < 0) {
				stId = 0 - stId;
			}
			stickerId = stId;
			currentStickerImage.setId(stickerId);
			stickerIds.add(stickerId);
			currentStickerImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					currentStickerImage.setControlItemsHidden(false);

				}
			});
			canvasLayout.addView(currentStickerImage);
		}

	}

	@Override
	public void finish() {
		// With a popup open, finish only closes it and clears the field, so a second call is
		// needed to close the activity; on the load failure in onCreate it is null and the
		// activity ends at once.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			popupWindow = null;

		} else {
			super.finish();
		}

	}

	public final void refreshMotionViewLater() {
		// Posting runs the removal on the UI thread after the messages already queued for
		// motionView.
		motionView.post(new Runnable() {

			@Override
			public void run() {
				motionView.removeSelectedEntity();
			}
		});
	}

	/**
	 * Draws the bitmap onto a same-size ARGB_8888 copy and
	 * blurs that copy, so the source bitmap is not passed to BlurUtils. The float radius is
	 * truncated: 7.9 becomes 7.
	 */
	@SuppressLint("NewApi")
	public final Bitmap blurBitmap(Bitmap bitmap, float blurRadius) {
		Bitmap base = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(base);
		Paint displayPaint = new Paint();
		displayPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, displayPaint);

		return BlurUtils.blur(base, (int) blurRadius, true);

	}

	public final void saveAndShareImage() {

		// Edit handles are turned off before capture so they do not appear in the saved image.
		if (stickerEditing == 1) {
			activeSticker.setInEdit(false);
		}

		deselectStickers();

		// The capture is cropped to its non-transparent pixels, so a fully transparent layout
		// yields null.
		finalBitmap = captureView(canvasLayout);

		// ShareActivity opens only when the file was written.
		if (saveBitmap(finalBitmap)) {
			startActivity(new Intent(
					MainActivity1.this, ShareActivity.class));
		}
	}

	public final Bitmap captureView(View view) {
		// The view must have been laid out; a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return cropToContent(bitmap);
	}

	/**
	 * Writes a full-quality JPEG named by second-resolution timestamp, e.g. 20240101_120000.jpeg;
	 * two saves within the same second overwrite one file. Returns whether the file was written.
	 */
	public final boolean saveBitmap(Bitmap finalBitmap) {

		File extStore = Environment.getExternalStorageDirectory();
		String root = extStore.getAbsolutePath();
		File myDir = new File(root + "/" + CreationFolder.folderName);
		// The result of mkdirs is not checked; a directory that cannot be made surfaces as an
		// exception from FileOutputStream below.
		myDir.mkdirs();

		// Second resolution: a save at 12:00:00 and another in the same second share one name.
		SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = s.format(new Date());

		String fname = timeStamp + ".jpeg";
		File file = new File(myDir, fname);
		savedFile = file;

		String abPathlastImage = "file://" + extStore.getAbsolutePath() + "/"
				+ CreationFolder.folderName + "/" + fname;
		// A write or scan failure is printed and told as "Image Not Saved"; the "Image Saved"
		// toast is shown only when no exception occurred.
		try {
			FileOutputStream out = new FileOutputStream(savedFile);
			try {
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}

			// Both the broadcast and MediaScannerConnection ask the media store to index the new
			// file.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(abPathlastImage);
			mediaScanIntent.setData(Uri.fromFile(f));
			sendBroadcast(mediaScanIntent);

			MediaScannerConnection.scanFile(this, new String[] { savedFile
					.toString() }, null, new ScanCompletedListener());

			// These are set only after writing and scanning have succeeded, so shareImage never
			// sees a file that failed to save.
			shareFile = savedFile;
			saveState = 1;
			Toast.makeText(getApplicationContext(), "Image Saved",
					Toast.LENGTH_LONG).show();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Image Not Saved",
					Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * Logs the scanned path and the content URI the media store assigned.
	 */
	public class ScanCompletedListener implements
			MediaScannerConnection.OnScanCompletedListener {
		@Override
		public void onScanCompleted(String path, Uri uri) {
			Log.i("ExternalStorage", "Scanned " + path + ":");
			Log.i("ExternalStorage", "-> uri=" + uri);
		}
	}

	public class ShareClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			shareImage();

		}

	}

	public class ResetClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Restores only the bitmap reference; imageSource, flips and view rotation stay as
			// they are.
			workingBitmap = originalImage;
			backgroundImage.setImageBitmap(workingBitmap);
		}

	}

	public class SaveClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {

			saveAndShareImage();
			StartAppAd.showAd(MainActivity1.this);
		}

	}

	public class BackToggleClick implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Swaps 1 and 2; any other value is left unchanged.
			if (toggleState == 1) {
				toggleState = 2;
			} else if (toggleState == 2) {
				toggleState = 1;
			}

		}

	}

	public class BackClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Goes through onBackPressed so this button behaves like the system back key.
			MainActivity1.this.onBackPressed();

		}

	}
}
