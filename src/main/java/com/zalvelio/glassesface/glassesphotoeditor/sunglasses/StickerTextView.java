package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A sticker whose content view is a single-line auto-resizing text view filling its parent.
 */
public class StickerTextView extends StickerView {
    public AutoResizeTextView textView;

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    public void setControlsHidden(boolean z) {
        super.setControlsHidden(z);
    }

    /**
     * The text view exists only after the first call, so every setter below is a no-op until then
     * and getText returns null.
     */
    @Override
    public View getMainView() {
        AutoResizeTextView autoResizeTextView = this.textView;
        if (autoResizeTextView != null) {
            return autoResizeTextView;
        }
        this.textView = new AutoResizeTextView(getContext());
        // 17 is Gravity.CENTER.
        this.textView.setGravity(17);
        // Starts very large so the auto-resize logic shrinks text down to fit, rather than growing
        // it.
        this.textView.setTextSize(400.0f);
        // -16777216 is opaque black (0xFF000000).
        this.textView.setTextColor(-16777216);
        this.textView.setMaxLines(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.textView.setLayoutParams(layoutParams);
        return this.textView;
    }

    public String getText() {
        AutoResizeTextView textView = this.textView;
        return textView != null ? textView.getText().toString() : null;
    }

    public void setColor(int i) {
        AutoResizeTextView textView = this.textView;
        if (textView != null) {
            textView.setTextColor(i);
        }
    }

    public void setShadowLayer(float f, float f2, float f3, int i) {
        AutoResizeTextView textView = this.textView;
        if (textView != null) {
            textView.setShadowLayer(f, f2, f3, i);
        }
    }

    public void setStayle(int i) {
        AutoResizeTextView textView = this.textView;
        if (textView != null) {
            // Passing a null typeface keeps the default family and applies only the style flags in
            // i.
            textView.setTypeface(null, i);
        }
    }

    public void setText(String str) {
        AutoResizeTextView textView = this.textView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public void setTextSi(float f) {
        AutoResizeTextView textView = this.textView;
        if (textView != null) {
            textView.setTextSize(f);
        }
    }

    public void setTypface(Typeface typeface) {
        AutoResizeTextView textView = this.textView;
        if (textView != null) {
            textView.setTypeface(typeface);
        }
    }

    public StickerTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StickerTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
