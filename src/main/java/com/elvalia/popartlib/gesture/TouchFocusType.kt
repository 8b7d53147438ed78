/*
 * Touch focus modes; DEFAULT is the only value defined here.
 */
package com.elvalia.popartlib.gesture

enum class TouchFocusType {
    DEFAULT,
}
