/*
 * Calls the listener at the first finger-down of each gesture, before StickerView's usual drag,
 * click and resize handling, and exposes setControlsHidden under a second name.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A StickerView that tells its listener each time it is touched.
 */
public abstract class StickerView2 extends StickerView {

    public interface StickerListener {
        void onTouched();
    }

    public final StickerListener listener;

    public StickerView2(Context context, StickerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setControlItemsHidden(boolean hidden) {
        setControlsHidden(hidden);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The listener is called without a null check, so it must be non-null.
            listener.onTouched();
        }
        return super.onTouchEvent(event);
    }
}
