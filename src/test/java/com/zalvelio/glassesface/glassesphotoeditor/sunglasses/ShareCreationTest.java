/*
 * Exercises the share screen and the saved-creations gallery against real files written into a
 * folder under external storage. saveCreation writes a single-colour JPEG there, and each activity
 * is then built fresh so that it reads what is on disk at that moment. The share test registers
 * one fake receiver with the package manager and turns activity checking on, so only intents that
 * resolve can start; missing apps show toasts instead. MainActivity1.savedFile is the static
 * hand-off that tells ShareActivity which picture to show and send. The last test plays Android's
 * part in the permission request, feeding denials and finally a grant back to the activity.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareCreationTest {
    /**
     * The folder both the gallery and these tests use; the gallery test shows that files placed
     * here are listed.
     */
    private static File creations() {
        return new File(Environment.getExternalStorageDirectory(), "Glasses Photo Editor");
    }

    /**
     * mkdirs returns false when the folder already exists, which is harmless here. Both halves get
     * the same colour, so the 30×20 picture is one solid colour; JPEG may shift it slightly, which
     * is why the colour checks below allow a tolerance.
     */
    private static File saveCreation(String name, int colour) throws Exception {
        creations().mkdirs();
        File file = new File(creations(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            TestPictures.halves(30, 20, colour, colour).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /**
     * Each call builds a new activity, so pictures saved after an earlier open are only seen by
     * the activity returned from a later call.
     */
    private static MyCreationActivity openCreations() {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return creations;
    }

    @Test
    public void shareScreenSendsTheSavedPictureToTheChosenApp() throws Exception {
        // Set before ShareActivity is built, because the screen reads it during setup, as the
        // 30-pixel width check below shows.
        MainActivity1.savedFile = saveCreation("20250101_100000.jpeg", Color.BLUE);
        // With checking on, startActivity throws ActivityNotFoundException for any intent no
        // registered activity resolves, so only the fake WhatsApp entry can receive a send.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("image/*");
        // The filter matches ACTION_SEND in the default category with an image type, which is what
        // the WhatsApp button sends, aimed at that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsapp, sends);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(share);
        assertEquals(30, TestPictures.shown((ImageView) share.findViewById(R.id.finalimg)).getWidth());
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from a FileProvider whose authority is the package name plus
        // ".fileprovider", not a plain file URI.
        assertEquals(share.getPackageName() + ".fileprovider", picture.getAuthority());
        assertTrue(picture.getPath().endsWith("/Glasses Photo Editor/20250101_100000.jpeg"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + share.getPackageName() + "&hl=en"));

        share.findViewById(R.id.iv_instagram).performClick();
        // Neither Instagram nor Facebook is registered, so their sends do not resolve and the
        // activity shows these toasts instead of starting anything.
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());

        // Checking is turned off so that the chooser intent, which nothing registered handles, is
        // recorded rather than thrown on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_Share_More).performClick();
        assertEquals("Share Image using", shadow.getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        share.findViewById(R.id.home).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(CroperClassExample.class.getName(), home.getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so the check still passes when other flags are set
        // as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void myCreationsShowsTheSavedPicturesNewestFirstInRoundedFrames() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity creations = openCreations();
        // With no saved pictures, the grid stays invisible.
        assertEquals(View.INVISIBLE, creations.findViewById(R.id.lstList).getVisibility());

        saveCreation("20240101_100000.jpeg", Color.RED);
        saveCreation("20250101_100000.jpeg", Color.GREEN);
        // A file that is not a JPEG is left out, so only the two pictures are counted.
        new File(creations(), "notes.txt").createNewFile();
        creations = openCreations();
        GridView grid = creations.findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // The 2025 picture comes first even though it was saved second.
        assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("20250101_100000.jpeg"));

        // Each picture is clipped to a rounded rectangle: the corner stays empty, the middle shows it.
        View item = grid.getAdapter().getView(0, null, grid);
        // The item view is not attached to a window, so it is measured and laid out by hand;
        // without this it would have no size and would draw nothing.
        item.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        item.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        item.draw(new Canvas(drawn));
        // Zero alpha at the top-left pixel shows the rounded clip left the corner transparent.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        // The packed colour ints are compared as numbers within 0x030303, so small JPEG shifts in
        // the lower channels pass; for example 0xFF02FD01 differs from 0xFF00FF00 by 0x01FE01. The
        // next line pins the green channel itself.
        assertEquals(Color.GREEN, drawn.getPixel(50, 50), 0x030303);
        assertEquals(255, Color.green(drawn.getPixel(50, 50)), 3);

        creations.findViewById(R.id.back).performClick();
        assertTrue(creations.isFinishing());
    }

    /** Hands the permission answer to the activity the way Android does. */
    private static void answer(MyCreationActivity creations, int result) {
        // Names the extras of Android's permission result intent; in the results array, -1 means
        // denied and 0 means granted.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The "@android:requestPermissions:" target sends this result to the activity's permission
        // callback. The request code 5 must match the one the activity asked with, and the result
        // code -1 is RESULT_OK.
        shadowOf(creations).internalCallDispatchActivityResult("@android:requestPermissions:", 5, -1, answer);
    }

    @Test
    public void myCreationsAsksForStorageUntilItIsGranted() throws Exception {
        saveCreation("20240101_100000.jpeg", Color.RED);
        MyCreationActivity creations = openCreations();
        // Storage permission is not granted here, so opening the gallery requests it with code 5.
        ShadowActivity.PermissionsRequest asked = shadowOf(creations).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        // Denied with "never ask again": Android no longer offers to explain, and no request follows.
        answer(creations, -1);
        // The same recorded request object means no new request was made after this denial.
        assertSame(asked, shadowOf(creations).getLastRequestedPermission());

        // With a rationale available, the next denial makes the activity ask again with the same
        // code.
        shadowOf(creations.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        answer(creations, -1);
        assertTrue(shadowOf(creations).getLastRequestedPermission() != asked);
        assertEquals(5, shadowOf(creations).getLastRequestedPermission().requestCode);

        answer(creations, 0);
        // Once granted, the single saved picture appears in the static CreationFiles list.
        assertEquals(1, unnamed.CreationFiles.files.size());
    }
}
