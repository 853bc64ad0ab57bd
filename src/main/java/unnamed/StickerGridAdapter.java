/*
 * Supplies a fixed list of sixty sticker drawables to the thumbnail grid. The constructor hands
 * the array to ThumbnailAdapter, which shows one padded image per entry, and the same array is
 * also exposed through a public field. Grid positions map straight to array indices, so position 0
 * shows sticker_1.
 */
package unnamed;

import android.content.Context;

import com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R;

/**
 * The glasses sticker picker's grid: one sticker image a name.
 */
public class StickerGridAdapter extends ThumbnailAdapter {
    /**
     * Display order of the grid: index i holds sticker_(i+1), so adding or reordering entries
     * changes which sticker every position shows.
     */
    private static final Integer[] STICKERS = {
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5,
            R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10,
            R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15,
            R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20,
            R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24, R.drawable.sticker_25,
            R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29, R.drawable.sticker_30,
            R.drawable.sticker_31, R.drawable.sticker_32, R.drawable.sticker_33, R.drawable.sticker_34, R.drawable.sticker_35,
            R.drawable.sticker_36, R.drawable.sticker_37, R.drawable.sticker_38, R.drawable.sticker_39, R.drawable.sticker_40,
            R.drawable.sticker_41, R.drawable.sticker_42, R.drawable.sticker_43, R.drawable.sticker_44, R.drawable.sticker_45,
            R.drawable.sticker_46, R.drawable.sticker_47, R.drawable.sticker_48, R.drawable.sticker_49, R.drawable.sticker_50,
            R.drawable.sticker_51, R.drawable.sticker_52, R.drawable.sticker_53, R.drawable.sticker_54, R.drawable.sticker_55,
            R.drawable.sticker_56, R.drawable.sticker_57, R.drawable.sticker_58, R.drawable.sticker_59, R.drawable.sticker_60};

    /**
     * Holds the very array STICKERS, not a copy, so changing an element through this field changes
     * the constant's contents too.
     */
    public Integer[] imageIds = STICKERS;

    public StickerGridAdapter(Context context, String[] names, int flag) {
        super(context, STICKERS);
    }
}
