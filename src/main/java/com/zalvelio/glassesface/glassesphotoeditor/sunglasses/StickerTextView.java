/*
 * A text sticker whose getMainView creates one AutoResizeTextView on its first call and returns
 * that same instance afterwards. The view is set up as black, centered, single-line text that
 * fills the sticker frame. Every setter forwards to it only when it exists and otherwise does
 * nothing, and getText returns null in that case, so calls made before getMainView are dropped.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class StickerTextView extends StickerView {
    public AutoResizeTextView textView;

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    public void setControlsHidden(boolean hidden) {
        super.setControlsHidden(hidden);
    }

    @Override
    public View getMainView() {
        if (this.textView != null) {
            return this.textView;
        }
        this.textView = new AutoResizeTextView(getContext());
        this.textView.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) is in sp, so this asks for 400sp text.
        this.textView.setTextSize(400.0f);
        this.textView.setTextColor(Color.BLACK);
        // One line only, so longer text is not wrapped onto a second line.
        this.textView.setMaxLines(1);
        // MATCH_PARENT in both directions makes the text fill the sticker frame; the gravity
        // centers it if the parent gives it less room.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.textView.setLayoutParams(layoutParams);
        return this.textView;
    }

    public String getText() {
        return this.textView != null ? this.textView.getText().toString() : null;
    }

    public void setColor(int color) {
        if (this.textView != null) {
            this.textView.setTextColor(color);
        }
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (this.textView != null) {
            this.textView.setShadowLayer(radius, dx, dy, color);
        }
    }

    public void setStyle(int style) {
        if (this.textView != null) {
            // Passing a null typeface keeps the default family and applies only the style flags in
            // style.
            this.textView.setTypeface(null, style);
        }
    }

    public void setText(String text) {
        if (this.textView != null) {
            this.textView.setText(text);
        }
    }

    /**
     * size is in sp, like the 400 set in getMainView.
     */
    public void setTextSize(float size) {
        if (this.textView != null) {
            this.textView.setTextSize(size);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (this.textView != null) {
            this.textView.setTypeface(typeface);
        }
    }

    /**
     * This and the three-argument constructor are the forms layout inflation uses when the sticker
     * is declared in XML.
     */
    public StickerTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StickerTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
