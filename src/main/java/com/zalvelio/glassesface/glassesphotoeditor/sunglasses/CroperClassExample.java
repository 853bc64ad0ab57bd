/*
 * Lets the user take a photo or pick one from the gallery, crops it with UCrop, and opens
 * MainActivity1 with the cropped image's URI, while also hosting ads, a navigation drawer and
 * store links. A tap on chooseButton opens a camera/gallery dialog. After a permission check, it
 * starts either the gallery picker under request code 1 or the camera under 1888. onActivityResult
 * passes either result to startCrop, and UCrop's answer under UCrop.REQUEST_CROP goes to
 * handleCropResult or handleCropError. The camera target URI is kept in cameraUri and carried
 * across recreation through onSaveInstanceState and onCreate, so the capture can still be cropped
 * after the screen is rebuilt. Permission answers under code 2 come back to
 * onRequestPermissionsResult, which re-asks or points the user to settings.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Single screen that drives the pick, capture and crop flow; its public fields are shared between
 * the click listeners, the permission code and onActivityResult.
 */
public class CroperClassExample extends AppCompatActivity {

    /**
     * Last URI returned by the gallery picker, set in onActivityResult for request code 1, even
     * when it is null.
     */
    public Uri selectedUri;
    /**
     * Fixed name of the crop output in the cache directory, so each crop overwrites the previous
     * one.
     */
    public String cropFileName;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ImageView chooseButton;
    /**
     * Stays null until launchCameraIntent has built a target file, which is why onActivityResult
     * checks it before cropping a capture.
     */
    public Uri cameraUri;
    /**
     * Written by the source dialog: 2 when the dialog opens and 1 once the gallery option is
     * tapped.
     */
    public int sourceMode;
    /**
     * Collects only the permissions not yet granted and returns true when none remain. Otherwise
     * it asks for them under request code 2 and returns false; the user's answer arrives later in
     * onRequestPermissionsResult. For example, with camera granted and storage denied, only
     * WRITE_EXTERNAL_STORAGE is requested.
     */
    public final boolean requestMissingPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2);
        return false;
    }
    /**
     * Checks both permissions without asking for anything. Both the camera and the gallery choice
     * in the source dialog need this to be true before they proceed.
     */
    public final boolean areCameraAndStorageGranted() {
        int storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return (storagePermission == PackageManager.PERMISSION_GRANTED)
                && (cameraPermission == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Returns a not-yet-created file named IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg, inside
     * a HairStyleApp folder under the public Pictures directory. It returns null when that folder
     * can't be made.
     */
    public final File createImageFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HairStyleApp");

        // exists() is checked first because mkdirs() returns false for a directory that is already
        // there.
        if (file.exists() || file.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageFileName = "IMG_" + timeStamp + ".jpg";
            return new File(file.getPath() + File.separator + imageFileName);
        }

        return null;
    }
    // Crop failed, show the error to the user.
    public final void handleCropError(Intent result) {
        // UCrop stores the failure as a Throwable extra on the result intent; when none is found,
        // the generic message is shown instead.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * UCrop.getOutput reads the output URI that startCrop gave UCrop. On success, that URI is
     * passed to MainActivity1 as the intent's data.
     */
    public final void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);


        if (resultUri != null) {
            Intent intent = new Intent(CroperClassExample.this, MainActivity1.class);
            intent.setData(resultUri);
            startActivity(intent);
            // The interstitial ad is shown after the next screen is started, so it appears over
            // MainActivity1.
            StartAppAd.showAd(this);
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Wires the drawer's four menu items and the toolbar toggle. Each handled item closes the
     * drawer first and then fires an intent. Returning true marks the tapped item as selected.
     */
    public void setupNavigationDrawer() {
        NavigationView navigationView = (
                NavigationView) findViewById(R.id.navigation_view);
        // A null tint list keeps each menu icon's own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // Opens this app's store listing, built from the running package name.
                            case R.id.home:
                                drawerLayout.closeDrawers();
                                Intent s = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));

                                startActivity(s);
                                break;
                            // Shares a text link to the app's store listing. Below API level M
                            // there is no runtime permission, so it shares at once; on M and above
                            // it needs READ_EXTERNAL_STORAGE, and otherwise it asks for it under
                            // code 5 and shares nothing on this tap.
                            case R.id.settings:
                                drawerLayout.closeDrawers();
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    Intent s12 = new Intent(Intent.ACTION_SEND);
                                    s12.setType("text/plain");
                                    String sAux = "https://play.google.com/store/apps/details?id=" +
                                            getApplicationContext().getPackageName() + "&hl=en";
                                    s12.putExtra(Intent.EXTRA_TEXT, sAux);
                                    startActivity(Intent.createChooser(s12, "Share using"));
                                } else if (checkSelfPermission(
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    Intent s1 = new Intent(Intent.ACTION_SEND);
                                    s1.setType("text/plain");
                                    String sAux = "https://play.google.com/store/apps/details?id=" +
                                            getApplicationContext().getPackageName() + "&hl=en";
                                    s1.putExtra(Intent.EXTRA_TEXT, sAux);
                                    startActivity(Intent.createChooser(s1, "Share using"));
                                } else if (checkSelfPermission(
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                } else {
                                    requestPermissions(new String[]{
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    }, 5);
                                }
                                break;

                            // Opens a fixed web page with any app that can view the URL.
                            case R.id.logout: {
                                drawerLayout.closeDrawers();
                                String url = "https://app-site.example/home";
                                Intent b = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(b);
                            }
                            break;

                            // Opens a market search for the publisher named by the account_name
                            // string resource.
                            case R.id.trash: {
                                drawerLayout.closeDrawers();

                                String url =
                                        "market://search?q=pub:" +
                                                getResources().getString(R.string.account_name);
                                Intent b = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(b);
                            }
                            break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
        // The item listener above reads drawerLayout only when an item is tapped, by which time
        // this assignment has run.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // Ties the drawer to the toolbar's navigation icon; the two overrides only call super.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        this.drawerLayout.addDrawerListener(mDrawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }
    // Lets the user pick the camera or the gallery as image source
    public class ChooseSourceClickListener implements View.OnClickListener {
        /**
         * Builds a dialog without a title from camgal_dialog, whose cam and gal rows start the two
         * sources.
         */
        @Override
        public void onClick(View v) {
            sourceMode = 2;
            final Dialog dialog = new Dialog(CroperClassExample.this);
            // Window features must be requested before setContentView, or Android throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.camgal_dialog);
            LinearLayout llcam = (LinearLayout) dialog.findViewById(R.id.cam);
            LinearLayout llgal = (LinearLayout) dialog.findViewById(R.id.gal);

            llcam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When permissions are missing, the dialog is still dismissed after asking, so
                    // the user has to tap the choose button again once they are granted.
                    if (!areCameraAndStorageGranted()) {
                        requestCameraAndStoragePermissions(Manifest.permission.CAMERA, getString(R.string.permission_read_storage_rationale), REQUEST_PERMISSION_STORAGE_CAMERA);
                    } else {
                        launchCameraIntent();
                    }
                    dialog.dismiss();
                }
            });


            llgal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sourceMode = 1;
                    // The gallery choice requires the same camera and storage pair as the camera
                    // choice.
                    if (!areCameraAndStorageGranted()) {
                        requestCameraAndStoragePermissions(Manifest.permission.CAMERA, getString(R.string.permission_read_storage_rationale), REQUEST_PERMISSION_STORAGE_CAMERA);
                    } else {
                        openGalleryPicker();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
    /**
     * Opens MyCreationActivity and then shows an interstitial ad over it.
     */
    public class MyCreationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(CroperClassExample.this, MyCreationActivity.class);
            startActivity(intent);
            StartAppAd.showAd(CroperClassExample.this);
        }
    }
    /**
     * The camera capture's request code. The permission request is handed it too, but asks under
     * code 2, whose answer onRequestPermissionsResult reads.
     */
    private static final int REQUEST_PERMISSION_STORAGE_CAMERA = 1888;

    /**
     * Request code 1 is the value onActivityResult matches for a gallery pick; the picked image's
     * URI comes back as the result intent's data.
     */
    public final void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }
    /**
     * On API level M and above without camera permission, it asks for permissions and returns
     * without opening the camera, so the user must start it again. Otherwise it creates a target
     * file, exposes it through FileProvider and starts the capture under code 1888.
     */
    public final void launchCameraIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestCameraAndStoragePermissions(Manifest.permission.CAMERA,getString(R.string.permission_read_storage_rationale),REQUEST_PERMISSION_STORAGE_CAMERA );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(CroperClassExample.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // This call also ends up asking for storage and camera under code 2, so both
                    // requests are answered in the same case of onRequestPermissionsResult.
                    requestCameraAndStoragePermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,getString(R.string.permission_write_storage_rationale),1110);
                }
            }
            return;
        }


        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Without a folder to write the photo to, the camera is not opened.
        File photoFile = createImageFile();
        if (photoFile == null) {
            Toast.makeText(this, "Cannot create a file for the photo", Toast.LENGTH_LONG).show();
            return;
        }
        // Keeping the URI in a field lets onActivityResult crop the file the camera wrote to; it is
        // saved with the instance state in case this screen is recreated meanwhile.
        cameraUri = FileProvider.getUriForFile(
                this, getPackageName() + ".provider", photoFile);
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // Because EXTRA_OUTPUT is set, the camera writes the photo to cameraUri and may return no
        // data. That is why onActivityResult crops cameraUri rather than reading the result
        // intent.
        startActivityForResult(pictureIntent, REQUEST_PERMISSION_STORAGE_CAMERA);
    }
    /**
     * Always asks for storage and camera together under request code 2, so every caller's answer
     * is handled by case 2 of onRequestPermissionsResult.
     */
    public final void requestCameraAndStoragePermissions(final String permission, final String rationale, final int requestCode) {
        String[] permissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(this,permissions,2);
    }
    /**
     * Both buttons get the same listener, and the listener tells them apart by the which argument.
     */
    public final void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", okListener);
        builder.create().show();
    }
    /**
     * UCrop.start launches UCrop's crop screen for result under UCrop.REQUEST_CROP. Its output
     * goes to a file Uri in the app's cache directory.
     */
    public final void startCrop(@NonNull Uri source) {




        cropFileName="SampleCropImage.jpg";

        UCrop uCropIntentBuilder = UCrop.of(source, Uri.fromFile(new File(getCacheDir(),cropFileName)));

        uCropIntentBuilder.start(this);
    }
    /**
     * Routes results by request code. A gallery pick under 1 or a capture under 1888 both lead to
     * startCrop, and a finished crop leads to handleCropResult. For example, a capture returning
     * RESULT_OK under 1888 crops whatever file cameraUri points to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



        // Results other than RESULT_OK, such as a cancelled pick, are skipped here without a
        // message.
        if (resultCode == RESULT_OK) {
            // After this block the code-1 result also reaches the next if, but matches neither
            // 1888 nor REQUEST_CROP, so nothing more happens.
            if (requestCode == 1) {
                selectedUri = data.getData();
                if (selectedUri != null) {
                    startCrop(data.getData());
                } else {
                    Toast.makeText(CroperClassExample.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == REQUEST_PERMISSION_STORAGE_CAMERA) {
                if (cameraUri != null) {
                    startCrop(cameraUri);

                } else {
                    Toast.makeText(CroperClassExample.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // crop request finished
                handleCropResult(data);
            }
        }
        // UCrop reports failure with its own RESULT_ERROR code, which is not RESULT_OK, so it is
        // checked on its own.
        if (resultCode == UCrop.RESULT_ERROR) {
            // crop returned an error
            handleCropError(data);
        }
    }
    @Override
    @SuppressWarnings("all")
    public void onCreate(Bundle savedInstanceState) {
        // cameraUri is restored straight after super.onCreate, so a capture whose result arrives
        // after recreation can still be cropped.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        setContentView(R.layout.activity_main3);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        // A medium rectangle ad is centred at the bottom of the main layout, and a banner is
        // placed the same way in main1.
        RelativeLayout mBannerLayout = (RelativeLayout) findViewById(R.id.main);
        Mrec mrecAd = new Mrec(this);

        RelativeLayout.LayoutParams adParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBannerLayout.addView(mrecAd, adParameters);

        RelativeLayout mBannerLayout1 = (RelativeLayout) findViewById(R.id.main1);
        Banner bannerAd = new Banner(this);
        RelativeLayout.LayoutParams adParameters1 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParameters1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adParameters1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBannerLayout1.addView(bannerAd, adParameters1);

        // The toolbar field must be set before setupNavigationDrawer, because the drawer toggle is
        // built with it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        setupNavigationDrawer();
        if (getSupportActionBar() != null) {
            // DISPLAY_SHOW_CUSTOM shows the custom view set next instead of the default title.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        getSupportActionBar().setCustomView(R.layout.abs_layout);
        ((TextView) getSupportActionBar()
                .getCustomView()
                .findViewById(R.id.txtActionbar))
                .setGravity(Gravity.START);
        chooseButton = (ImageView) findViewById(R.id.button1);
        // Despite its id, this button opens the same publisher search in the market as the
        // drawer's trash item.
        ImageView button = (ImageView) findViewById(R.id.mycreation);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "market://search?q=pub:" +
                        getResources().getString(R.string.account_name);
                Intent b = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(b);
            }


        });

        // button2 opens the creations screen through MyCreationClickListener, and button1 opens
        // the source dialog.
        ImageView button1 = (ImageView) findViewById(R.id.button2);
        button1.setOnClickListener(new MyCreationClickListener());
        chooseButton.setOnClickListener(new ChooseSourceClickListener());

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            new File(getFilesDir(), "temp_photo.jpg");
        }
    }
    /**
     * Two switches run one after the other: the first handles code 2, the camera and storage pair,
     * and the second handles codes 3 and 4.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case 2:
                // Both entries start as granted, so a permission missing from this answer counts
                // as granted. For example, if only CAMERA was requested because storage was
                // already allowed, the storage entry keeps its default.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);


                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Check that both camera and storage are granted
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                    } else {
                        // The rationale check is true when the user has denied a permission but
                        // not permanently, so asking again can still show the system prompt.
                        // Otherwise the only option left is the system settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)||ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            showPermissionDialog("Camera & Storage Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons share this listener, so only
                                    // OK asks again, and Cancel does nothing.
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Asks only for what is still missing, again under
                                            // code 2, so the answer comes back to this same case.
                                            requestMissingPermissions();
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:


                                            break;
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }

        // The second switch also runs for code 2, but matches none of its cases.
        switch (requestCode) {
            case 3: {

                // Code 3: when the first result is granted nothing more happens; otherwise
                // READ_EXTERNAL_STORAGE is asked for again under code 3.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 3);            // Manage denial case here
                break;
            }
            // Code 4 re-asks under code 3, so the next answer is handled by case 3.
            case 4: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 3);            // Manage denial case here

            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back, so the camera target survives
        // recreation.
        outState.putParcelable("cameraUri", cameraUri);
    }
    @Override
    public void onResume() {
        super.onResume();

    }
}
