package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.view.View;

/**
 * A text bubble on the editor's canvas; the editor only takes it out of edit mode.
 */
public class BubbleTextView extends View {
    public boolean isInEdit;

    public BubbleTextView(Context context) {
        super(context);
    }

    /**
     * Redraws so the change of mode shows at once.
     */
    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }
}
