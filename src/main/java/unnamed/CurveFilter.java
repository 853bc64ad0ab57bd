package unnamed;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A tone-curve filter whose curves come from a Photoshop .acv file. Each curve is a list of
 * control points from input to output, both scaled to 0..1; until a file is read every curve is
 * the identity.
 */
public class CurveFilter extends GPUImageFilter {
    public PointF[] rgbCompositeControlPoints = identity();
    public PointF[] redControlPoints = identity();
    public PointF[] greenControlPoints = identity();
    public PointF[] blueControlPoints = identity();

    private static PointF[] identity() {
        return new PointF[]{new PointF(0f, 0f), new PointF(1f, 1f)};
    }

    /**
     * Reads the file's version and curve count, then each curve as its point count followed by
     * (output, input) pairs of 16-bit values. The first four curves are the RGB composite, red,
     * green and blue; any further ones are read past.
     */
    public void loadCurves(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        // The version is read only to skip past it.
        in.readShort();
        int count = in.readShort();
        PointF[][] curves = new PointF[count][];
        for (int c = 0; c < count; c++) {
            curves[c] = new PointF[in.readShort()];
            for (int p = 0; p < curves[c].length; p++) {
                // The file stores the output before the input. Values on 0..255 map to 0..1, so
                // 128 becomes about 0.502.
                float output = in.readShort() / 255f;
                float inputValue = in.readShort() / 255f;
                curves[c][p] = new PointF(inputValue, output);
            }
        }
        // The fields change only after every curve is read, so a stream that ends early throws and
        // leaves all four curves as they were. Curves the file lacks keep their current points.
        if (count > 0) {
            rgbCompositeControlPoints = curves[0];
        }
        if (count > 1) {
            redControlPoints = curves[1];
        }
        if (count > 2) {
            greenControlPoints = curves[2];
        }
        if (count > 3) {
            blueControlPoints = curves[3];
        }
    }
}
