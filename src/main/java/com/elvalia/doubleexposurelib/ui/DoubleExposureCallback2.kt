/*
 * Routes one incoming value to a handler picked by branch. Branch 1 passes a home page container
 * result to a listener held as owner. Branch 7 turns a BitmapResult into updates on the photo
 * editor view model's bitmapLiveData and savingLiveData. Owner and branch are fixed when the
 * object is built, and each value arrives through invoke. Owner is cast and never checked, so the
 * pairing must be right at construction. Every path returns Unit.
 */
package com.elvalia.doubleexposurelib.ui

import bitmapresult.BitmapResult
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.photoeditorlib.main.PhotoEditorViewModel

/**
 * One function object shared by unrelated callbacks: branch picks the behaviour, and owner must be
 * the type that branch casts to, or the cast throws ClassCastException. The editor's case 7 and
 * case 1 (a home page result handed on) stand here; the other cases wait unchanged in
 * DoubleExposureCallback2.2.kt (src/pending/java).
 */
class DoubleExposureCallback2(
    @JvmField val owner: Any,
    @JvmField val branch: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (branch) {
            1 -> {

                // A null result is ignored and the listener is not called.
                val result = value as HomePageContainerFragmentResult?
                val listener = owner as androidx.compose.runtime.snapshots.u_2

                result?.let { containerResult -> listener.invoke(containerResult) }

                return Unit
            }
            7 -> {

                // The cast is to a non-null type, so a null value throws here instead of being
                // skipped as it is in branch 1.
                val result = value as BitmapResult
                val editorViewModel = owner as PhotoEditorViewModel

                // Loading is skipped on purpose: it posts nothing, so neither LiveData changes
                // until an error or a bitmap arrives.
                if (result is BitmapResult.Error) {
                    editorViewModel.savingLiveData.j(true)
                } else if (result !is BitmapResult.Loading) {
                    if (result is BitmapResult.Success) {
                        val bitmap = result.bitmap
                        // A success with a null bitmap is treated as an error.
                        if (bitmap != null) {
                            // Only a Success with a non-null bitmap reaches bitmapLiveData; every
                            // other outcome that changes anything passes true to savingLiveData.
                            editorViewModel.bitmapLiveData.j(bitmap)
                        } else {
                            editorViewModel.savingLiveData.j(true)
                        }
                    } else {
                        // Any BitmapResult that is not Error, Loading or Success fails here.
                        throw NoWhenBranchMatchedException()
                    }
                }

                return Unit
            }
        }
        // Any branch other than 1 and 7 lands here and leaves owner untouched.
        return Unit
    }
}
