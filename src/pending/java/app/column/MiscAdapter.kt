/*
 * Implements several single-method interfaces in one class, with an id that selects which rule the
 * single-value isValid applies. The secondary constructors ignore their arguments and only fix the
 * id at 11, 16 or 17. No other member reads the id. createExecutor returns
 * ExecutorsRegistrar.b.get() cast to ScheduledExecutorService, and the height factory builds a
 * MaxCardHeightCalculator from its arguments.
 */
package app.column

import android.view.ViewGroup
import androidx.media3.exoplayer.audio.AudioSink
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import components.ComponentLookup
import components.InstanceFactory
import events.ListenerRegistry
import json.JsonSettings
import playback.PlaybackListener
import rx.ValueConsumer
import java.util.concurrent.ScheduledExecutorService

public class MiscAdapter(public val `$id`: Int) : HeightCalculatorFactory, ValueValidator<Any>, ListValidator<Any>,
    ValueConsumer, InstanceFactory, ListenerRegistry.Event {

    public constructor(settings: JsonSettings) : this(11)

    public constructor(info: PlaybackListener.EventInfo, unused: Int) : this(16)

    public constructor(info: PlaybackListener.EventInfo, audioConfig: AudioSink.a_2) : this(17)

    /**
     * Ids 5, 9 and any unlisted id accept a Long of zero or more. Id 7 needs a Double above zero,
     * and id 8 needs one from 0.0 to 1.0 inclusive, so 1.0 passes and 1.01 fails. A value of the
     * wrong boxed type throws ClassCastException.
     */
    public override fun isValid(v: Any): Boolean {
        if (`$id` == 5) {
            return (v as Long) >= 0L
        }
        if (`$id` == 7) {
            return (v as Double) > 0.0
        }
        if (`$id` == 8) {
            val number = v as Double
            return number >= 0.0 && number <= 1.0
        }
        if (`$id` == 9) {
            return (v as Long) >= 0L
        }
        v as Long
        return v >= 0L
    }

    /**
     * Empty lists fail, and any list with one or more items passes regardless of its contents.
     */
    public override fun isValid(value: MutableList<Any>): Boolean {
        return value.size >= 1
    }

    public override fun accept(p0: Any?) {
        p0 as Throwable
        return Unit
    }

    public override fun createExecutor(p0: ComponentLookup): Any? {
        return ExecutorsRegistrar.b.get() as ScheduledExecutorService
    }

    public override fun getCardHeightCalculator(
        rootView: ViewGroup,
        measureTabHeight: HeightCalculatorFactory.MeasureTabHeightFn,
        getTabCount: HeightCalculatorFactory.GetTabCountFn
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        return MaxCardHeightCalculator(
            rootView,
            measureTabHeight,
            getTabCount
        )
    }

    public override fun invoke(p0: Any?) {
        p0 as PlaybackListener
    }
}
