/*
 * Whether a style panel is shown (slid in) or hidden (slid out).
 */
package com.elvalia.texteditorlib.ui.view

/**
 * View滑动动画状态
 */
enum class ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT
}
