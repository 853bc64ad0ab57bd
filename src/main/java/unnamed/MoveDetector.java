package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus point of the fingers on the screen (the mean of their positions) and reports
 * how far it moved since the previous event.
 */
public class MoveDetector {

    public static class SimpleOnMoveListener {
        public boolean onMove(MoveDetector detector) {
            return false;
        }
    }

    private final SimpleOnMoveListener listener;
    private final PointF focusDelta = new PointF();
    private PointF previousFocus;

    public MoveDetector(Context context, SimpleOnMoveListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Clearing the last focus keeps the next gesture's first MOVE from reporting a jump from
        // the previous gesture.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            previousFocus = null;
            return true;
        }
        // A finger that is lifting no longer counts towards the focus point.
        int lifting = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        PointF focus = new PointF();
        int fingers = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != lifting) {
                focus.offset(event.getX(i), event.getY(i));
                fingers++;
            }
        }
        // A POINTER_UP always has at least two pointers, so at least one finger is counted here.
        focus.set(focus.x / fingers, focus.y / fingers);
        // Only MOVE reports a delta. DOWN and pointer changes just rebase the focus, so adding or
        // lifting a finger causes no jump.
        if (action == MotionEvent.ACTION_MOVE && previousFocus != null) {
            focusDelta.set(focus.x - previousFocus.x, focus.y - previousFocus.y);
            listener.onMove(this);
        }
        previousFocus = focus;
        return true;
    }

    /**
     * The same PointF is overwritten on every move, so copy it to keep a value.
     */
    public PointF getFocusDelta() {
        return focusDelta;
    }
}
