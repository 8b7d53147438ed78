/*
 * Serves as a one-argument callback whose type fixes both the expected value and what receiver and
 * argument hold. With type 0 the value is a MaskEditData: a MaskEditFragment is built from its
 * request data, given the source and segmented bitmaps, wired to the activity's listeners and
 * added to the activity's fragment container on the back stack, with the PopArtFragment in
 * argument made primary. With any other type the value is a FilterFetchResult, receiver is a
 * ZalvevexCache and argument an ApiEndpoint, and the endpoint's built URL is removed from the
 * cache's request map once the fetch has finished.
 */
package com.elvalia.popartlib.ui

import com.elvalia.japperlib.data.Status
import com.elvalia.popartlib.R
import fetch.FilterFetchResult
import app.vellevo.ApiEndpoint
import app.vellevo.ZalvevexCache
import com.elvalia.maskeditlib.ui.MaskEditFragment
import keyboard.KeyboardUtils

// Type 0 opens the mask editor above the pop art screen, any other type drops a finished request from the cache.
class PopArtCallback(
    val type: Int,
    val receiver: Any?,
    val argument: Any?
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val d = argument
        val c = receiver
        when (type) {
            0 -> {
                // Any other type reads value as a MaskEditData; a different value type throws
                // ClassCastException here, before the fragment is touched.
                value as MaskEditData
                val activity = c as CysaTixActivity
                val a = value.maskEditFragmentRequestData
                val d2 = MaskEditFragment.newInstance(a)
                // The fragment is stored on the activity before the listeners are set, and the add
                // below reads it back from there rather than from the local variable.
                activity.maskEditFragment = d2
                d2.setSrcBitmap(value.sourceBitmap)
                d2.setMaskBitmap(value.segmentedBitmap)
                activity.setMaskEditListeners(d2)
                KeyboardUtils.hideKeyboard(activity)
                val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
                // The fragment is assigned to the activity at line 27, so the non-null assertion
                // holds unless a listener set at line 30 clears it first.
                fragmentTransaction.add(R.id.cysaTixFragmentContainer, activity.maskEditFragment!!, null)
                // The back stack entry lets a back press pop the editor and show the pop art
                // screen again.
                fragmentTransaction.addToBackStack(null)
                // Type 0 requires argument to be the PopArtFragment; making it primary routes back
                // presses to it while the editor sits on the back stack.
                fragmentTransaction.setPrimaryNavigationFragment(d as PopArtFragment)
                // Allows commit after state save; the transaction can be lost if the activity is
                // recreated.
                fragmentTransaction.commitAllowingStateLoss()
            }
            else -> {
                // Only finished results (success or error) drop the cached request; a loading
                // status leaves the entry so it is not started again.
                if ((value as FilterFetchResult).status == Status.SUCCESS || value.status == Status.ERROR) {
                    val cache = c as ZalvevexCache
                    // The key is the endpoint's built URL, so the same endpoint must build the
                    // same URL each time for removal to match.
                    if (cache.requestCache.containsKey((d as ApiEndpoint).buildUrl())) {
                        cache.requestCache.remove(d.buildUrl())
                    }
                }
            }
        }
    }
}
