/*
 * The two scroll states the pop art screen reports. Settling after a fling is not one of them.
 */
package com.elvalia.popartlib.ui

/**
 * The pop art filter list's scroll state as the screen hands it to its activity (in no file:
 * written from CysaTixActivity, which pauses image loads while DRAGGING and resumes them when IDLE).
 */
enum class ScrollState {
    IDLE,
    DRAGGING
}
