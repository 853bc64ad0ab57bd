package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ThumbnailAdapter;

/**
 * Lists the frames; a tap leaves the chosen drawable in selectedFrame for the editor and closes.
 */
public class FrameActivity extends AppCompatActivity {
    /**
     * The editor reads this after the activity closes. Null means no frame was picked.
     */
    public static Integer selectedFrame;
    public Integer[] frameIds = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3,
            R.drawable.frame_4, R.drawable.frame_5, R.drawable.frame_6};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared so that closing without a pick adds no frame to the editor.
        selectedFrame = null;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ThumbnailAdapter(this, frameIds));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes frameIds, the array the adapter was built from, so the
                // grid's order and the array's order must stay the same.
                selectedFrame = frameIds[position];
                finish();
            }
        });
        setContentView(grid);
    }
}
