/*
 * Supplies one ImageView per entry that shows no text, only a solid colour worked out from the
 * entry's position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * The editor's category list: one item an entry, each a placeholder of its own colour.
 */
public class CategoryListAdapter extends ArrayAdapter<String> {

    public CategoryListAdapter(Context context, String[] names) {
        // Resource id 0, because getView builds its own views and never inflates one.
        super(context, 0, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view only when it is already an ImageView.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        int size = (int) (56 * getContext().getResources().getDisplayMetrics().density);
        imageView.setMinimumWidth(size);
        imageView.setMinimumHeight(size);
        imageView.setImageDrawable(new ColorDrawable(
                Color.HSVToColor(new float[]{position * 360f / getCount(), 0.6f, 0.9f})));
        return imageView;
    }
}
