// The rest of ListenerAdapter (see ListenerAdapter.kt in src/main/java): the cases whose targets still wait; the
// filter screen's overlay case and case 20 (the segmentation progress mapping) are built in main.
package app.callback

import android.content.Intent
import androidx.compose.foundation.gestures.w_2
import androidx.compose.foundation.m_2
import androidx.compose.foundation.text.g_2
import androidx.media3.exoplayer.l0_2
import com.applovin.impl.h5_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.elvalia.gallerylib.ui.ResultHandler
import com.elvalia.fentenix.util.toggleswitch.BaseToggleSwitch
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import events.EventCallback
import filebox.provider.FileBoxManager
import listeners.ListenerGroup
import mapping.Mapper
import player.PlayerListener
import player.VideoDimensions
import rx.BitmapResultEmitter
import rx.SingleSubscriber
import rxfunction.ValueConsumer
import rxfunction.ValueFunction
import rxfunction.ValuePredicate
import sources.SourceFactory
import wakelock.IntentWakeLock
import yads.dw0
import yads.me2
import yads.nf1
import yads.zn0

/**
 * Adapter implementing several listener interfaces; [kind] selects the behaviour and [target] is the captured receiver.
 */
class ListenerAdapterWaitingCases(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ValuePredicate, ListenerGroup.Event, Mapper, ValueConsumer, BaseToggleSwitch.Callback, BaseDivTabbedCardUi.Input,
    ValueFunction, SingleSubscriber, nf1, OnCompleteListener<Any> {

    /**
     * Forwards to the captured zn0 with the item cast to me2.
     */
    override fun a(item: Any?, dw: dw0) {
        (target as zn0).a(item as me2, dw)
    }

    /**
     * The when has only an else branch, so kind is ignored and every call goes to the
     * MappingAction target, whose result must be a Boolean.
     */
    override fun test(item: Any?) = when (kind) {
        else -> (target as MappingAction).invoke(item) as Boolean
    }

    /**
     * onSuccess is the only outcome reported here, and it is always given a list, never null.
     */
    override fun subscribe(emitter: BitmapResultEmitter) {
        val fileBoxManager = target as FileBoxManager
        // listFiles returns null when the directory is missing or unreadable, and that becomes an
        // empty list rather than an error.
        val files = fileBoxManager.directoryProvider.getDirectory(fileBoxManager.directoryName).listFiles()
        // The files keep the order that listFiles returns, and File gives no guarantee of any
        // particular order.
        emitter.onSuccess(files?.toList() ?: ArrayList<Any?>())
    }

    /**
     * The roles are reversed from the other methods: the argument is the listener, and the target
     * is the dimension data passed to it.
     */
    override fun invoke(item: Any?) {
        (item as PlayerListener).onVideoSizeChanged(target as VideoDimensions)
    }

    /**
     * kind is ignored here as well; the target must be a List or null and is handed to
     * DivTabsBinder.b.
     */
    override fun getTabs() = when (kind) {
        else -> DivTabsBinder.b(target as List<*>?)
    }

    override fun accept(item: Any?) {
        // The kind only selects the target's type; every branch passes the item through unchanged.
        when (kind) {
            // Kinds 6, 9 and 16 share ResultHandler, kinds 5, 15 and 17 share g_2, and kind 11 and
            // every unlisted kind share EventCallback.
            4 -> (target as MappingAction).invoke(item)
            5 -> (target as g_2).invoke(item)
            6 -> (target as ResultHandler).invoke(item)
            9 -> (target as ResultHandler).invoke(item)
            10 -> (target as m_2).invoke(item)
            11 -> (target as EventCallback).invoke(item)
            12 -> (target as w_2).invoke(item)
            15 -> (target as g_2).invoke(item)
            16 -> (target as ResultHandler).invoke(item)
            17 -> (target as g_2).invoke(item)
            else -> (target as EventCallback).invoke(item)
        }
    }

    /**
     * Kind 13 maps through SourceFactory, and every kind not listed maps through MappingAction.
     */
    override fun apply(item: Any?) = when (kind) {
        // Kinds 2 and 3 need a l0_2 target and an h5_2 item.
        2 -> com.applovin.impl.sdk.ad.b_2.a(target as l0_2, item as h5_2) as Any?
        3 -> AppLovinNativeAdImpl.h(target as l0_2, item as h5_2) as Any?
        13 -> (target as SourceFactory).invoke(item)
        else -> (target as MappingAction).invoke(item)
    }

    /**
     * The Task argument is never read, so release runs on every completion whatever the task's
     * outcome, and kind is ignored.
     */
    override fun onComplete(item: Task<Any>) = when (kind) {
        else -> IntentWakeLock.release(target as Intent)
    }
}
