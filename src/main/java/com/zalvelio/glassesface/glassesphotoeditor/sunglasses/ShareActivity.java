/*
 * Shows the most recently saved image, MainActivity1.savedFile, and shares it. setupViews loads
 * that file into the preview and makes the activity the click listener for six views. onClick
 * builds a send intent that carries a store-link text and a FileProvider content URI for the same
 * file. The clicked id then decides whether the intent goes to one named app or to a chooser, or
 * whether the screen returns to the crop screen or closes. onCreate sets the layout, adds a
 * StartApp banner at the bottom, then calls setupViews.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;

import unnamed.ImageLoader;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backView;
    public ImageView facebookView;
    public ImageView finalImageView;
    public ImageView homeView;
    public ImageView instagramView;
    public ImageView shareMoreView;
    public ImageView whatsappView;

    @Override
    public void onClick(View view) {
        // Built before the switch so the three single-app cases share it. It is also built for the
        // home and back clicks, which never send it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                + " Created By : https://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName() + "&hl=en");
        // getUriForFile only works for a FileProvider registered under this exact authority whose
        // paths cover the file.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.zalvelio.glassesface.glassesphotoeditor.sunglasses.fileprovider", MainActivity1.savedFile));
        switch (view.getId()) {
            case R.id.home:
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                // CroperClassExample instead of stacking a new one.
                startActivity(new Intent(getApplicationContext(), CroperClassExample.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // The StartApp interstitial is requested after the crop screen is started.
                StartAppAd.showAd(this);
                return;
            case R.id.ic_back:
                finish();
                return;
            case R.id.iv_Share_More:
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("image/*");
                intent2.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                        + " Create By : https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName() + "&hl=en");
                intent2.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.zalvelio.glassesface.glassesphotoeditor.sunglasses.fileprovider", MainActivity1.savedFile));
                startActivity(Intent.createChooser(intent2, "Share Image using"));
                return;
            case R.id.iv_facebook:
                try {
                    // setPackage limits delivery to that one app. When the app is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    // Same package restriction and fallback toast as the Facebook case.
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    // Same package restriction and fallback toast as the Facebook case.
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main1);
        Banner banner = new Banner(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(banner, layoutParams);
        setupViews();
    }

    /**
     * Must run after setContentView, since every lookup reads the activity_share layout.
     */
    public final void setupViews() {
        backView = findViewById(R.id.ic_back);
        backView.setOnClickListener(this);
        finalImageView = findViewById(R.id.finalimg);
        // The preview shows the same savedFile that every share intent attaches.
        ImageLoader.with(this).load(MainActivity1.savedFile).into(finalImageView);
        homeView = findViewById(R.id.home);
        homeView.setOnClickListener(this);
        whatsappView = findViewById(R.id.iv_whatsapp);
        whatsappView.setOnClickListener(this);
        instagramView = findViewById(R.id.iv_instagram);
        instagramView.setOnClickListener(this);
        facebookView = findViewById(R.id.iv_facebook);
        facebookView.setOnClickListener(this);
        shareMoreView = findViewById(R.id.iv_Share_More);
        shareMoreView.setOnClickListener(this);
    }
}
