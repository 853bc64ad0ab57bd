/*
 * Makes small synthetic bitmaps, writes them into the app's cache folder as PNG, and opens
 * MainActivity1 with a file URI as its intent data, as after a crop. Every openEditor call writes
 * to the same cache file name, so each call replaces the previous picture. tap and shown are small
 * shared helpers for touching a view and reading the bitmap an ImageView displays.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures for the tests, and the editor opened on one as the home screen opens it after a crop. */
final class TestPictures {

    /** A picture whose left half is one colour and right half another. */
    static Bitmap halves(int width, int height, int left, int right) {
        // The whole picture is first filled with the left colour, then the right half is painted
        // over; for a width of 40, the rectangle covers x from 20 to 40.
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        new Canvas(picture).drawRect(width / 2f, 0, width, height, paint);
        return picture;
    }

    static File save(Bitmap picture, String name) throws IOException {
        // Written into the cache folder; saving again under the same name replaces the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The picture reaches the editor only as a file URI in the intent data. After setup and
     * visible, the main looper is drained so the editor has loaded and laid out the picture before
     * the test uses it.
     */
    static MainActivity1 openEditor(Bitmap picture) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity1.class)
                .setData(Uri.fromFile(save(picture, "cropped.png")));
        MainActivity1 editor = Robolectric.buildActivity(MainActivity1.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * Coordinates are relative to the view itself; the down and the up are at the same point, with
     * no move between them.
     */
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view shows anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private TestPictures() {
    }
}
