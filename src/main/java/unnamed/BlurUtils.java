package unnamed;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the mean of the (2 * radius + 1) square around it, worked out as a
 * pass along the rows and then a pass along the columns, with the edge pixels repeated outwards.
 */
public final class BlurUtils {

    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // When reusing, the bitmap passed in must be mutable, since setPixels writes into it.
        // Otherwise a mutable ARGB_8888 copy is blurred.
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap unblurred. That is the copy unless reuse was asked
        // for.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] rowsBlurred = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurLines(pixels, rowsBlurred, w, h, radius, 1, w);
        // The second pass reads the row results column by column, with the width and height
        // swapped and the step set to w.
        blurLines(rowsBlurred, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Blurs `lines` lines of `length` pixels; `step` is the index distance between two neighbours
    // on a line and `lineStep` the distance between the starts of two lines.
    private static void blurLines(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            // The window is primed around pixel 0 with the edge repeated. With radius 2 it reads
            // indexes 0, 0, 0, 1, 2.
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[start + clamp(i, length) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds each mean down, so every channel stays within 0..255.
                out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | (sum[3] / window);
                // The window slides one pixel: the pixel entering is added and the one leaving is
                // taken away.
                add(sum, in[start + clamp(i + radius + 1, length) * step], 1);
                add(sum, in[start + clamp(i - radius, length) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        // The unsigned shift keeps alpha positive.
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * ((pixel >> 16) & 0xFF);
        sum[2] += sign * ((pixel >> 8) & 0xFF);
        sum[3] += sign * (pixel & 0xFF);
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }
}
