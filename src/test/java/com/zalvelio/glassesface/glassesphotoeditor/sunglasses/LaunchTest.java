/*
 * Starts the app the way the home screen would, checks that the launcher activity comes up and
 * shows the app name in its toolbar title. The launch intent comes from the package manager, so
 * the test follows the manifest rather than naming an activity class. The activity is driven
 * through its lifecycle and the main looper is drained before the decor view is drawn into a
 * bitmap and its texts are printed. The title assertions run last, so a failed assertion still
 * leaves the picture and the printed texts behind for inspection.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the activity that the manifest marks MAIN/LAUNCHER, lets its main looper
 * run, writes its window to target/launcher.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsAndShowsAppName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package declares no MAIN/LAUNCHER
        // activity, and the test then stops with a NullPointerException on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass narrows the type to what buildActivity accepts, and throws ClassCastException
        // if the manifest names a class that is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the decor view to a window so that it is measured and laid out;
        // otherwise its width and height stay zero and the bitmap below cannot be created.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Runs the work the activity posted to the main thread during start-up, so the drawing and
        // the texts reflect its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; window written to " + png.getAbsolutePath());
        printTexts(window);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title is looked up inside the toolbar, so a view with the same id elsewhere in the
        // layout cannot be picked by mistake.
        TextView title = toolbar.findViewById(R.id.txtActionbar);
        // isShown is true only when this view and all of its ancestors are visible and attached to
        // a window.
        assertTrue(title.isShown());
        assertEquals(context.getString(R.string.app_name), title.getText().toString());
    }

    /**
     * Walks the view tree depth first and prints the text of each visible TextView that has text.
     * A hidden or empty TextView falls through to the ViewGroup branch, which it does not match,
     * so it prints nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
