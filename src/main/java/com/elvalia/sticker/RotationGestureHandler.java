/*
 * Turns a two-finger touch sequence into a rotation angle and reports each new angle to a
 * listener. handleTouchEvent stores the first finger's id on down. On pointer down it stores the
 * second finger's id and both positions. On each move it compares the current line between the
 * fingers with that saved line, then calls the listener. The saved positions are not refreshed
 * during moves, so every angle is measured from where the second finger landed.
 */
package com.elvalia.sticker;

import android.view.MotionEvent;

public final class RotationGestureHandler {
    public final OnRotationListener listener;

    /**
     * Latest angle in degrees, folded into [-180, 180]; the listener reads it during onRotation.
     */
    public float rotationDegrees;

    /**
     * Captured only on pointer down and used as the baseline for every later angle.
     */
    public float firstPointerX;
    public float firstPointerY;

    public float secondPointerX;
    public float secondPointerY;

    /**
     * A value of -1 means no pointer is tracked; moves compute nothing until both ids are set.
     */
    public int primaryPointerId;
    public int secondaryPointerId;

    public RotationGestureHandler(OnRotationListener rotationListener) {
        this.listener = rotationListener;
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
    }

    public final void handleTouchEvent(MotionEvent event) {


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                primaryPointerId = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                secondaryPointerId = event.getPointerId(event.getActionIndex());

                int firstPointerIndex = event.findPointerIndex(primaryPointerId);
                int secondPointerIndex = event.findPointerIndex(secondaryPointerId);
                int count = event.getPointerCount();
                // Positions are saved only when both ids resolve to indices present in this event.
                if ((firstPointerIndex >= 0 && firstPointerIndex < count) && (secondPointerIndex >= 0 && secondPointerIndex < count)) {
                    firstPointerX = event.getX(firstPointerIndex);
                    firstPointerY = event.getY(firstPointerIndex);

                    secondPointerX = event.getX(secondPointerIndex);
                    secondPointerY = event.getY(secondPointerIndex);
                }


                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (primaryPointerId != -1 && secondaryPointerId != -1) {
                    int firstPointerIndex = event.findPointerIndex(primaryPointerId);
                    int secondPointerIndex = event.findPointerIndex(secondaryPointerId);
                    int count = event.getPointerCount();

                    if ((firstPointerIndex >= 0 && firstPointerIndex < count) && (secondPointerIndex >= 0 && secondPointerIndex < count)) {

                        float newFirstPointerX = event.getX(event.findPointerIndex(primaryPointerId));
                        float newFirstPointerY = event.getY(event.findPointerIndex(primaryPointerId));


                        float newSecondPointerX = event.getX(event.findPointerIndex(secondaryPointerId));
                        float newSecondPointerY = event.getY(event.findPointerIndex(secondaryPointerId));


                        float firstTheta = (float) Math.atan2(secondPointerY - firstPointerY, secondPointerX - firstPointerX);
                        float secondTheta = (float) Math.atan2(newSecondPointerY - newFirstPointerY, newSecondPointerX - newFirstPointerX);

                        // Each atan2 result lies in [-π, π], so the difference in degrees falls
                        // within (-360, 360) and the checks below fold it into [-180, 180]. For
                        // example, a saved direction of 170° and a current one of -170° give 340°,
                        // which becomes -20°.
                        float angle = (float) Math.toDegrees(firstTheta - secondTheta) % 360;

                        // Keep the angle within [-180, 180]
                        if (angle < -180.f) {
                            angle += 360.0f;
                        }
                        if (angle > 180.f) {
                            angle -= 360.0f;
                        }

                        rotationDegrees = angle;

                        // The handler passes itself so the listener can read rotationDegrees.
                        listener.onRotation(this);
                    }

                }
                break;
            }
            // Clears both ids, so later moves are ignored until new down events arrive.
            case MotionEvent.ACTION_CANCEL:
                primaryPointerId = -1;
                secondaryPointerId = -1;
                break;
            case MotionEvent.ACTION_UP:
                primaryPointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                secondaryPointerId = -1;
                break;
        }
    }


    public interface OnRotationListener {
        void onRotation(RotationGestureHandler rotationGestureHandler);
    }
}
