/*
 * Shows an array of drawable resource ids as image views in the given order, reusing a recycled
 * view when the list offers an ImageView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * One image a drawable, in the order given.
 */
public class ThumbnailAdapter extends ArrayAdapter<Integer> {

    public ThumbnailAdapter(Context context, Integer[] drawables) {
        // Layout resource 0 is passed because getView builds its own ImageView and never inflates
        // a layout.
        super(context, 0, drawables);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        // 4 dp in pixels: at density 2.0 this is 8 px on each side, with any fraction dropped by
        // the int cast.
        int padding = (int) (4 * getContext().getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(getItem(position));
        return imageView;
    }
}
