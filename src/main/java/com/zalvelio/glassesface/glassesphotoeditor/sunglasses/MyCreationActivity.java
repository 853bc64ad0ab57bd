/*
 * Lists the user's saved images in a grid and rebuilds it on each resume. populateGrid finds the
 * views and calls checkPermissionAndLoad. On Android M and later, that method requests
 * read-storage access under request code 5 when it is missing; otherwise it refills the shared
 * CreationFiles.files list from one folder on external storage. The list is then sorted, reversed
 * and handed to a CreationGridAdapter. onRequestPermissionsResult answers code 5 and reloads the
 * list when access is granted, while onCreate only sets the layout and pins a StartApp banner to
 * the bottom.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.ads.banner.Banner;

import java.io.File;
import java.util.Collections;

import unnamed.CreationFiles;
import unnamed.CreationFolder;
import unnamed.CreationGridAdapter;

public class MyCreationActivity extends AppCompatActivity {
    public CreationGridAdapter adapter;
    public ImageView backButton;
    public GridView gridView;

    /**
     * Closes the screen from the back icon, the same way onBackPressed does.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MyCreationActivity.this.finish();
        }
    }

    public final void checkPermissionAndLoad() {
        // Below Android M, read-storage access is granted at install time, so the files load
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadImageFiles();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImageFiles();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 5 must match the one onRequestPermissionsResult checks. Nothing is
            // loaded on this path, so populateGrid goes on with the list as it last stood.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
    }

    public final void loadImageFiles() {
        // The list is static and also backs the adapter, so it is emptied before the folder is
        // read again.
        CreationFiles.files.clear();
        File file = new File(Environment.getExternalStorageDirectory() + "/" + CreationFolder.folderName + "/");
        CreationFiles.collectFromDirectory(file);
    }

    public final void populateGrid() {
        this.gridView = (GridView) findViewById(R.id.lstList);
        checkPermissionAndLoad();
        // The grid keeps its layout space when empty.
        if (CreationFiles.files.size() <= 0) {
            this.gridView.setVisibility(View.INVISIBLE);
        } else {
            this.gridView.setVisibility(View.VISIBLE);
        }
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(new BackClickListener());
        // Sorting then reversing leaves the list in descending natural order of its elements, e.g.
        // entries sorted as a, b, c end up c, b, a. This runs after the visibility check, which
        // only looks at the size.
        Collections.sort(CreationFiles.files);
        Collections.reverse(CreationFiles.files);
        // A new adapter is built on every call, over the same shared list.
        this.adapter = new CreationGridAdapter(this, CreationFiles.files);
        this.gridView.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_creation);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main1);
        Banner banner = new Banner(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(banner, layoutParams);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request answers with no results at all.
        if (requestCode == 5 && grantResults.length > 0) {
            // Only the first result is read, since exactly one permission is requested under code
            // 5; on denial the request repeats while the permission is still missing and Android
            // may still ask, so "never ask again" ends the asking.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImageFiles();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }
    }

    /**
     * populateGrid runs on every resume, including the first one after onCreate, so the grid is
     * rebuilt whenever the screen comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        populateGrid();
    }
}
