/*
 * Bundles three unrelated one-argument callbacks behind kind, and target and updatedBitmap take a
 * different type in each case. Kind 0 posts a created image state on success, kind 1 passes a
 * rating outcome on to a relaunch flow, and any other kind adds key and value elements to a serial
 * descriptor.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Activity
import android.graphics.Bitmap
import com.telriro.premiumhelper.ui.rate.RateHelper
import com.telriro.premiumhelper.ui.relaunch.RelaunchFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import app.result.Resource
import save.TextPayload

class ResultHandler(val kind: Int, val target: Any, val updatedBitmap: Any) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(resource: Any?) {
        when(kind) {
            0 -> {
                val result = resource as Resource<TextPayload?>
                // A failed result posts nothing and leaves the current state. postValue can be
                // called from any thread.
                if (result.isSuccess) {
                    val data = result.data
                    (target as TextEditorStateViewModel).stateData.postValue(ImageLoadState.CreatedState(data?.path, updatedBitmap as Bitmap))
                }
            }

            1 -> {
                val ui = resource as RateHelper.RateUi
                // Any UI other than NONE counts as having a next step.
                val isNext = ui != RateHelper.RateUi.NONE
                val viewModel = target as RelaunchFlow
                viewModel.isNext = isNext
                RelaunchFlow.showRelaunch(viewModel, updatedBitmap as Activity, 2)
            }

            else -> {
                val builder = resource as ClassSerialDescriptorBuilder
                // Elements are added in call order, so key gets index 0 and value gets index 1.
                builder.element("key", (target as KSerializer<*>).descriptor)
                builder.element("value", (updatedBitmap as KSerializer<*>).descriptor)
            }
        }
    }
}
