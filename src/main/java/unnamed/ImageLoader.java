/*
 * with returns a fresh loader on each call, and load must come before into, because into reads the
 * stored file.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Decodes a picture file and shows it in an ImageView.
 */
public final class ImageLoader {
    private File file;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(File file) {
        this.file = file;
        return this;
    }

    public void into(ImageView imageView) {
        // decodeFile runs on the calling thread at full size, and returns null when the file
        // cannot be decoded, which leaves the ImageView empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }
}
