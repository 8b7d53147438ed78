/*
 * Acts as a no-argument function that runs one of ten actions, chosen by b, against the object in
 * c. Kind 0 processes a w_2 observer: it takes the lock on observer.g and uses observer.c as a
 * flag so the work is not reentered. It then visits every scope map's invalidated set and repeats
 * while observer.b() returns true. The other kinds return a created cache directory, report a drip
 * selection, return c, trigger handlers or redraws on views and fragments, reset a story video, or
 * build serial descriptors.
 */
package androidx.compose.runtime.snapshots

import android.content.Context

import androidx.compose.foundation.g1_2
import androidx.compose.ui.platform.q0_2

import builders.BuilderAction

import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.imagedriplib.DripSelection
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.util.onboarding.OnboardingGestureView
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView

import descriptors.ContextAwareDescriptor
import descriptors.DescriptorBuilders
import descriptors.DescriptorKind
import descriptors.SerialDescriptor

import generated.GeneratedSerialDescriptor

import serializers.BaseClassSerializer

import stories.SaveStoryEvent
import stories.StoryDetailHandler

class v_2(@JvmField val c: Any?, @JvmField val b: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (this.b) {
            0 -> {
                val observer = c as w_2
                while (true) {
                    synchronized(observer.g) {
                        // observer.c is true only while processing and is reset in finally, so a
                        // nested call under the same reentrant lock skips the work, even after an
                        // exception.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopeMaps = observer.f
                                val content = scopeMaps.b
                                val size = scopeMaps.d
                                for (scopeIndex in 0 until size) {
                                    val scopeMap = content[scopeIndex] as w_2.a_2
                                    val invalidated = scopeMap.g
                                    val elements = invalidated.b
                                    val metadata = invalidated.a
                                    // metadata packs eight one-byte slot states into each Long,
                                    // and an element's index is its group number times 8 plus its
                                    // slot.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var groupIndex = 0
                                        while (true) {
                                            var slot = metadata[groupIndex]
                                            // Skip groups whose slots are all empty or deleted
                                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                                // Earlier groups have eight slots and the last has
                                                // seven. At groupIndex == lastIndex the difference
                                                // is 0, its inverse is -1, ushr 31 gives 1 and
                                                // slotCount is 7. For earlier groups the inverse is
                                                // non-negative and slotCount is 8.
                                                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                                for (slotIndex in 0 until slotCount) {
                                                    // A slot byte below 128 is treated as holding an
                                                    // element, which is passed to scopeMap.a.
                                                    if ((slot and 0xFFL) < 128L) {
                                                        val element = elements[(groupIndex shl 3) + slotIndex]
                                                        scopeMap.a.invoke(element)
                                                    }
                                                    slot = slot shr 8
                                                }
                                                // A seven-slot group is the last one, so the scan
                                                // ends there.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (groupIndex == lastIndex) {
                                                break
                                            }
                                            groupIndex++
                                        }
                                    }
                                    // e() is called on each invalidated set after its elements are
                                    // visited, including when it had none.
                                    invalidated.e()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                    // The lock is released before observer.b() is checked, and the whole pass
                    // repeats while it returns true.
                    if (!observer.b()) {
                        return Unit
                    }
                }
            }

            1 -> {
                // A null cacheDir throws. mkdirs leaves an existing directory as it is.
                val cacheDir = (c as Context).cacheDir ?: throw IllegalStateException("cacheDir == null")
                cacheDir.mkdirs()
                return cacheDir
            }

            2 -> {
                val fragment = c as DripEditFragment
                val listener = fragment.dripSelectedListener
                if (listener != null) {
                    val selectedDrip = fragment.viewModel?.selectedDrip
                    // Falls back to "unknown_drip" when the view model, the selection or its value
                    // is null. With no listener, nothing is reported.
                    val dripId = selectedDrip?.let { (it.b.value as DripSelection?)?.dripId } ?: "unknown_drip"
                    listener.invoke(dripId)
                }
                return Unit
            }

            3 -> return c as g1_2

            4 -> {
                (c as StoryDetailHandler).handle()
                return Unit
            }

            5 -> {
                val fragment = c as StoryItemFragment
                val videoController = fragment.storyVideoController
                videoController.isPaused = false
                // Passing null removes every pending callback and message from the handler before
                // the playback position is reset and the dismiss event is pushed.
                videoController.handler.removeCallbacksAndMessages(null)
                videoController.latestOffset = 0
                videoController.latestFrameTime = 0L
                fragment.viewModel.events.pushEvent(SaveStoryEvent.OnDismiss)
                return Unit
            }

            6 -> {
                (c as SegmentationControllerView).refresh()
                return Unit
            }

            7 -> {
                (c as OnboardingGestureView).invalidate()
                return Unit
            }

            8 -> {
                val serializer: BaseClassSerializer
                val descriptor = DescriptorBuilders.build(
                    "kotlinx.serialization.Polymorphic", DescriptorKind.OpenPolymorphic, arrayOf<SerialDescriptor>(),
                    BuilderAction(c.also { serializer = it as BaseClassSerializer }, 14)
                )
                return ContextAwareDescriptor(descriptor, serializer.baseClass)
            }

            else -> {
                val descriptor = c as GeneratedSerialDescriptor
                // The lazy type parameter descriptors are forced here and passed with the
                // descriptor to q0_2.m.
                @Suppress("UNCHECKED_CAST")
                return q0_2.m(descriptor, (descriptor.typeParameterDescriptors as Lazy<*>).value as Array<SerialDescriptor>)
            }
        }
    }
}
