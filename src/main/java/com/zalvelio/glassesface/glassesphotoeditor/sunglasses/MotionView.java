package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer of the editor's canvas whose last touched child is its selected entity.
 */
public class MotionView extends FrameLayout {
    public View selectedEntity;

    public MotionView(Context context) {
        super(context);
    }

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The selection is only redone when a gesture starts. Later events of the same gesture
        // keep it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selectedEntity = null;
            // The child drawn last is on top, so it is looked at first.
            for (int i = getChildCount() - 1; i >= 0 && selectedEntity == null; i--) {
                View child = getChildAt(i);
                if (event.getX() >= child.getLeft() && event.getX() < child.getRight()
                        && event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                    selectedEntity = child;
                }
            }
        }
        // Returning false never takes the gesture, so the children still get every event.
        return false;
    }

    public void removeSelectedEntity() {
        // Null means the last touch hit no child, or the entity was already removed.
        if (selectedEntity != null) {
            removeView(selectedEntity);
            selectedEntity = null;
        }
    }
}
