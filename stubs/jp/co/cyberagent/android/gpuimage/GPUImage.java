// Stand-in for the GPU image library's image holder: keeps the image it was given and
// renders no filter.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    private Bitmap image;

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * Returns the very bitmap given to setImage, not a new filtered one as the library does.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
