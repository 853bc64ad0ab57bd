/*
 * Keeps the text on one line at the largest whole-pixel size, starting from the ceiling set by the
 * last setTextSize call, that fits inside the padded bounds. The view refits after every size
 * call, resize and text change, and each refit starts again from that ceiling.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text shrinks from the size last set until it fits the view's bounds.
 */
public class AutoResizeTextView extends TextView {
    /**
     * The ceiling in pixels that each fit starts from; only the public setTextSize override and
     * the constructor write it.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Read back after super so the ceiling is in pixels whatever unit was passed, and taken
        // before fitText shrinks it.
        maxTextSize = getTextSize();
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first layout the bounds are zero, so the fit waits for onSizeChanged;
        // maxTextSize is also still 0 while the superclass constructor runs.
        if (width <= 0 || height <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Shrinks one pixel per step and stops at 1 px even if the text still does not fit.
        while (size > 1 && (paint.measureText(text) > width || paint.getFontSpacing() > height)) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Calls super, not the override, so the shrunk size neither replaces the ceiling nor
        // starts another fit.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
