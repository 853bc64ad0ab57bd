/*
 * Tests the two routes that turn typed words into a sticker: the quick text dialog, and
 * TextDemoActivity with its colour, size, font, gradient and emboss tools. type() is the shared
 * step that opens the input card, fills it and confirms it before a tool is used. When
 * TextDemoActivity finishes, it leaves its picture in the static resultBitmap. The editor picks
 * that picture up when it receives the result, so the test finishes one activity and then delivers
 * the result to the other by hand. Several tools refuse to work until some visible text exists.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FontProvider;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Built on its own, not started by the editor, so no result is handed back unless a test
     * delivers one.
     */
    private static TextDemoActivity openTextEditor() {
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /**
     * Opens the input card, fills it, confirms it and drains the looper so the preview is updated
     * before the caller checks it.
     */
    private static void type(TextDemoActivity text, String words) {
        text.findViewById(R.id.iv_Enter_text).performClick();
        ((EditText) text.findViewById(R.id.ET_text)).setText(words);
        text.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void snapTextAddsAStickerWhoseTextShrinksToFitItsBox() throws Exception {
        MainActivity1 editor = TestPictures.openEditor(TestPictures.halves(40, 20, Color.GRAY, Color.GRAY));
        editor.findViewById(R.id.snapText).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Text:", shadowOf(dialog).getMessage().toString());
        ((EditText) dialog.findViewById(0)).setText("Sunny day");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RelativeLayout canvas = editor.findViewById(R.id.Convas);
        // The newest sticker is the canvas's last child.
        StickerTextView sticker = (StickerTextView) canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals("Sunny day", sticker.getText());
        TextView box = sticker.textView;
        // The text size shrinks below 400 pixels so that the words fit the box.
        assertTrue(box.getTextSize() < 400);
        // The measured width of the words fits the box's width.
        assertTrue(box.getPaint().measureText("Sunny day") <= box.getWidth());

        editor.findViewById(R.id.snapText).performClick();
        // The same dialog object comes back, and its input field, with id 0, is emptied when the
        // dialog is opened again.
        assertEquals("", ((EditText) dialog.findViewById(0)).getText().toString());
    }

    @Test
    public void enteredTextGoesToThePreviewAndToolsRefuseAnEmptyOne() {
        TextDemoActivity text = openTextEditor();
        int[] tools = {R.id.iv_color, R.id.iv_size, R.id.iv_style, R.id.iv_gradiont, R.id.final_done};
        // Every tool, and the final done button, shows the same notice while no text has been
        // entered.
        for (int tool : tools) {
            text.snackbar = null;
            text.findViewById(tool).performClick();
            assertEquals("Text Is Not Found, Please Insert Text First.", text.snackbarText.getText().toString());
        }
        assertTrue(!text.isFinishing());

        text.findViewById(R.id.iv_Enter_text).performClick();
        assertEquals(View.VISIBLE, text.findViewById(R.id.CV_TEXT).getVisibility());
        text.findViewById(R.id.iv_done).performClick();
        // An empty field is refused with an error on the field itself.
        assertEquals("Please Enter Text", ((EditText) text.findViewById(R.id.ET_text)).getError().toString());
        // Spaces draw nothing, so there is no text to finish with.
        type(text, "   ");
        text.snackbar = null;
        text.findViewById(R.id.final_done).performClick();
        assertNotNull(text.snackbar);
        // Text made only of spaces still does not let the activity finish.
        assertTrue(!text.isFinishing());
        type(text, "Hello");
        assertEquals("Hello", text.previewText.getText().toString());
        // Confirming the text hides the input card again.
        assertEquals(View.INVISIBLE, text.findViewById(R.id.CV_TEXT).getVisibility());
    }

    @Test
    public void colourPickerSizeBarAndFontGridStyleThePreview() {
        TextDemoActivity text = openTextEditor();
        type(text, "Hello");
        text.findViewById(R.id.iv_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(picker).getView()).setText("#FF00AA00");
        // The colour is read from the text as ARGB in hexadecimal.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF00AA00, text.previewText.getCurrentTextColor());

        text.findViewById(R.id.iv_size).performClick();
        assertEquals(View.VISIBLE, text.findViewById(R.id.llSizeSeek).getVisibility());
        DiscreteSeekBar size = text.findViewById(R.id.sizeseekBar);
        // The size bar starts at 25.
        assertEquals(25, size.getProgress());
        size.setProgress(40);
        // The bar's value is in scaled pixels, so a value of 40 becomes 40 times scaledDensity in
        // pixels.
        assertEquals(40 * text.getResources().getDisplayMetrics().scaledDensity, text.previewText.getTextSize(), 0.01f);

        text.findViewById(R.id.iv_style).performClick();
        GridView fonts = text.findViewById(R.id.grid_font);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        // The font grid has 30 entries; position 12 is the thirteenth, counting from zero.
        assertEquals(30, fonts.getAdapter().getCount());
        fonts.performItemClick(fonts.getAdapter().getView(12, null, fonts), 12, 12);
        assertSame(FontProvider.thirteenthFont(text), text.previewText.getTypeface());
        // Choosing a font hides the grid again.
        assertEquals(View.INVISIBLE, fonts.getVisibility());
    }

    @Test
    public void gradientAndEmbossPaintThePreview() {
        TextDemoActivity text = openTextEditor();
        type(text, "Hello");
        text.findViewById(R.id.iv_gradiont).performClick();
        assertEquals("Mutiple Click to apply different gradient text",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, text.findViewById(R.id.gradient).getVisibility());
        text.findViewById(R.id.btn).performClick();
        // The gradient button puts a shader on the preview's paint.
        assertNotNull(text.previewText.getPaint().getShader());

        text.findViewById(R.id.rb_emboss).performClick();
        assertTrue(text.previewText.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        text.findViewById(R.id.rb_deboss).performClick();
        // Deboss also uses an EmbossMaskFilter; only the filter's type is checked, not its
        // settings.
        assertTrue(text.previewText.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        text.findViewById(R.id.rb_normal).performClick();
        // Normal removes the mask filter altogether.
        assertNull(text.previewText.getPaint().getMaskFilter());
    }

    @Test
    public void backClosesWithoutAResult() {
        TextDemoActivity text = openTextEditor();
        text.findViewById(R.id.fback).performClick();
        assertTrue(text.isFinishing());
        // Going back finishes the activity with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
    }

    @Test
    public void finishedTextBecomesAStickerOnTheEditorCanvas() throws Exception {
        MainActivity1 editor = TestPictures.openEditor(TestPictures.halves(40, 20, Color.GRAY, Color.GRAY));
        editor.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The editor starts the text screen for a result with request code 101.
        assertEquals(101, request.requestCode);

        TextDemoActivity text = openTextEditor();
        type(text, "Hello");
        text.findViewById(R.id.final_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The static resultBitmap carries the picture across to the editor.
        Bitmap written = TextDemoActivity.resultBitmap;
        View frame = text.findViewById(R.id.FLText);
        // The written bitmap is smaller than the text frame in both width and height.
        assertTrue(written.getWidth() < frame.getWidth() && written.getHeight() < frame.getHeight());

        // Delivering the result makes the editor add a StickerImageView built from that same
        // bitmap object, as the assertSame below shows.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        RelativeLayout canvas = editor.findViewById(R.id.Convas);
        StickerImageView sticker = (StickerImageView) canvas.getChildAt(canvas.getChildCount() - 1);
        assertSame(written, sticker.getImageBitmap());
        shadowOf(Looper.getMainLooper()).idle();
        // A touch at the canvas's bottom-right pixel, away from the sticker, hides its delete
        // control and border.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, canvas.getWidth() - 1, canvas.getHeight() - 1, 0));
        assertEquals(View.INVISIBLE, sticker.deleteControl.getVisibility());
        assertEquals(View.INVISIBLE, sticker.border.getVisibility());
        // A tap at (100, 100) inside the sticker brings the delete control back.
        TestPictures.tap(sticker, 100, 100);
        assertEquals(View.VISIBLE, sticker.deleteControl.getVisibility());
    }
}
