/*
 * Swallows every touch while the public timeoutPending flag is set; once the flag is cleared,
 * touches reach the children again.
 */
package com.elvalia.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The body of a native ad that Facebook's network served: while its timeout is pending (the ad
 * has only just been shown), touches on it are held back, so no click lands by accident.
 */
public class FanLinearLayout extends LinearLayout {

    public boolean timeoutPending;

    public FanLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends the gesture to this layout's own onTouchEvent, so no child sees a
        // touch while the flag is set.
        return timeoutPending || super.onInterceptTouchEvent(event);
    }
}
