/*
 * A sticker whose content view is an ImageView created lazily by getMainView, plus a free-form
 * ownerId string. The image setters and getImageBitmap use imageView directly, so they need
 * getMainView to have run first.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends StickerView2 {
    public ImageView imageView;
    public String ownerId;

    public StickerImageView(Context context, StickerView2.StickerListener listener) {
        super(context, listener);
    }

    public Bitmap getImageBitmap() {
        // Works only when the content is a BitmapDrawable, as after setImageBitmap; a vector or
        // color drawable fails the cast.
        return ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
    }

    @Override
    public View getMainView() {
        // Created once and reused, so repeated calls return the same view.
        if (this.imageView == null) {
            this.imageView = new ImageView(getContext());
        }
        return this.imageView;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        this.imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        this.imageView.setImageResource(resId);
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
