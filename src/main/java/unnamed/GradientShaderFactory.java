/*
 * Builds a new Shader from the stored size on each call. The Point is kept by reference and read
 * at call time, so changes to its fields show up in later shaders.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Three gradients for the text preview, each spanning the given size.
 */
public class GradientShaderFactory {
    public final Point size;

    public GradientShaderFactory(Context context, Point size) {
        this.size = size;
    }

    public Shader firstGradient() {
        // With null positions the colours are spaced evenly: red at 0, yellow at size.x / 2 and
        // green at size.x.
        return new LinearGradient(0, 0, size.x, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN},
                null, Shader.TileMode.CLAMP);
    }

    public Shader secondGradient() {
        return new LinearGradient(0, 0, 0, size.y, Color.CYAN, Color.MAGENTA, Shader.TileMode.CLAMP);
    }

    public Shader thirdGradient() {
        // The radius is half the larger side, with a floor of 1 because RadialGradient rejects a
        // radius of zero or less; a 0 x 0 size gives radius 1.
        return new RadialGradient(size.x / 2f, size.y / 2f, Math.max(1, Math.max(size.x, size.y) / 2f),
                Color.WHITE, Color.BLUE, Shader.TileMode.CLAMP);
    }
}
