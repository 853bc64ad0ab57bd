package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.annotation.TargetApi;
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
import unnamed.CreationGridAdapter;

public class MyCreationActivity extends AppCompatActivity {
    public CreationGridAdapter adapter;
    public ImageView backButton;
    public GridView gridView;

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MyCreationActivity.this.finish();
        }
    }

    /**
     * On API below 23 the install-time grant covers storage, so files load directly; otherwise a
     * runtime request with code 5 is issued and loading waits for onRequestPermissionsResult.
     */
    public final void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT < 23) {
            loadImageFiles();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            loadImageFiles();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
        }
    }

    public final void loadImageFiles() {
        // The shared static list is cleared first so repeated resumes do not append duplicates of
        // the same files.
        CreationFiles.files.clear();
        File file = new File(Environment.getExternalStorageDirectory() + "/Glasses Photo Editor/");
        CreationFiles.collectFromDirectory(file);
    }

    public final void populateGrid() {
        this.gridView = (GridView) findViewById(R.id.lstList);
        checkPermissionAndLoad();
        // Visibility 4 is INVISIBLE and 0 is VISIBLE; the grid keeps its layout space when empty.
        if (CreationFiles.files.size() <= 0) {
            this.gridView.setVisibility(4);
        } else {
            this.gridView.setVisibility(0);
        }
        ImageView imageView = (ImageView) findViewById(R.id.back);
        this.backButton = imageView;
        imageView.setOnClickListener(new BackClickListener());
        // Sorting then reversing gives descending order of the list elements.
        Collections.sort(CreationFiles.files);
        Collections.reverse(CreationFiles.files);
        // A new adapter is built on every resume, so the grid reflects files added since the last
        // visit.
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
        // -2 is WRAP_CONTENT; rules 14 and 12 center the banner horizontally and pin it to the
        // parent bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14);
        layoutParams.addRule(12);
        relativeLayout.addView(banner, layoutParams);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // A cancelled request answers with no results at all.
        if (i == 5 && iArr.length > 0) {
            // Only the first result is read, since exactly one permission is requested under code
            // 5; on denial the request repeats while the permission is still missing and Android
            // may still ask, so "never ask again" ends the asking.
            if (iArr[0] == 0) {
                loadImageFiles();
            } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0
                    && shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        populateGrid();
    }
}
