/*
 * Inflates a creation_item for each saved path and decodes that file into the item's
 * creation_image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zalvelio.glassesface.glassesphotoeditor.sunglasses.R;

import java.io.File;
import java.util.List;

/**
 * The My creations grid: one saved picture a path, each in a rounded frame.
 */
public class CreationGridAdapter extends ArrayAdapter<String> {

    public CreationGridAdapter(Context context, List<String> paths) {
        // Resource id 0, because getView inflates its own layout.
        super(context, 0, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled item when one is offered.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.creation_item, parent, false);
        // ImageLoader decodes the file at full size on the calling thread each time the item is
        // bound.
        ImageLoader.with(getContext()).load(new File(getItem(position)))
                .into((ImageView) view.findViewById(R.id.creation_image));
        return view;
    }
}
