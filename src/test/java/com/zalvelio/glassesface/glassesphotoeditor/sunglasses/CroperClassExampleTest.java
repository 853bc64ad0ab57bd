/*
 * Drives the home screen under Robolectric: each test clicks views or menu items on a fresh
 * visible activity and checks the intents, permission requests, dialogs and toasts it produces
 * through the activity's shadow. The photo tests follow one chain: a source is chosen in a dialog,
 * the pick or capture result is fed back, a uCrop request with code 69 follows, and its result
 * opens the editor. Grants live in the shadow application, so grant must run before the click
 * whose outcome depends on them.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CroperClassExampleTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.zalvelio.glassesface.glassesphotoeditor.sunglasses";
    /**
     * Action of the intent that a runtime permission request starts, so tests see the request as
     * the next started activity.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";
    private CroperClassExample home;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // A new activity per test keeps the started intents and requested permissions of one test
        // apart from the next.
        home = Robolectric.buildActivity(CroperClassExample.class).setup().visible().get();
        shadow = shadowOf(home);
    }

    private void grant(String... permissions) {
        // Grants go to the application's shadow, which the permission checks read; they count only
        // for checks made after this call.
        shadowOf(home.getApplication()).grantPermissions(permissions);
    }

    /**
     * Opens the source dialog with button1, then clicks the view with the given id inside the
     * latest dialog, so it only works when that first click shows a dialog.
     */
    private void chooseSource(int source) {
        home.findViewById(R.id.button1).performClick();
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
    }

    private String marketSearch() {
        return "market://search?q=pub:" + home.getString(R.string.account_name);
    }

    @Test
    public void homeOpensWithToolbarAsActionBarDrawerToggleAndAds() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        TextView title = (TextView) home.getSupportActionBar().getCustomView().findViewById(R.id.txtActionbar);
        assertEquals(toolbar, title.getParent());
        // Masking with RELATIVE_HORIZONTAL_GRAVITY_MASK drops the vertical bits, so a
        // start-aligned title that is also centred vertically still passes.
        assertEquals(Gravity.START, title.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        // A DrawerArrowDrawable as the navigation icon shows that a drawer toggle was attached to
        // the toolbar.
        assertTrue(toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        assertTrue(((ViewGroup) home.findViewById(R.id.main)).getChildAt(0) instanceof Mrec);
        assertTrue(((ViewGroup) home.findViewById(R.id.main1)).getChildAt(0) instanceof Banner);
    }

    @Test
    public void drawerItemsCloseTheDrawerAndOpenTheirPages() {
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        // items[i] must open pages[i]; the two arrays are walked together.
        int[] items = {R.id.home, R.id.logout, R.id.trash};
        String[] pages = {STORE, "https://app-site.example/home", marketSearch()};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation and the looper idled, so the drawer is fully open before
            // the item is chosen.
            drawer.openDrawer(navigation, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(drawer.isDrawerOpen(navigation));
            navigation.getMenu().performIdentifierAction(items[i], 0);
            // The drawer slides shut as it is drawn, frame by frame.
            for (int frame = 0; frame < 60; frame++) {
                // Each step moves the clock on by one 16 ms frame and the draw lets the closing
                // slide advance; sixty steps give it about 960 ms.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            }
            assertFalse(drawer.isDrawerOpen(navigation));
            // Taking the next started activity also removes it, so each pass checks the intent
            // started by its own item.
            Intent page = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }

    @Test
    public void shareItemSharesTheStoreLinkOnlyWithStorageReadGranted() {
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        // Before any grant, the share item first starts a permission request whose first
        // permission is READ_EXTERNAL_STORAGE.
        navigation.getMenu().performIdentifierAction(R.id.settings, 0);
        assertEquals(PERMISSION_REQUEST, shadow.getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the grant in place the same item opens a chooser wrapping a plain-text share of the
        // store link with &hl=en appended.
        navigation.getMenu().performIdentifierAction(R.id.settings, 0);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(STORE + "&hl=en", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void buttonsOpenMoreAppsAndMyCreations() {
        // mycreation opens the market search and button2 opens MyCreationActivity; the checks
        // follow the ids, not their names.
        home.findViewById(R.id.mycreation).performClick();
        assertEquals(marketSearch(), shadow.getNextStartedActivity().getDataString());
        home.findViewById(R.id.button2).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPhotoIsCroppedAndOpensTheEditor() {
        // Both grants come first; without them the gallery choice starts with a permission
        // request, as the next test shows.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseSource(R.id.gal);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Code 1 is what the gallery result is matched by; the fault test below feeds code 1
        // directly.
        assertEquals(1, pick.requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult delivers to onActivityResult with the request code recorded for this
        // intent.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // 69 is uCrop's crop request code; the crop reads the picked uri and writes to
        // SampleCropImage.jpg in the cache folder.
        assertEquals(69, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(Uri.fromFile(new File(home.getCacheDir(), "SampleCropImage.jpg")),
                crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));

        Uri cropped = Uri.fromFile(new File(home.getCacheDir(), "cropped.jpg"));
        // uCrop's output uri extra, which here differs from the uri passed in, is what becomes the
        // editor intent's data.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), editor.getComponent().getClassName());
        assertEquals(cropped, editor.getData());
    }

    @Test
    public void galleryFaultsShowToastsAndMissingGrantsAreRequested() {
        // No grants here, so the gallery choice first starts a permission request listing
        // WRITE_EXTERNAL_STORAGE before CAMERA.
        chooseSource(R.id.gal);
        assertEquals(PERMISSION_REQUEST, shadow.getNextStartedActivity().getAction());
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.CAMERA, asked[1]);

        // callOnActivityResult needs no started intent: a gallery result without a data uri gives
        // the cannot-retrieve toast.
        shadow.callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(home.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        // 96 is uCrop's error result code; the error extra's message is shown as it is, and with
        // no extra a generic unexpected-error toast appears instead.
        shadow.callOnActivityResult(69, 96, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("Image is too small")));
        assertEquals("Image is too small", ShadowToast.getTextOfLatestToast());
        shadow.callOnActivityResult(69, 96, new Intent());
        assertEquals(home.getString(R.string.toast_unexpected_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraPhotoGoesToAProviderFileThenToTheCrop() {
        // On a device the public Pictures folder lies inside external storage; here it is put there.
        // FileProvider keeps the roots it first finds for an authority, so only this test uses it.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseSource(R.id.cam);
        // 1888 is the capture request code; its EXTRA_OUTPUT is a content uri under the authority
        // made of the package name plus .provider.
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1888, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(home.getPackageName() + ".provider", output.getAuthority());
        // The path must end in Pictures/HairStyleApp/IMG_, eight digits, an underscore, six digits
        // and .jpg; passing the path as the message shows it when the match fails.
        assertTrue(output.getPath(), output.getPath().matches(".*/Pictures/HairStyleApp/IMG_\\d{8}_\\d{6}\\.jpg"));

        // The result carries no intent at all, so the crop's input must come from the output uri
        // kept when the capture started.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        assertEquals(output, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void cameraStaysClosedWhenNoFolderCanHoldThePhoto() throws Exception {
        // The photo folder can't be made: in its place is a link into a plain file.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // plain is an ordinary file, so the link target plain/photos can never be a folder and
        // making HairStyleApp fails.
        File plain = new File(pictures, "plain");
        assertTrue(plain.createNewFile());
        Files.createSymbolicLink(new File(pictures, "HairStyleApp").toPath(), new File(plain, "photos").toPath());
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseSource(R.id.cam);
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals("Cannot create a file for the photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionAnswerExplainsOrPointsToSettings() {
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 2 with 0, PERMISSION_GRANTED, for both permissions: nothing is shown.
        home.onRequestPermissionsResult(2, both, new int[]{0, 0});
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());

        // -1 is PERMISSION_DENIED; while no rationale is due for CAMERA the denial gives a toast
        // pointing to settings and no dialog.
        home.onRequestPermissionsResult(2, both, new int[]{-1, 0});
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());

        // Once CAMERA's rationale is due the same answer shows an AlertDialog, and its positive
        // button requests both permissions again with code 2.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        home.onRequestPermissionsResult(2, both, new int[]{-1, 0});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        assertEquals(2, shadow.getLastRequestedPermission().requestedPermissions.length);
    }
}
