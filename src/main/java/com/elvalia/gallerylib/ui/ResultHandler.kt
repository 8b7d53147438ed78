/*
 * Applies a gallery state to the owner view group for case 0. Cancelled shows the view group
 * again. Success hides it, resets the view model result to Idle and publishes the result through
 * the fragment passed as extra. Idle changes nothing.
 */
package com.elvalia.gallerylib.ui

import android.view.View
import android.view.ViewGroup
import gallery.GalleryState

class ResultHandler(val id: Int, val owner: Any, val extra: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                with(owner as ViewGroup) {
                    when (val state = p1 as GalleryState) {
                        GalleryState.Cancelled -> {
                            visibility = View.VISIBLE
                        }
                        is GalleryState.Success -> {
                            visibility = View.GONE
                            (extra as GalleryFragment).run {
                                // Resetting to Idle before publishing means that if the current
                                // value is delivered again, it reads Idle rather than this
                                // Success.
                                viewModel.mutableResult.value = GalleryState.Idle
                                publishResult(state.result)
                            }
                        }
                        GalleryState.Idle -> {
                        }
                    }
                }
            }

        }
        return Unit
    }
}
