package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host set-up (robolectric.properties): Robolectric's own MediaStore shadow hands back a blank
 * 100 x 100 bitmap for any uri; this one decodes the picture at the uri, as a device does.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMediaShadow {

    /**
     * It is static and takes the same parameters as the method it replaces; otherwise Robolectric
     * does not apply it.
     */
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // The stream is closed after decoding. Data that isn't a picture gives null rather than an
        // exception.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
