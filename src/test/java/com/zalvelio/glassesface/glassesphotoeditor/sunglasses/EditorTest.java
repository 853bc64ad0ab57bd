/*
 * Exercises the photo editor opened on a 40 x 20 picture whose left side is red and right side
 * blue, as the flip and blur checks rely on. Each test clicks editor controls, moves the main
 * looper clock forward where work is delayed, and reads back the bitmap shown in the background
 * view. Some state is static on MainActivity1, such as originalImage, flipState and savedFile, so
 * tests set or read it there rather than on the instance. The last test calls the blur helper
 * directly.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.meetme.android.horizontallistview.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BlurUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static final int RED = Color.rgb(200, 30, 30);
    private static final int BLUE = Color.rgb(30, 30, 200);
    private Bitmap picture;
    private MainActivity1 editor;
    private ImageView background;

    @Before
    public void setUp() throws Exception {
        picture = TestPictures.halves(40, 20, RED, BLUE);
        editor = TestPictures.openEditor(picture);
        background = editor.findViewById(R.id.backgroundImage);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    /**
     * Advances the main looper's clock, running work posted with delays up to that point.
     */
    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensWithThePictureAndItsLists() {
        assertTrue(TestPictures.shown(background).sameAs(picture));
        // hlvCustomList holds 8 entries and masking 26, so a mask index used below must stay under
        // 26.
        assertEquals(8, ((HorizontalListView) editor.findViewById(R.id.hlvCustomList)).getAdapter().getCount());
        assertEquals(26, ((HorizontalListView) editor.findViewById(R.id.masking)).getAdapter().getCount());
        assertEquals("Double Tap To Zoom, Drag To Adjust Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void maskIsDrawnOverThePictureKeepingTheDarkerOfEachPixel() {
        click(R.id.pixelEffect);
        HorizontalListView masks = editor.findViewById(R.id.masking);
        assertEquals(View.VISIBLE, masks.getVisibility());
        // Item 3 is the fourth mask; its drawable is overlayDrawableIds[3], decoded below to
        // compute the expected colours.
        masks.performItemClick(masks.getChildAt(3), 3, 3);

        Bitmap mask = BitmapFactory.decodeResource(editor.getResources(), editor.overlayDrawableIds[3]);
        Bitmap result = TestPictures.shown(background);
        // The result takes the mask's width, so mask coordinates can be used on it directly.
        assertEquals(mask.getWidth(), result.getWidth());
        int maskColour = mask.getPixel(mask.getWidth() / 4, mask.getHeight() / 2);
        int inside = result.getPixel(mask.getWidth() / 4, mask.getHeight() / 2);
        // Each channel must be the lower of picture and mask, within 2: a mask pixel of (100, 100,
        // 100) over RED (200, 30, 30) would give (100, 30, 30).
        assertEquals(Math.min(Color.red(RED), Color.red(maskColour)), Color.red(inside), 2);
        assertEquals(Math.min(Color.green(RED), Color.green(maskColour)), Color.green(inside), 2);
        assertEquals(Math.min(Color.blue(RED), Color.blue(maskColour)), Color.blue(inside), 2);
        // The top-right corner must hold the picture's blue exactly.
        assertEquals(BLUE, result.getPixel(mask.getWidth() - 1, 0));
    }

    @Test
    public void resetPutsTheOriginalPictureBackAfterAMask() {
        HorizontalListView masks = editor.findViewById(R.id.masking);
        masks.performItemClick(masks.getChildAt(0), 0, 0);
        click(R.id.Reset);
        // Reset shows the static originalImage object itself, not just an equal copy.
        assertSame(MainActivity1.originalImage, TestPictures.shown(background));
        assertTrue(TestPictures.shown(background).sameAs(picture));
    }

    @Test
    public void releasingTheBlurBarBlursThePictureBehindALoadingDialog() {
        click(R.id.Blur);
        SeekBar bar = editor.findViewById(R.id.blur_radius);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The blur runs on release, so after radius 3 is set the listener's stop-tracking call is
        // made by hand, as a lifted finger would make it.
        bar.setProgress(3);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // At 1000 ms the blurred picture is already shown while the loading dialog is still up; by
        // 2000 ms the dialog is gone.
        idle(1000);
        Bitmap blurred = TestPictures.shown(background);
        // Column 0 lies far enough from the red-blue border at column 20 that radius 3 leaves it
        // pure red, while column 19 takes in blue.
        assertEquals(RED, blurred.getPixel(0, 10));
        int edge = blurred.getPixel(19, 10);
        assertTrue(Color.red(edge) < Color.red(RED) && Color.blue(edge) > Color.blue(RED));
        assertTrue(loading.isShowing());
        idle(1000);
        assertFalse(loading.isShowing());
    }

    @Test
    public void backFlipMirrorsTheBlurredPictureEveryOtherTap() {
        // flipState is static and must be 1 before Flip for the backFlip button to appear.
        MainActivity1.flipState = 1;
        click(R.id.Flip);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.backFlip).getVisibility());
        click(R.id.backFlip);
        // Each tap mirrors the picture left to right, so column 0 turns blue and a second tap
        // brings red back; 2000 ms is waited after each tap.
        idle(2000);
        assertEquals(BLUE, TestPictures.shown(background).getPixel(0, 10));
        click(R.id.backFlip);
        idle(2000);
        assertEquals(RED, TestPictures.shown(background).getPixel(0, 10));
    }

    @Test
    public void rotateBackTurnsTheBackgroundAQuarterATap() {
        // Each tap adds 90 degrees to the view's rotation rather than setting a fixed angle.
        click(R.id.RotateBack);
        assertEquals(90f, background.getRotation(), 0f);
        click(R.id.RotateBack);
        assertEquals(180f, background.getRotation(), 0f);
    }

    @Test
    public void backgroundComesFromTheGalleryOrTheCamera() throws Exception {
        ShadowActivity shadow = shadowOf(editor);
        click(R.id.backGallary);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick asks the media store's external images collection directly.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Bitmap gallery = TestPictures.halves(30, 30, Color.GREEN, Color.GREEN);
        // A documents provider has no file path column; the picture is read from its stream.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A12");
        // The stream is read from a PNG written by TestPictures.save; the green picture must reach
        // the view unchanged.
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new FileInputStream(TestPictures.save(gallery, "gallery.png")));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(TestPictures.shown(background).sameAs(gallery));

        // A pick that can't be read says so, and the blur still has the last picture to work on.
        shadow.callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/images/13")));
        // The failed pick only toasts; the blur that follows still works on the green picture, and
        // blurring a single colour leaves it green.
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        SeekBar bar = editor.findViewById(R.id.blur_radius);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle(2000);
        assertEquals(Color.GREEN, TestPictures.shown(background).getPixel(15, 15));

        click(R.id.backCamera);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap thumbnail = TestPictures.halves(8, 8, Color.YELLOW, Color.YELLOW);
        // The camera result is read from the data extra, the small bitmap the capture returns, and
        // is shown as it is.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertTrue(TestPictures.shown(background).sameAs(thumbnail));
        assertEquals(Color.parseColor("#2e2d2d"),
                ((ColorDrawable) editor.findViewById(R.id.Convas).getBackground()).getColor());

        click(R.id.backDilogColor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colors).getVisibility());
        // The panel is hidden by hand so that the second button is seen to show it again on its
        // own.
        editor.findViewById(R.id.colors).setVisibility(View.GONE);
        click(R.id.backGround);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colors).getVisibility());
    }

    @Test
    public void withoutAReadablePictureTheEditorSaysSoAndCloses() throws Exception {
        // With no intent data the editor toasts and finishes during setup.
        MainActivity1 noPicture = Robolectric.buildActivity(MainActivity1.class).setup().get();
        assertTrue(noPicture.isFinishing());
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());

        // A file that exists but holds text opens, yet decodes to no picture, so the editor still
        // finishes.
        File notes = new File(editor.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a picture".getBytes());
        Intent unreadable = new Intent(editor, MainActivity1.class).setData(Uri.fromFile(notes));
        assertTrue(Robolectric.buildActivity(MainActivity1.class, unreadable).setup().get().isFinishing());
    }

    @Test
    public void saveWritesTheCanvasCroppedToItsContentThenOpensTheShareScreen() {
        click(R.id.ShareImage);
        // Before any save, sharing gives the Save Image First toast.
        assertEquals("Save Image First", ShadowToast.getTextOfLatestToast());

        // A glasses sticker in edit mode, larger than the picture and centred over it.
        click(R.id.Stickers);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridView1)).performItemClick(null, 0, 0);
        // Idled before activeSticker is read, so the work the dialog's pick queued has run.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap sticker = editor.activeSticker.bitmap;

        click(R.id.Save);
        assertFalse(editor.activeSticker.isInEdit);
        File saved = MainActivity1.savedFile;
        // savedFile is static; the file goes into Glasses Photo Editor under external storage and
        // is named with eight digits, an underscore, six digits and .jpeg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Glasses Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        // Cropped to the picture and the sticker's image: the edit controls, drawn beyond the image,
        // were hidden first.
        Bitmap written = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // Wider and taller than the 40 x 20 picture yet no larger than the sticker bitmap, so the
        // written image spans picture and sticker but not the controls.
        assertTrue(written.getWidth() > picture.getWidth() && written.getWidth() <= sticker.getWidth());
        assertTrue(written.getHeight() > picture.getHeight() && written.getHeight() <= sticker.getHeight());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Sharing now offers the saved file.
        click(R.id.ShareImage);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(R.id.cross);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void crossStickRemovesTheMotionViewsSelectedEntity() {
        MotionView motionView = editor.findViewById(R.id.main_motion_view);
        View entity = new View(editor);
        // A bare 50 x 50 view becomes the motion view's only child; the looper is idled so that it
        // is laid out before the touch.
        motionView.addView(entity, 50, 50);
        shadowOf(Looper.getMainLooper()).idle();
        // A down touch at (10, 10) falls inside the view and selects it, so crossStick has
        // something to remove.
        motionView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        click(R.id.crossStick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, motionView.getChildCount());
    }

    @Test
    public void blurAveragesTheSquareAroundEachPixelAndRadiusZeroKeepsThePicture() {
        // A 9 x 9 black square with one white pixel at the centre, so each output value counts how
        // often white falls in its window.
        Bitmap dot = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLACK);
        dot.setPixel(4, 4, Color.WHITE);
        Bitmap blurred = BlurUtils.blur(dot, 1, false);
        // The source keeps its white centre, so this blur writes into another bitmap.
        assertEquals(Color.WHITE, dot.getPixel(4, 4));
        // (3, 5) is a diagonal neighbour of (4, 4): its 3 x 3 window holds white once among nine
        // pixels, so red is 255 / 9 = 28 after integer division.
        assertEquals(255 / 9, Color.red(blurred.getPixel(3, 5)));
        // (2, 4) is two columns away, so white lies outside its window; red stays 0 and alpha
        // stays fully opaque.
        assertEquals(0, Color.red(blurred.getPixel(2, 4)));
        assertEquals(255, Color.alpha(blurred.getPixel(2, 4)));

        // Radius 0 returns the very same bitmap object, left unchanged.
        assertSame(dot, BlurUtils.blur(dot, 0, true));
        assertEquals(Color.WHITE, dot.getPixel(4, 4));
    }
}
