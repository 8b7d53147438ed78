package com.elvalia.neurallib.progressviews.utils;

/**
 * Start point angles in degrees; DEFAULT is the "-90" start point. */

public enum ProgressStartPoint {
        /**
         * Angles follow the drawing convention where 0 is the right edge and degrees grow
         * clockwise, so -90 is the top and 90 the bottom.
         */
        DEFAULT(-90),
        LEFT(180),
        RIGHT(0),
        BOTTOM(90);

public int getValue() {
        return value;
        }

public int value;

ProgressStartPoint(int value) {
        this.value = value;
        }
        }
