/*
 * Holds one Bitmap and a Matrix that maps bitmap pixels to view coordinates, and every draw, hit
 * test and gesture goes through that matrix. The first layout after setImageResource centres the
 * bitmap. After that, moves only post-translate the matrix, and resizes post-scale and post-rotate
 * it about the image's mapped centre. onDraw and onTouchEvent both take positions from corners(),
 * so each control is hit-tested at the point where it is drawn, even on a turned image. Delete,
 * edit and bring-to-top are passed to the OperationListener rather than handled here.
 */
package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A glasses sticker: one image drawn through a Matrix over the whole canvas. In edit mode it shows
 * a border, a delete control at the image's top-left corner and a resize control at its
 * bottom-right corner. Dragging the image moves it; dragging the resize control scales and turns
 * it about its centre. Touches that miss the image and its controls go on to the views below.
 */
public class StickerViewStickers extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewStickers stickerView);

        void onTop(StickerViewStickers stickerView);
    }

    /**
     * The mode is chosen on DOWN and lasts until any action other than DOWN or MOVE.
     */
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public boolean isInEdit;
    /**
     * Must be set before the first touch, because a DOWN on the image or a control calls it
     * without a null check.
     */
    private OperationListener operationListener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both as the drawn radius and as the hit radius, so each circle and its touch area
     * match.
     */
    private final float controlRadius;
    /**
     * Stays false until a layout with a nonzero width has centred the current bitmap; this stops
     * later layouts from shifting it again.
     */
    private boolean placed;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerViewStickers(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        controlRadius = 16 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextSize(10 * density);
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        matrix.reset();
        // Clearing placed and requesting a layout makes the next onLayout centre the new bitmap on
        // the freshly reset matrix.
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    // The image's corners on the view, clockwise from its top-left: x0, y0, ..., x3, y3.
    private float[] corners() {
        // Clockwise from top-left, so c[0],c[1] is the top-left corner and c[4],c[5] the
        // bottom-right one after mapping.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!placed && bitmap != null && right > left) {
            // In a 1080 px wide view, a 400 px bitmap shifts by 340, spanning 340..740.
            matrix.postTranslate((right - left - bitmap.getWidth()) / 2f, (bottom - top - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!isInEdit) {
            return;
        }
        float[] c = corners();
        // Draws four edges; the modulo wraps the last edge from the bottom-left pair (6,7) back to
        // the top-left one (0,1).
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        drawControl(canvas, c[0], c[1], Color.RED, "Del");
        drawControl(canvas, c[4], c[5], Color.BLUE, "Size");
    }

    private void drawControl(Canvas canvas, float x, float y, int color, String word) {
        controlPaint.setColor(color);
        canvas.drawCircle(x, y, controlRadius, controlPaint);
        // Lowers the baseline by a third of the text size so the word sits about midway down the
        // circle.
        canvas.drawText(word, x, y + wordPaint.getTextSize() / 3, wordPaint);
    }

    private boolean isOnControl(float x, float y, float controlX, float controlY) {
        return Math.hypot(x - controlX, y - controlY) <= controlRadius;
    }

    /**
     * Maps the touch back into bitmap coordinates through the inverse matrix, so a scaled or
     * turned image is tested against its own rectangle rather than its bounding box.
     */
    private boolean isOnImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN means this view gets no more events from the gesture, so
                // it goes to the views below.
                if (bitmap == null) {
                    return false;
                }
                float[] c = corners();
                // Controls respond only in edit mode and are checked before the image, so a
                // control overlapping the image wins. Delete sets NONE, so the rest of that
                // gesture changes nothing.
                if (isInEdit && isOnControl(x, y, c[0], c[1])) {
                    mode = NONE;
                    operationListener.onDeleteClick();
                } else if (isInEdit && isOnControl(x, y, c[4], c[5])) {
                    mode = RESIZE;
                } else if (isOnImage(x, y)) {
                    mode = MOVE;
                    // A touch on the image outside edit mode asks the listener to edit it; every
                    // touch on the image also calls onTop.
                    if (!isInEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // postTranslate applies the finger's movement in view coordinates, after the
                    // existing scale and rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // The centre is re-mapped on each move because earlier moves and resizes
                    // change where it lies.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    // Skips the step when the previous point sat exactly on the centre, where the
                    // ratio would divide by zero.
                    if (before > 0) {
                        // The distance ratio gives the scale and the change in angle gives the
                        // turn: going from 100 px to 120 px away scales by 1.2, and going from
                        // straight right of the centre to straight below it turns 90 degrees. Both
                        // happen about the centre, which stays fixed.
                        float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                                - Math.atan2(lastY - centre[1], lastX - centre[0]));
                        matrix.postScale(scale, scale, centre[0], centre[1]);
                        matrix.postRotate(degrees, centre[0], centre[1]);
                    }
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                mode = NONE;
                break;
        }
        // Recorded after every handled event, so each MOVE measures from the one before it.
        lastX = x;
        lastY = y;
        return true;
    }
}
