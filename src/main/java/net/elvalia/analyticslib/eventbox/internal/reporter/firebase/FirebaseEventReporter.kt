/*
 * Sends an EventRequest to Firebase Analytics in three stages. First it rebuilds the request as an
 * InterceptedEvent: each element of a list or array property becomes its own property with the
 * value true, and other properties are copied as they are. The rebuilt event then goes through
 * FirebaseEventReporterAcceptancePolicy, which can drop it. An accepted event has its properties
 * packed into a Bundle by runtime type and is logged through tools.firebaseTracker.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import formatter.FirebaseEventFormatter
import java.io.Serializable
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.AnalyticsTools

internal class FirebaseEventReporter(
    private val tools: AnalyticsTools,
    private val acceptancePolicy: FirebaseEventReporterAcceptancePolicy,
    dependency: FirebaseEventFormatter
) : EventReporter {
    override suspend fun reportEvent(eventRequest: EventRequest) {
        // The new request starts with the name only; properties are added again by the loop below.
        val tempRequest = EventRequest.InterceptedEvent(eventRequest.eventName)
        eventRequest.eventProperties.forEach { pair ->
            when (pair.value) {
                is List<*>, null -> {
                    // Null property values also land in this branch, where the safe cast gives
                    // null, so they add nothing. Each String, Boolean or Long element becomes its
                    // own key with the value true, and the original key is not kept: "tags" to
                    // listOf("a", 5L) yields "a" to true and "5" to true. Elements of other types,
                    // such as Int, are skipped.
                    val values = pair.value as List<*>?
                    values?.forEach {
                        it ?: return@forEach
                        when (it) {
                            is String -> tempRequest.addEventProperty(it to true)
                            is Boolean -> tempRequest.addEventProperty(it.toString() to true)
                            is Long -> tempRequest.addEventProperty(it.toString() to true)
                        }
                    }
                }
                is Array<*>, null -> {
                    // Object arrays are expanded the same way as lists. Primitive arrays such as
                    // IntArray are not Array<*>, so they reach the else branch and are copied
                    // unchanged.
                    val values = pair.value as Array<*>?
                    values?.forEach {
                        it ?: return@forEach
                        when (it) {
                            is String -> tempRequest.addEventProperty(it to true)
                            is Boolean -> tempRequest.addEventProperty(it.toString() to true)
                            is Long -> tempRequest.addEventProperty(it.toString() to true)
                        }
                    }
                }
                else -> tempRequest.addEventProperty(pair.key to pair.value)
            }
        }
        val interceptedEvent = tempRequest.build()

        // check firebase acceptance policy in order to eliminate intercepted event.
        val acceptEvent = acceptancePolicy.accept(interceptedEvent)
        // A rejected event is dropped without logging here; the policy sends its reasons to the
        // crash reporter itself.
        if (!acceptEvent) {
            return
        }

        var safeEventName = interceptedEvent.eventName
        if (safeEventName.isEmpty()) {
            Log.e("analyticslib", "Event name is not set! Set your event name. Request: $interceptedEvent")
        }
        if (safeEventName.isEmpty()) safeEventName = "unknown"

        // error throws IllegalStateException when no tracker is set. This is checked only after
        // acceptance, so rejected events never reach it.
        val firebaseTool = tools.firebaseTracker
            ?: error("FirebaseAnalytics is null. Did you forget to initialize Tools?")

        val values = Bundle()
        interceptedEvent.eventProperties.forEach { entry ->
            val key = entry.key
            // The order of branches matters. String is tested before CharSequence. Enum is tested
            // before Serializable, so enums are stored by name. Array and ArrayList are tested
            // before Serializable, since both are Serializable.
            when (val value = entry.value) {
                is String -> values.putString(key, value)
                is IntArray -> values.putIntArray(key, value)
                is ShortArray -> values.putShortArray(key, value)
                is LongArray -> values.putLongArray(key, value)
                is ByteArray -> values.putByteArray(key, value)
                is FloatArray -> values.putFloatArray(key, value)
                is DoubleArray -> values.putDoubleArray(key, value)
                is BooleanArray -> values.putBooleanArray(key, value)
                is CharArray -> values.putCharArray(key, value)
                is CharSequence -> values.putCharSequence(key, value)
                is Bundle -> values.putBundle(key, value)
                is Array<*> -> when {
                    // The test uses the runtime component type, and String implements
                    // CharSequence, so a String array matches here and is stored with
                    // putCharSequenceArray.
                    CharSequence::class.java.isAssignableFrom(value.javaClass.componentType) ->
                        values.putCharSequenceArray(key, value as Array<CharSequence>)
                    String::class.java.isAssignableFrom(value.javaClass.componentType) ->
                        values.putStringArray(key, value as Array<String>)
                    Parcelable::class.java.isAssignableFrom(value.javaClass.componentType) ->
                        values.putParcelableArray(key, value as Array<Parcelable>)
                    else -> {
                        // An unsupported array is only logged, and its key is left out of the
                        // bundle.
                        Log.e("analyticslib", "Array type ${value.javaClass.canonicalName} is not supported")
                        Unit
                    }
                }
                is ArrayList<*> -> when (value.firstOrNull()) {
                    is String -> values.putStringArrayList(key, value as ArrayList<String>)
                    is CharSequence -> values.putCharSequenceArrayList(key, value as ArrayList<CharSequence>)
                    is Parcelable -> values.putParcelableArrayList(key, value as ArrayList<Parcelable>)
                    is Int, null -> values.putIntegerArrayList(key, value as ArrayList<Int>)
                    else -> {
                        // Only the first element picks the list type, so an empty list takes the
                        // integer-list branch above. A list that starts with any other type is
                        // logged and left out.
                        Log.e("analyticslib", "Type ${value.firstOrNull()?.javaClass?.canonicalName} in ArrayList is not supported")
                        Unit
                    }
                }
                is SparseArray<*> -> values.putSparseParcelableArray(key, value as SparseArray<Parcelable>)
                is Binder -> values.putBinder(key, value as IBinder)
                is Parcelable -> values.putParcelable(key, value)
                is Enum<*> -> values.putString(key, value.name)
                is Serializable -> values.putSerializable(key, value)
                null -> values.putString(key, null)
                else -> values.putString(key, value.toString())
            }
        }

        // The event is logged under the name checked above, with every property that could be put
        // into the bundle.
        firebaseTool.logEvent(
            safeEventName,
            values
        )
    }
}
