/*
 * Lets the user preview an image through GPU curve filters chosen from eight packs, then save the
 * filtered result to external storage or hand it back to the caller. onCreate binds the views and
 * loads the image, either from MainActivity1.workingBitmap (when the intent has "image") or from
 * the file at MainActivity1.lastImagePath, and fills the pack grid. Tapping a pack fills the
 * filter grid with that pack's thumbnails and stores its asset names in currentFilterFiles.
 * Tapping a filter then reads the asset at the same position into a new CurveFilter and redraws
 * the preview. The "module" extra picks which menu is shown and what its items do, while the back
 * and done buttons both write a PNG and close the screen.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.ThumbnailAdapter;
import unnamed.BlurBackground;
import unnamed.CurveFilter;

/**
 * Holds the state the inner listeners share: the two grids, the back arrow, the selected pack's
 * file names and the filter now on the preview.
 */
public class FilterActivity extends AppCompatActivity {

    public GPUImageView gpuImageView;
    public Bitmap sourceBitmap,resultBitmap;
    public ImageView backButton;
    public TwoWayGridView filterGrid, packGrid;
    /**
     * Replaced by a fresh instance on every filter tap, so curves from one file are never layered
     * onto those of an earlier pick.
     */
    public CurveFilter currentFilter;
    /**
     * Asset names of the selected pack, indexed by filter-grid position; it stays null until a
     * pack is tapped, and its order must match the thumbnail array set with it.
     */
    public String[] currentFilterFiles;
    /**
     * Opened for each filter tap and closed once its curves have been loaded.
     */
    public InputStream assetStream = null;
    /**
     * Each packNFiles array lines up index by index with packNThumbs: position 3 in pack 1's
     * filter grid shows thumb_pack_1_4 and loads pack1_4.acv. Packs 1 to 7 hold ten entries each
     * and pack 8 holds twelve, so the two arrays of a pack must grow together.
     */
    public String[] pack1Files = new String[]{"pack1_1.acv","pack1_2.acv","pack1_3.acv","pack1_4.acv","pack1_5.acv","pack1_6.acv","pack1_7.acv","pack1_8.acv","pack1_9.acv","pack1_10.acv"};
    public String[] pack2Files = new String[]{"pack2_1.acv","pack2_2.acv","pack2_3.acv","pack2_4.acv","pack2_5.acv","pack2_6.acv","pack2_7.acv","pack2_8.acv","pack2_9.acv","pack2_10.acv"};
    public String[] pack3Files = new String[]{"pack3_1.acv","pack3_2.acv","pack3_3.acv","pack3_4.acv","pack3_5.acv","pack3_6.acv","pack3_7.acv","pack3_8.acv","pack3_9.acv","pack3_10.acv"};
    public String[] pack4Files = new String[]{"pack4_1.acv","pack4_2.acv","pack4_3.acv","pack4_4.acv","pack4_5.acv","pack4_6.acv","pack4_7.acv","pack4_8.acv","pack4_9.acv","pack4_10.acv"};
    public String[] pack5Files = new String[]{"pack5_1.acv","pack5_2.acv","pack5_3.acv","pack5_4.acv","pack5_5.acv","pack5_6.acv","pack5_7.acv","pack5_8.acv","pack5_9.acv","pack5_10.acv"};
    public String[] pack6Files = new String[]{"pack6_1.acv","pack6_2.acv","pack6_3.acv","pack6_4.acv","pack6_5.acv","pack6_6.acv","pack6_7.acv","pack6_8.acv","pack6_9.acv","pack6_10.acv"};
    public String[] pack7Files = new String[]{"pack7_1.acv","pack7_2.acv","pack7_3.acv","pack7_4.acv","pack7_5.acv","pack7_6.acv","pack7_7.acv","pack7_8.acv","pack7_9.acv","pack7_10.acv"};
    public String[] pack8Files = new String[]{"pack8_1.acv","pack8_2.acv","pack8_3.acv","pack8_4.acv","pack8_5.acv","pack8_6.acv","pack8_7.acv","pack8_8.acv","pack8_9.acv","pack8_10.acv","pack8_11.acv","pack8_12.acv"};
    /**
     * One cover per pack, reusing each pack's first thumbnail; its positions 0 to 7 are what
     * PackSelectListener maps to packs 1 to 8, so reordering it means reordering those branches
     * too.
     */
    public Integer[] packThumbnails = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_1};
    public Integer[] pack1Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_1_10};
    public Integer[] pack2Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_2_10};
    public Integer[] pack3Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_3_10};
    public Integer[] pack4Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_4_10};
    public Integer[] pack5Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_5_10};
    public Integer[] pack6Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_6_10};
    public Integer[] pack7Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_7_10};
    public Integer[] pack8Thumbs = new Integer[]{com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_1, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_2, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_3, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_4, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_5, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_6, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_7, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_8, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_9, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_10, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_11, com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.drawable.thumb_pack_8_12};
    /**
     * Set only by the done button's handler, when creating the folder or writing the file throws.
     */
    public Exception lastError;
    public ImageView blurLayer;
    /**
     * Static, so it is shared by every instance of the screen; both save paths set it to image.png
     * before building the file path.
     */
    public static String fileName;
    /**
     * Stays 0 unless the intent carries a "module" extra. A value of 1 shows the save menu, 0
     * shows the edit menu whose done item returns a JPEG to the caller, and any other value shows
     * the edit menu but lets its items fall through to the superclass.
     */
    public Integer module = 0;

    /**
     * Switches the lower area from the list of packs to one pack's filters, setting the pack's
     * file array and thumbnail adapter together so positions in both stay aligned.
     */
    public class PackSelectListener
            implements TwoWayAdapterView.OnItemClickListener {

        @Override
        public void onItemClick(TwoWayAdapterView adapterView, View view, int position, long id) {
            // Positions map one to one onto packs 1 to 8. A position outside 0 to 7 changes
            // neither array nor adapter but still switches the grids, leaving whatever the filter
            // grid held before.
            if (position == 0) {
                FilterActivity.this.currentFilterFiles = pack1Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack1Thumbs));
            } else if (position == 1) {
                FilterActivity.this.currentFilterFiles = pack2Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack2Thumbs));
            } else if (position == 2) {
                FilterActivity.this.currentFilterFiles = pack3Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack3Thumbs));
            } else if (position == 3) {
                FilterActivity.this.currentFilterFiles = pack4Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack4Thumbs));
            } else if (position == 4) {
                FilterActivity.this.currentFilterFiles = pack5Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack5Thumbs));
            } else if (position == 5) {
                FilterActivity.this.currentFilterFiles = pack6Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack6Thumbs));
            } else if (position == 6) {
                FilterActivity.this.currentFilterFiles = pack7Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack7Thumbs));
            } else if (position == 7) {
                FilterActivity.this.currentFilterFiles = pack8Files;
                FilterActivity.this.filterGrid.setAdapter(new ThumbnailAdapter(  FilterActivity.this, pack8Thumbs));
            }
            // Only one of the two grids is shown at a time.
            FilterActivity.this.packGrid.setVisibility(View.GONE);
            FilterActivity.this.filterGrid.setVisibility(View.VISIBLE);
            FilterActivity.this.backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the tapped filter. It relies on PackSelectListener having set currentFilterFiles,
     * because the tap position is used directly as an index into it.
     */
    public class FilterSelectListener
            implements TwoWayAdapterView.OnItemClickListener {

        @Override
        public void onItemClick(TwoWayAdapterView adapterView, View view, int position, long id) {
            // A new filter for each tap means a second pick replaces the first rather than adding
            // to it.
            FilterActivity.this.currentFilter = new CurveFilter();
            try {
                // The tap position indexes the current pack's file array, which was set alongside
                // the adapter, so position 2 in pack 5 opens pack5_3.acv from the app's assets.
                FilterActivity.this.assetStream = FilterActivity.this.getApplicationContext().getAssets().open(FilterActivity.this.currentFilterFiles[position]);
                FilterActivity.this.currentFilter.loadCurves(FilterActivity.this.assetStream);
                FilterActivity.this.assetStream.close();
            }
            catch (IOException iOException) {
                // ignored: the filter is applied without the curve file
            }
            // Reached even when opening or reading the asset failed, in which case the preview
            // gets a CurveFilter that did not finish loading.
            FilterActivity.this.gpuImageView.setFilter(FilterActivity.this.currentFilter);

            // Asks the GL view for a new frame so the preview shows the chosen filter.
            FilterActivity.this.gpuImageView.requestRender();
        }
    }

    /**
     * Receives the media scanner's answer after onBackPressed saves a file, and only logs the
     * scanned path and the uri it was given.
     */
    public class ScanCompletedListener
            implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Both log lines use the tag ExternalStorage, so filtering logcat on it shows each
            // scan result.
            Log.i("ExternalStorage", "Scanned " + path + ":");
            Log.i("ExternalStorage", "-> uri=" + uri);
        }
    }

    /**
     * Reverses PackSelectListener's view switch, going from a pack's filters back to the list of
     * packs. currentFilterFiles and the applied filter are left as they were, so the preview keeps
     * its last filter.
     */
    public class BackClickListener
            implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            FilterActivity.this.packGrid.setVisibility(View.VISIBLE);
            FilterActivity.this.filterGrid.setVisibility(View.GONE);
            FilterActivity.this.backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after bindViews, since packGrid is null until then.
     */
    public final void initPackGrid() {
        packGrid.setAdapter(new ThumbnailAdapter(  this, packThumbnails));
        // Each call attaches a new listener and adapter, so the pack list is rebuilt from
        // packThumbnails rather than kept.
        packGrid.setOnItemClickListener(new PackSelectListener());
    }

    /**
     * Looks up every view the listeners touch. onCreate calls it right after setContentView,
     * because findViewById finds nothing before the layout is set.
     */
    public final void bindViews() {

        gpuImageView = (GPUImageView)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.img);
        // Scales the image to fit wholly inside the view while keeping its aspect ratio, so no
        // part of the photo is cropped from the preview.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        backButton = (ImageView)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.ic_back_filter);
        filterGrid = (TwoWayGridView)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.gridview);
        packGrid = (TwoWayGridView)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.gridview1);
        blurLayer = (ImageView)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.BackgroundBlurLayer);
    }

    /**
     * Back writes the filtered image to PhotoCollage/image.png under external storage and asks the
     * media scanner to index it. It then always closes the screen, whether or not the write
     * succeeded.
     */
    @Override
    public void onBackPressed() {
        // Taken from the preview, which holds the image whether it came as "image" or as a path.
        resultBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

        try {
            // The folder sits at the top level of external storage. mkdirs also creates any
            // missing parent folders, and its result is not checked, so a failure only shows up
            // when the stream is opened.
            File dir = new File(Environment.getExternalStorageDirectory()+"/PhotoCollage");
            if(!dir.exists()){
                dir.mkdirs();
            }
            // A fixed name means every save overwrites the previous image.png in this folder.
            fileName = "image.png";
            File file = new File(dir.getAbsolutePath()+ "/"+fileName);
            try {
                // PNG, as the name says; the stream is closed even when compress throws.
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                // Scanning lets gallery apps list the new file; ScanCompletedListener only logs
                // the outcome.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new ScanCompletedListener());

            } catch (Exception e) {
                // A failed open, write or close lands here and skips the scan, and the screen
                // still closes.
                e.printStackTrace();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.layout.activity_filter);
        // Has to come before the wiring below, which dereferences the fields bindViews fills.
        bindViews();
        Button back = (Button)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button takes the same save-and-close path as the system back
                // key, media scan included.
                onBackPressed();
            }
        });
        // Saves the same PNG as onBackPressed but without a media scan. On failure it keeps the
        // exception in lastError before closing.
        Button saveimage = (Button)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.done);
        saveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap is rendered by GPUImage with the current filter applied, at the
                // loaded image's size rather than the size of the view on screen.
                resultBitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                try {
                    File dirf = new File(Environment.getExternalStorageDirectory()+"/PhotoCollage");
                    if(!dirf.exists()){
                        dirf.mkdirs();
                    }
                    // Same folder and fixed name as onBackPressed, so both buttons overwrite one
                    // shared file.
                    fileName = "image.png";
                    File file = new File(dirf.getAbsolutePath()+ "/"+fileName);
                    try {
                        try (FileOutputStream stream = new FileOutputStream(file)) {
                            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        }
                    } catch (Exception e) {
                        lastError = e;
                        lastError.printStackTrace();
                        finish();
                    }
                } catch (Exception e) {
                    lastError = e;
                    lastError.printStackTrace();
                    finish();
                }
                // Runs after either outcome, so the screen closes whether or not the write
                // succeeded.
                finish();
            }
        });
        // With an "image" extra, the bitmap is taken from MainActivity1.workingBitmap and the
        // extra's own value is never read. Without it, the image is loaded from the file at
        // MainActivity1.lastImagePath.
        if (getIntent().hasExtra("image")) {
            sourceBitmap = MainActivity1.workingBitmap;
            gpuImageView.setImage(sourceBitmap);
        } else {
            gpuImageView.setImage(Uri.fromFile(new File(MainActivity1.lastImagePath)));
        }

        if (getIntent().hasExtra("module")){
            // The default 1 applies only when the extra exists but is not an int, since the
            // hasExtra check comes first.
            module = getIntent().getIntExtra("module",1);
        }

        blurLayer = (ImageView)findViewById(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.BackgroundBlurLayer);
        // The drawable behind the preview comes from BlurBackground.resId and is read once here,
        // so a later change to it does not show until the screen is recreated.
        blurLayer.setImageResource(BlurBackground.resId);
        backButton.setOnClickListener(new BackClickListener());
        filterGrid.setOnItemClickListener(new FilterSelectListener());
        // The screen opens on the pack grid; the filter grid gets an adapter only after a pack is
        // tapped.
        initPackGrid();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reads module, which onCreate has already set from the intent before the menu is built.
        if (module==1) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.menu.save,menu);
        } else {
            getMenuInflater().inflate(com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.menu.edit,menu);
        }
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // In module 1 both items reach super below after their branch: save does nothing here, and
        // home closes the screen first.
        if (module==1){
            if (id == com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.save ){
                // the save item has no action here
            } else if (id == android.R.id.home) {
                finish();
            }
        } else if (module == 0){
            // The done item writes the filtered image and returns its location to whichever screen
            // started this one for a result.
            if (id == com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R.id.action_done) {
                Bitmap bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

                // Unlike the PNG saves, this goes to a dot-prefixed folder, which most file
                // browsers hide. mkdir creates only this last level.
                String root = Environment.getExternalStorageDirectory().toString() + File.separator + ".tempedit";
                File file = new File(root);
                if (!file.exists()) {
                    file.mkdir();
                }
                // A fixed name, so each done overwrites the previous temp.jpg.
                File file_new = new File(root + File.separator + "temp.jpg");
                FileOutputStream out = null;

                try{
                    out = new FileOutputStream(file_new);
                } catch(FileNotFoundException ex)  {
                    ex.printStackTrace();
                    // Nothing can be written, so no result goes back and the screen stays open.
                    return true;
                }

                // Quality 100 is the highest JPEG setting; JPEG drops any transparency the
                // filtered bitmap has.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                try  {
                    // A failed close is only logged, and the result below is still sent.
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // The caller gets the file uri as a string under ImageUri together with RESULT_OK,
                // and must parse it back into a Uri.
                Uri imageUri = Uri.fromFile(file_new);
                Intent intent = new Intent();
                intent.putExtra("ImageUri", imageUri.toString());
                setResult(RESULT_OK, intent);
                finish();

                // Returning true marks the item as handled, so the superclass never sees it.
                return true;
            } else if (id == android.R.id.home) {
                finish();
            }
        }
        // Reached for home, for module 1's items, for unmatched items and for every item when
        // module is neither 0 nor 1.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds nothing to the superclass's resume; the preview keeps whatever filter was last set.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
