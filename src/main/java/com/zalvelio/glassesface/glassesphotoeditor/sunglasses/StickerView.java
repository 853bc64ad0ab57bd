/*
 * Builds its children in init: a stroked border and the main view, both inset by half a control's
 * size, then two round TextView controls pinned to opposite corners over them. Dragging the
 * sticker moves it with setX/setY. Dragging scaleControl instead edits the sticker's own layout
 * params. Both gestures read and write the same lastX/lastY in raw screen coordinates.
 * setControlsHidden hides the border and controls but never the main view.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker on the editor's canvas: the view from getMainView() in a border, with a delete control
 * at the top-left corner and a scale control at the bottom-right one. Dragging the sticker moves
 * it, dragging the scale control resizes it, and a tap that does not move it is a click.
 */
public abstract class StickerView extends FrameLayout {
    public View border;
    public TextView deleteControl;
    public TextView scaleControl;
    /**
     * Raw screen position of the previous event, shared by the drag in onTouchEvent and the resize
     * listener.
     */
    private float lastX, lastY;
    /**
     * Set once a drag passes the touch slop; after that every move follows the finger and the lift
     * is not a click.
     */
    private boolean moved;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from init inside the StickerView constructor, before a subclass's constructor body
     * runs, so it cannot rely on fields that the subclass constructor assigns.
     */
    public abstract View getMainView();

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        int controlSize = (int) (32 * density);
        // Starting size of 200 x 200 dp; the resize listener later changes these same params.
        setLayoutParams(new ViewGroup.LayoutParams((int) (200 * density), (int) (200 * density)));

        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The half-size inset centres each control on a border corner: at density 2 the control is
        // 64 px, the margin is 32 px, and a control spanning 0..64 is centred on the border edge
        // at 32.
        inner.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        border.setBackground(frame);
        addView(border, inner);
        // Copies the params so the border and the main view each hold their own object; added
        // after the border, the main view draws over it.
        addView(getMainView(), new LayoutParams(inner));

        // The controls are added last, so they draw on top and receive touches before the views
        // beneath them.
        deleteControl = control(context, "Del", Color.RED, Gravity.TOP | Gravity.START, controlSize);
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        scaleControl = control(context, "Size", Color.BLUE, Gravity.BOTTOM | Gravity.END, controlSize);
        scaleControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Adds the finger's raw movement since the previous event, with a floor of
                    // twice the control's size: a width of 400 becomes 430 after a 30 px move, and
                    // with 64 px controls it can shrink no further than 128.
                    params.width = Math.max(2 * v.getWidth(), params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(2 * v.getHeight(), params.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // Also recorded on DOWN, so the first MOVE measures from the touch-down point.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consumes every event so the rest of the gesture stays with the control.
                return true;
            }
        });
    }

    private TextView control(Context context, String word, int color, int gravity, int size) {
        TextView control = new TextView(context);
        control.setText(word);
        // Single-argument setTextSize is in sp.
        control.setTextSize(10);
        control.setTextColor(Color.WHITE);
        control.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        control.setBackground(circle);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Until the sticker moves, lastX/lastY stay at the DOWN point, so small moves add
                // up against it; with a slop of 16, a finger 10 px right and 8 px down gives 18
                // and starts the drag.
                if (moved || Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                    moved = true;
                } else {
                    // Returns before lastX/lastY are updated, which is what keeps the DOWN point
                    // as the reference.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A touch that never passed the slop counts as a click.
                    performClick();
                }
                break;
            default:
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public void setControlsHidden(boolean hidden) {
        // INVISIBLE keeps the controls' layout space, so the main view does not shift when they
        // hide.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
        scaleControl.setVisibility(visibility);
    }
}
