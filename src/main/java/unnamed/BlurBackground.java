package unnamed;

import com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R;

/**
 * The picture that the filter screen shows behind its preview.
 */
public final class BlurBackground {
    /**
     * Non-final and static, so a new value applies to every later reader.
     */
    public static int resId = R.drawable.blur_background;
}
