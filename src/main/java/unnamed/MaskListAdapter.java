package unnamed;

import android.content.Context;

import com.zalvelio.glassesface.glassesphotoeditor.sunglasses.MainActivity1;

/**
 * The editor's mask list: item i shows the mask at index i of the editor's overlayDrawableIds.
 */
public class MaskListAdapter extends ThumbnailAdapter {

    public MaskListAdapter(Context context, String[] names) {
        // The context must be a MainActivity1. The names are not used.
        super(context, ((MainActivity1) context).overlayDrawableIds);
    }
}
