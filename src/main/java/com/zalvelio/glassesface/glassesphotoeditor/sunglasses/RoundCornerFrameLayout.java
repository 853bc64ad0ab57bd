/*
 * The clip outline is rebuilt in onSizeChanged from the current size and cornerRadius.
 * dispatchDraw applies it only around child drawing, so the frame's own background is not clipped.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Clips all child drawing to a rounded rectangle whose radius comes from the frameCornerRadius
 * attribute, defaulting to 0.
 */
public class RoundCornerFrameLayout extends FrameLayout {
    public final Path clipPath;
    /**
     * Read only when the size changes, so a new value takes effect at the next onSizeChanged.
     */
    public float cornerRadius;

    public RoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // save returns a count that restoreToCount uses to drop the clip, so the clip does not
        // reach anything drawn after the children.
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.clipPath.reset();
        // The float-coordinate addRoundRect overload exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.clipPath.addRoundRect(0.0f, 0.0f, w, h, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        }
        this.clipPath.close();
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.clipPath = new Path();
        this.cornerRadius = 0.0f;
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerFrameLayout, 0, 0);
        try {
            // getDimension returns pixels, e.g. 8dp on a density-2 screen gives 16.0. recycle runs
            // in finally even if reading fails.
            this.cornerRadius = attributes.getDimension(R.styleable.RoundCornerFrameLayout_frameCornerRadius, 0.0f);
        } finally {
            attributes.recycle();
        }
    }
}
