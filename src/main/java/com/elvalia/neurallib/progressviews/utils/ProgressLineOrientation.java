/*
 * Two line orientations, each carrying an integer code that getValue returns.
 */
package com.elvalia.neurallib.progressviews.utils;

public enum ProgressLineOrientation {
        HORIZONTAL(0),
        VERTICAL(1);

public int getValue() {
        return value;
        }

public int value;

ProgressLineOrientation(int value) {
        this.value = value;
        }
        }
