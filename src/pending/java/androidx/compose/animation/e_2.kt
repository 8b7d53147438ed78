/*
 * Implements several callback, validator and factory interfaces in one class, and b picks the
 * branch in the members that test it. The three secondary constructors ignore their arguments and
 * fix b to 5, 22 or 21. The companion holds standalone helpers for hashing, building strings and
 * maps, and forwarding log messages.
 */
package androidx.compose.animation

import media.player.AnalyticsListener
import android.view.ViewGroup
import androidx.compose.animation.core.z0_2
import collections.MapFactory
import com.applovin.impl.h5_2
import com.applovin.impl.sdk.o_2
import com.applovin.impl.x4_2
import com.google.android.gms.measurement.internal.zzic
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import components.ComponentLookup
import components.InstanceFactory
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.m_2
import listeners.ListenerRegistry
import mapping.Mapper
import player.PlayerEventListener
import reactive.ValueConsumer

/** Several small callbacks and validators in one class; [b] selects the behaviour. */
class e_2(@JvmField val b: Int) : ListenerRegistry.Event, ValueConsumer, Mapper, HeightCalculatorFactory,
    ValueValidator<Long>, ListValidator<Any?>, InstanceFactory {

    constructor(animation: z0_2?) : this(5)

    constructor(eventTime: AnalyticsListener.EventInfo?, format: androidx.media3.common.b_2?) : this(22)

    constructor(eventTime: AnalyticsListener.EventInfo?, name: String?, timestamp: Long, duration: Long) : this(21)

    /**
     * Every branch returns value >= 0, so b has no effect here: 0 passes and -1 fails.
     */
    override fun isValid(value: Long): Boolean {
        return when (b) {
            11 -> value >= 0L
            12 -> value >= 0L
            15 -> value >= 0L
            else -> value >= 0L
        }
    }

    /**
     * b = 13 needs at least two elements and every other b at least one, so an empty list always
     * fails.
     */
    override fun isValid(list: List<Any?>): Boolean {
        return when (b) {
            13 -> list.size >= 2
            else -> list.size >= 1
        }
    }

    /**
     * Only casts: a Throwable or null is accepted, and anything else throws ClassCastException.
     */
    override fun accept(o: Any?) {
        o as Throwable?
    }

    override fun apply(o: Any?): Any? {
        return com.applovin.impl.sdk.ad.b_2.D(o as h5_2?)
    }

    /**
     * The container is not used; each call reads the executor held in ExecutorsRegistrar.c.
     */
    override fun create(container: ComponentLookup?): Any? {
        return ExecutorsRegistrar.c.get() as ScheduledExecutorService
    }

    override fun getCardHeightCalculator(
        tabsContainer: ViewGroup,
        measureTabHeight: HeightCalculatorFactory.MeasureTabHeightFn,
        getTabCount: HeightCalculatorFactory.GetTabCountFn
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        // A new calculator is built on each call, whatever b is.
        return DynamicCardHeightCalculator(tabsContainer, measureTabHeight, getTabCount)
    }

    /**
     * Only casts, with no call: b = 3 expects a PlayerEventListener and every other b an
     * AnalyticsListener, and a mismatch throws.
     */
    override fun invoke(o: Any?) {
        when (b) {
            3 -> o as PlayerEventListener
            21 -> o as AnalyticsListener
            else -> o as AnalyticsListener
        }
    }

    companion object {
        /**
         * Int arithmetic wraps on overflow; value 0f (hash 0), offset 5 and multiplier 31 give
         * 155.
         */
        @JvmStatic
        fun a(value: Float, offset: Int, multiplier: Int): Int {
            return (value.hashCode() + offset) * multiplier
        }

        /**
         * The duration is converted to milliseconds before boxing, so 2 with SECONDS stores 2000.
         */
        @JvmStatic
        fun b(key: String?, duration: Long, unit: TimeUnit): x4_2 {
            return x4_2.a(key, java.lang.Long.valueOf(unit.toMillis(duration)))
        }

        /**
         * Both null checks run before the lookup, and each reports the name string passed for it;
         * an index outside the list throws.
         */
        @JvmStatic
        fun d(evaluable: Evaluable?, evaluableName: String?, list: List<*>?, listName: String?, index: Int): Any? {
            Intrinsics.checkNotNullParameter(evaluable, evaluableName)
            Intrinsics.checkNotNullParameter(list, listName)
            return list!![index]
        }

        /**
         * Mutates the builder and returns its whole text: a builder holding "a=" with true and ','
         * gives "a=true,".
         */
        @JvmStatic
        fun e(builder: StringBuilder, flag: Boolean, suffix: Char): String {
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun f(factory: m_2, type: Class<*>?, builder: StringBuilder): String {
            builder.append(factory.b(type))
            return builder.toString()
        }

        @JvmStatic
        fun g(key: String?, value: String?): Map<*, *> {
            return MapFactory.singleEntryMap(Pair(key, value))
        }

        @JvmStatic
        fun h(measurement: zzic, message: String?) {
            measurement.zzaV().zzb().zza(message)
        }

        /**
         * A null text is appended as the four letters null.
         */
        @JvmStatic
        fun i(prefix: String, text: String?, logger: o_2, tag: String?) {
            logger.a(tag, StringBuilder(prefix).append(text).toString())
        }

        /**
         * Appends the parts in order and returns nothing, so the caller reads the builder; the
         * model is appended through its toString, or as null.
         */
        @JvmStatic
        fun j(builder: StringBuilder, prefix: String?, separator: String?, model: FilterMetaDataModel?, suffix: String?) {
            builder.append(prefix)
            builder.append(separator)
            builder.append(model)
            builder.append(suffix)
        }
    }
}
