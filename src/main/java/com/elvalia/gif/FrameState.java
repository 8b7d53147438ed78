/*
 * Tells receivers whether to adopt a new bitmap or apply pixels.
 */
package com.elvalia.gif;

public enum FrameState {
    INITIALIZE,
    UPDATE
}
