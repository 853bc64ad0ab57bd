/*
 * Tests the stickers layered over the editor's picture and the two-finger handling of the overlay
 * image. Each test opens the editor on a plain grey picture. Stickers are chosen from the picker
 * dialog's grid, and the newest one is assumed to be the canvas's last child. Geometry is checked
 * through corners(), which maps the bitmap's corners through the sticker's matrix, so the
 * assertions concern where the image is drawn, not where the view sits. Touches go to the canvas
 * as down, move and up, so the canvas decides which sticker receives them.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.meetme.android.horizontallistview.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Both fields are rebuilt before every test, so no sticker carries over from one test to the
     * next.
     */
    private MainActivity1 editor;
    private RelativeLayout canvas;

    @Before
    public void setUp() throws Exception {
        editor = TestPictures.openEditor(TestPictures.halves(40, 20, Color.GRAY, Color.GRAY));
        canvas = editor.findViewById(R.id.Convas);
    }

    /**
     * Clicks the grid item in the latest dialog, passing the position as the id, then drains the
     * main looper so posted work finishes before the new sticker is read back.
     */
    private StickerViewStickers pick(int position) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on a new sticker being added as the canvas's last, topmost child.
        return (StickerViewStickers) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Arguments are downTime, eventTime, action, x, y and metaState, with a single pointer.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * There is only one move step, so each gesture arrives as a single jump from start to end.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX, toY));
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
    }

    /** The sticker image's corners on the canvas: top-left x, y, top-right, bottom-right, bottom-left. */
    private static float[] corners(StickerViewStickers sticker) {
        // Four x,y pairs in the order top-left, top-right, bottom-right, bottom-left, in bitmap
        // pixels before mapping.
        float[] points = {0, 0, sticker.bitmap.getWidth(), 0, sticker.bitmap.getWidth(), sticker.bitmap.getHeight(), 0, sticker.bitmap.getHeight()};
        sticker.matrix.mapPoints(points);
        return points;
    }

    @Test
    public void pickedStickerIsAddedOverTheCanvasInEditMode() {
        editor.findViewById(R.id.Stickers).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker holds 60 stickers.
        assertEquals(60, ((GridView) picker.findViewById(R.id.gridView1)).getAdapter().getCount());
        StickerViewStickers first = pick(5);
        assertFalse(picker.isShowing());
        // Grid position 5 shows sticker_6, because the drawable numbering starts at 1.
        assertTrue(first.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_6)));
        assertTrue(first.isInEdit);

        HorizontalListView categories = editor.findViewById(R.id.hlvCustomList);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        StickerViewStickers second = pick(0);
        assertTrue(second.isInEdit);
        // Adding a second sticker takes the first out of edit mode, so only one sticker is edited
        // at a time.
        assertFalse(first.isInEdit);
        assertEquals(2, editor.stickerViews.size());
    }

    @Test
    public void anyCategoryOpensThePickerWhoseTappedStickerIsAdded() {
        HorizontalListView categories = editor.findViewById(R.id.hlvCustomList);
        categories.performItemClick(categories.getChildAt(4), 4, 4);
        // Category 4 opens a picker in which position 7 is again sticker_8, so the grid is
        // positioned the same way for this category.
        StickerViewStickers sticker = pick(7);
        assertTrue(sticker.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker_8)));
    }

    @Test
    public void stickerIsDraggedTurnedResizedAndDeleted() {
        editor.findViewById(R.id.Stickers).performClick();
        StickerViewStickers sticker = pick(0);
        float[] c = corners(sticker);
        // The centre is the midpoint of the top-left to bottom-right diagonal, which stays correct
        // after any rotation or scaling.
        float centreX = (c[0] + c[4]) / 2, centreY = (c[1] + c[5]) / 2;
        // Dragging from the centre moves the image by (-20, -10), so every corner shifts by the
        // same amount.
        drag(centreX, centreY, centreX - 20, centreY - 10);
        assertEquals(c[0] - 20, corners(sticker)[0], 0.01f);
        assertEquals(c[1] - 10, corners(sticker)[1], 0.01f);
        centreX -= 20;
        centreY -= 10;

        // The resize control swung a quarter turn clockwise about the centre turns the image with it.
        c = corners(sticker);
        // The bottom-right corner is the resize control. In screen coordinates, where y grows
        // downwards, a point is turned a quarter turn clockwise about the centre by (cx − (y −
        // cy), cy + (x − cx)); for example, a corner at (cx + 10, cy + 5) goes to (cx − 5, cy +
        // 10).
        drag(c[4], c[5], centreX - (c[5] - centreY), centreY + (c[4] - centreX));
        float[] turned = corners(sticker);
        // The top-left corner must have turned by the same formula, with a half-pixel tolerance.
        assertEquals(centreX - (c[1] - centreY), turned[0], 0.5f);
        assertEquals(centreY + (c[0] - centreX), turned[1], 0.5f);

        // Pulled out to 1.2 times its distance from the centre, it scales the image by 1.2.
        drag(turned[4], turned[5], centreX + 1.2f * (turned[4] - centreX), centreY + 1.2f * (turned[5] - centreY));
        // Each offset from the centre grows by 1.2; for example, a top-left corner at offset (-10,
        // -5) moves to (-12, -6).
        c = corners(sticker);
        assertEquals(centreX + 1.2f * (turned[0] - centreX), c[0], 0.5f);
        assertEquals(centreY + 1.2f * (turned[1] - centreY), c[1], 0.5f);

        // A touch with no movement on the top-left corner hits the delete control, and the sticker
        // leaves both the canvas and the editor's list.
        drag(c[0], c[1], c[0], c[1]);
        assertEquals(-1, canvas.indexOfChild(sticker));
        assertTrue(editor.stickerViews.isEmpty());
    }

    @Test
    public void touchingAnotherStickerEditsItAndPutsItOnTop() {
        editor.findViewById(R.id.Stickers).performClick();
        StickerViewStickers below = pick(0);
        editor.findViewById(R.id.Stickers).performClick();
        StickerViewStickers above = pick(1);
        float[] c = corners(above);
        // Drags the upper sticker 100 pixels to the right.
        drag((c[0] + c[4]) / 2, (c[1] + c[5]) / 2, (c[0] + c[4]) / 2 + 100, (c[1] + c[5]) / 2);

        // The upper sticker no longer covers this point, so the touch reaches the one below.
        c = corners(below);
        // A tap 5 pixels inside the lower sticker's left edge, at its vertical middle.
        drag(c[0] + 5, (c[1] + c[5]) / 2, c[0] + 5, (c[1] + c[5]) / 2);
        assertTrue(below.isInEdit);
        assertFalse(above.isInEdit);
        // With two stickers, index 1 is the end of the list, so the touched sticker has been moved
        // after the other one.
        assertSame(below, editor.stickerViews.get(1));

        // Tapping the background image takes every sticker out of edit mode.
        editor.findViewById(R.id.backgroundImage).performClick();
        assertFalse(below.isInEdit);
    }

    @Test
    public void overlayFollowsTheFingersMoveAndTurn() {
        // A new PointerProperties has id 0, so only the second finger needs its id set.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        // Starting values depend on the layout, so the checks below compare against them rather
        // than against fixed numbers.
        float posX = editor.posX, posY = editor.posY, angle = editor.rotationAngle;
        editor.overlayImage2.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // The pointer index 1 is shifted into the action's index bits, which marks the second
        // finger going down at (100, 0).
        editor.overlayImage2.dispatchTouchEvent(twoFingers(fingers, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        // Both fingers move by (10, 10) and the line between them stays horizontal, so the overlay
        // moves without turning.
        editor.overlayImage2.dispatchTouchEvent(twoFingers(fingers, MotionEvent.ACTION_MOVE, 10, 10, 110, 10));
        assertEquals(posX + 10, editor.posX, 0.01f);
        assertEquals(posY + 10, editor.posY, 0.01f);
        assertEquals(angle, editor.rotationAngle, 0.01f);

        // The second finger swings from the right of the first to below it: a clockwise quarter turn.
        editor.overlayImage2.dispatchTouchEvent(twoFingers(fingers, MotionEvent.ACTION_MOVE, 10, 10, 10, 110));
        assertEquals(angle + 90, editor.rotationAngle, 0.01f);
        // The position follows the midpoint of the two fingers, which moved from (50, 0) to (60,
        // 10) and then to (10, 60): +10 then −50 gives −40 in x, and +10 then +50 gives +60 in y.
        assertEquals(posX - 40, editor.posX, 0.01f);
        assertEquals(posY + 60, editor.posY, 0.01f);
    }

    /**
     * The MotionEvent.obtain arguments after the coordinates are metaState, buttonState,
     * xPrecision, yPrecision, deviceId, edgeFlags, source and flags, all zero except the two
     * precisions.
     */
    private static MotionEvent twoFingers(MotionEvent.PointerProperties[] fingers, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
