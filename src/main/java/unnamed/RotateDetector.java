package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the line between the first two fingers and reports the degrees it turned since the
 * previous event, counterclockwise on the screen as positive.
 */
public class RotateDetector {

    /**
     * onRotate's return value is never read, so returning true or false changes nothing.
     */
    public static class SimpleOnRotateListener {
        public boolean onRotate(RotateDetector detector) {
            return false;
        }
    }

    private final SimpleOnRotateListener listener;
    private float rotationDelta;
    private float previousAngle = Float.NaN;

    public RotateDetector(Context context, SimpleOnRotateListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger coming or going changes which two fingers make the line, so it starts again.
        if (event.getPointerCount() < 2 || action != MotionEvent.ACTION_MOVE) {
            // Any finger landing after the first sets a fresh start line from pointers 0 and 1.
            // Any other non-move event clears it, so the next move only records a start.
            previousAngle = action == MotionEvent.ACTION_POINTER_DOWN ? angle(event) : Float.NaN;
            return true;
        }
        float angle = angle(event);
        if (!Float.isNaN(previousAngle)) {
            // Screen y grows downwards, so a counterclockwise turn makes the angle smaller.
            rotationDelta = (previousAngle - angle + 540f) % 360f - 180f;
            listener.onRotate(this);
        }
        previousAngle = angle;
        return true;
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public float getRotationDelta() {
        return rotationDelta;
    }
}
