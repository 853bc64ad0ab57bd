/*
 * Tests the frame picker and the filter screen that the editor opens for a result, and how each
 * outcome comes back to the editor. A frame travels through the static
 * FrameActivity.selectedFrame, read when the editor receives RESULT_OK with no data. A filtered
 * picture travels through a PNG written under external storage, which the editor shows on its
 * result. The last test feeds CurveFilter a hand-built curve file and checks where its points land
 * in the four curves.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jess.ui.TwoWayGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import unnamed.BlurBackground;
import unnamed.CurveFilter;

@RunWith(RobolectricTestRunner.class)
public class FrameFilterTest {
    private MainActivity1 editor;
    private RelativeLayout canvas;

    @Before
    public void setUp() throws Exception {
        editor = TestPictures.openEditor(TestPictures.halves(40, 20, Color.RED, Color.BLUE));
        canvas = editor.findViewById(R.id.Convas);
    }

    /**
     * Clicks the button and returns the activity it started for a result, removing it from the
     * shadow's list.
     */
    private ShadowActivity.IntentForResult started(int button) {
        editor.findViewById(button).performClick();
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    /**
     * Idles the main looper after setup, so work the screen posts while opening has run before its
     * views are checked.
     */
    private static FilterActivity openFilters(Intent intent) {
        FilterActivity filters = Robolectric.buildActivity(FilterActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return filters;
    }

    private static void tapItem(TwoWayGridView grid, int position) {
        // Item click with no child view; the position doubles as the row id.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void pickedFrameBecomesAStickerAndNoPickAddsNothing() {
        ShadowActivity.IntentForResult request = started(R.id.sticker);
        assertEquals(100, request.requestCode);
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class, request.intent).setup().get();
        // FrameActivity's content is a bare GridView, its first child, holding 6 frames.
        GridView grid = (GridView) ((ViewGroup) frames.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        // Position 2 is the third frame, and the choice is kept in the static selectedFrame rather
        // than in a result intent.
        assertEquals(Integer.valueOf(R.drawable.frame_3), FrameActivity.selectedFrame);
        assertTrue(frames.isFinishing());

        int children = canvas.getChildCount();
        // The result carries no data, so the new sticker, added as the canvas's next child, is
        // built from selectedFrame.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        StickerImageView sticker = (StickerImageView) canvas.getChildAt(children);
        assertTrue(sticker.getImageBitmap().sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_3)));
        shadowOf(Looper.getMainLooper()).idle();
        // Controls are hidden first so that the tap is seen to bring scaleControl back.
        sticker.setControlItemsHidden(true);
        TestPictures.tap(sticker, 100, 100);
        assertEquals(View.VISIBLE, sticker.scaleControl.getVisibility());
        float left = sticker.getX();
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 140, 100, 0));
        // A 40 px move along x with y unchanged shifts the sticker 40 px to the right.
        assertEquals(left + 40, sticker.getX(), 0.01f);
        sticker.deleteControl.performClick();
        assertEquals(children, canvas.getChildCount());

        request = started(R.id.sticker);
        Robolectric.buildActivity(FrameActivity.class, request.intent).setup().get().finish();
        // A frame screen closed without a pick answers RESULT_CANCELED, and the canvas gains no
        // child.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(children, canvas.getChildCount());
    }

    @Test
    public void packsOpenTheirFiltersAndAFilterLoadsItsCurveFile() throws Exception {
        ShadowActivity.IntentForResult request = started(R.id.Effects);
        assertEquals(12345, request.requestCode);
        // 12345 is the filter request code; module 1 marks the editor as the caller, which the
        // menu test below also uses.
        assertEquals(1, request.intent.getIntExtra("module", 0));
        FilterActivity filters = openFilters(request.intent);
        GPUImageView preview = filters.findViewById(R.id.img);
        // With no filter chosen, the preview's output is the editor's static workingBitmap object
        // itself.
        assertSame(MainActivity1.workingBitmap, preview.getGPUImage().getBitmapWithFilterApplied());
        ImageView blurLayer = filters.findViewById(R.id.BackgroundBlurLayer);
        assertEquals(BlurBackground.resId, shadowOf(blurLayer.getDrawable()).getCreatedFromResId());

        TwoWayGridView packs = filters.findViewById(R.id.gridview1);
        TwoWayGridView filterGrid = filters.findViewById(R.id.gridview);
        assertEquals(8, packs.getAdapter().getCount());
        // Tapping a pack swaps the pack grid for its filter grid, and the back arrow swaps them
        // again.
        tapItem(packs, 7);
        // Pack 7, the eighth, holds 12 filters; pack 1 below holds 10.
        assertEquals(12, filterGrid.getAdapter().getCount());
        assertEquals(View.GONE, packs.getVisibility());
        assertEquals(View.VISIBLE, filterGrid.getVisibility());
        filters.findViewById(R.id.ic_back_filter).performClick();
        assertEquals(View.VISIBLE, packs.getVisibility());
        assertEquals(View.GONE, filterGrid.getVisibility());

        tapItem(packs, 1);
        assertEquals(10, filterGrid.getAdapter().getCount());
        // Curve files use one-based numbers: pack position 1 and filter position 4 load
        // pack2_5.acv from the assets.
        tapItem(filterGrid, 4);
        CurveFilter expected = new CurveFilter();
        try (InputStream in = filters.getAssets().open("pack2_5.acv")) {
            expected.loadCurves(in);
        }
        CurveFilter chosen = (CurveFilter) preview.getFilter();
        assertSame(filters.currentFilter, chosen);
        // Sample points from the composite and blue curves must match a filter loaded from that
        // file directly.
        assertEquals(expected.rgbCompositeControlPoints[1], chosen.rgbCompositeControlPoints[1]);
        assertEquals(expected.blueControlPoints[2], chosen.blueControlPoints[2]);
    }

    @Test
    public void doneWritesThePictureThatTheEditorThenShows() throws Exception {
        ShadowActivity.IntentForResult request = started(R.id.Effects);
        FilterActivity filters = openFilters(request.intent);
        // done finishes the screen after writing PhotoCollage/image.png under external storage.
        filters.findViewById(R.id.done).performClick();
        assertTrue(filters.isFinishing());
        File written = new File(Environment.getExternalStorageDirectory(), "PhotoCollage/image.png");
        assertTrue(written.isFile());

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        Bitmap shown = TestPictures.shown((ImageView) editor.findViewById(R.id.backgroundImage));
        // On RESULT_OK the editor shows that file's picture at its full 40 px width.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(written.getAbsolutePath())));
        assertEquals(40, shown.getWidth());

        // The file is deleted so that its reappearance below proves back wrote it again.
        written.delete();
        // A filter screen left by its up arrow wrote nothing: the editor keeps its picture.
        shadowOf(editor).callOnActivityResult(12345, Activity.RESULT_CANCELED, null);
        // A cancelled filter result leaves the very same bitmap on screen.
        assertSame(shown, TestPictures.shown((ImageView) editor.findViewById(R.id.backgroundImage)));
        filters = openFilters(request.intent);
        filters.onBackPressed();
        assertTrue(filters.isFinishing());
        assertTrue(written.isFile());

        // Opened with a file path instead: back writes the picture that the preview shows.
        Bitmap last = TestPictures.halves(24, 12, Color.GREEN, Color.BLACK);
        MainActivity1.lastImagePath = TestPictures.save(last, "last.png").getAbsolutePath();
        // The intent has only the module extra; the written picture must match the one at the
        // static lastImagePath set just above.
        openFilters(new Intent().putExtra("module", 1)).onBackPressed();
        assertTrue(last.sameAs(BitmapFactory.decodeFile(written.getAbsolutePath())));
    }

    @Test
    public void optionsMenuSavesNothingInTheEditorsModuleAndReturnsAFileOtherwise() throws Exception {
        // Both screens get an empty image extra; only the module extra differs.
        Intent image = new Intent().putExtra("image", "");
        FilterActivity fromEditor = openFilters(new Intent(image).putExtra("module", 1));
        RoboMenu menu = new RoboMenu(fromEditor);
        fromEditor.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.save));
        // In the editor's module the save item leaves the screen open, while home closes it.
        fromEditor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertFalse(fromEditor.isFinishing());
        fromEditor.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(fromEditor.isFinishing());

        // Without module the menu offers action_done instead.
        FilterActivity standalone = openFilters(image);
        menu = new RoboMenu(standalone);
        standalone.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_done));
        // A file where the temp folder should be: nothing can be written, so nothing is returned.
        File blocker = new File(Environment.getExternalStorageDirectory(), ".tempedit");
        // createNewFile must succeed so that the blocking file is really in place.
        assertTrue(blocker.createNewFile());
        standalone.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertFalse(standalone.isFinishing());
        // A failed write keeps the screen open with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(standalone).getResultCode());
        blocker.delete();
        standalone.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // Once the folder can be made, the result is OK and ImageUri holds temp.jpg's file uri as
        // a string.
        assertEquals(Activity.RESULT_OK, shadowOf(standalone).getResultCode());
        File temp = new File(Environment.getExternalStorageDirectory(), ".tempedit/temp.jpg");
        assertEquals(Uri.fromFile(temp).toString(), shadowOf(standalone).getResultIntent().getStringExtra("ImageUri"));
        assertTrue(temp.isFile());
        assertTrue(standalone.isFinishing());
    }

    @Test
    public void curveFileFillsTheCompositeRedGreenAndBlueCurvesInThatOrder() throws Exception {
        CurveFilter filter = new CurveFilter();
        // Before loading, red's second point is (1, 1), the top end of the default curve.
        assertEquals(new PointF(1f, 1f), filter.redControlPoints[1]);
        // Version 4, five curves of (output, input) points; the fifth is read past.
        short[] file = {4, 5, 2, 0, 0, 255, 255, 1, 51, 102, 1, 0, 255, 3, 255, 0, 0, 128, 0, 255, 1, 10, 20};
        // Each 16-bit value is stored big-endian, high byte first, so 255 becomes the bytes 0x00
        // then 0xFF.
        byte[] bytes = new byte[file.length * 2];
        for (int i = 0; i < file.length; i++) {
            bytes[2 * i + 1] = (byte) file[i];
            bytes[2 * i] = (byte) (file[i] >> 8);
        }
        // Stored pairs are (output, input), but points come out as (input / 255, output / 255):
        // red's 51, 102 becomes (102/255, 51/255) and green's 0, 255 becomes (1, 0).
        filter.loadCurves(new ByteArrayInputStream(bytes));
        // The composite curve is read first and keeps both of its points.
        assertEquals(2, filter.rgbCompositeControlPoints.length);
        assertEquals(new PointF(102 / 255f, 51 / 255f), filter.redControlPoints[0]);
        assertEquals(new PointF(1f, 0f), filter.greenControlPoints[0]);
        // Blue holds three points; its second stored pair 0, 128 gives (128/255, 0).
        assertEquals(3, filter.blueControlPoints.length);
        assertEquals(new PointF(128 / 255f, 0f), filter.blueControlPoints[1]);
    }
}
