/*
 * Slide position of a controller: IN at zero offset, OUT shifted down by its height.
 */
package com.elvalia.photoeditorlib.main.view

enum class ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT
}
