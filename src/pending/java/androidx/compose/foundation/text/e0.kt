/*
 * Maps one argument to a result chosen by the integer b_5, and each branch casts value to the type
 * it expects. The branches expand a text range that holds a link annotation, unwrap a resource's
 * data, report throwables to a static listener and test a segmentation result for success. Others
 * clear sticker market entities through a SQLite connection, return serializers, test for ASCII
 * digits, reshape a filter fetch result and build an h1_2 value from a three-element list. Any b_5
 * outside 0 to 10 falls into that last branch, so value is then read as that list.
 */
package androidx.compose.foundation.text

import android.util.Log
import androidx.compose.ui.graphics.h1_2
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.sqlite.SQLiteConnection
import classref.ClassReference
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.segmentationuilib.SegmentationResult
import com.elvalia.segmentationuilib.Status
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl
import filterfetch.FilterFetchResult
import overlaydata.Resource
import reporting.ErrorReporter
import serialbuiltins.SerializerBuiltins
import serialcore.PolymorphicClassSerializer
import serialinternal.ClassChecks
import template.json.TemplateJsonData
import utils.ArrayUtils
import java.net.UnknownHostException

/**
 * b_5 is fixed per instance, so each instance always acts as a single branch.
 */
class e0(val b_5: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (b_5) {
            0 -> {
                val range = value as androidx.compose.ui.text.b_2.c_2<*>
                // Only ranges whose item a is a LinkAnnotation can grow. Every other range comes
                // back as a one-element list.
                if (range.a is LinkAnnotation) {
                    val result = (range.a as LinkAnnotation).styles
                    // A second range is added when styles exist and at least one of its four
                    // styles is set. For example, a link with only a hovered style still gets a
                    // second range.
                    if (result != null && (result.style != null || result.focusedStyle != null || result.hoveredStyle != null || result.pressedStyle != null)) {
                        // Links with styles get an extra range carrying their base style
                        var platformAnno = (range.a as LinkAnnotation).styles?.style
                        // When only the focused, hovered or pressed style is set, the base style
                        // is null, so an empty SpanStyle fills the added range.
                        if (platformAnno == null) {
                            platformAnno = SpanStyle()
                        }

                        // The original range stays first. The added range copies its b and c
                        // bounds, so both ranges cover the same span.
                        return ArrayUtils.listOf(
                            arrayOf(
                                range,
                                androidx.compose.ui.text.b_2.c_2(
                                    range.b,
                                    range.c,
                                    platformAnno
                                )
                            )
                        )
                    }
                }

                return ArrayUtils.listOf(arrayOf(range))
            }
            1 -> {
                val resource = value as Resource<*>
                return resource.data()
            }
            2 -> {
                val throwable = value as Throwable
                // UnknownHostException is skipped here, so failed host lookups go unreported.
                // Branch 3 reports every throwable.
                if (throwable !is UnknownHostException) {
                    // With no listener set, only the log line is written, because the safe call
                    // below then does nothing.
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.report(throwable)
                }
                return Unit
            }
            3 -> {
                val throwable = value as Throwable
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.report(throwable)
                return Unit
            }
            4 -> {
                val result = value as SegmentationResult
                // Returns true only for Status.SUCCESS. Every other status gives false.
                return result.status == Status.SUCCESS
            }
            5 -> { return StickerMarketDao_Impl.runClearStickerMarketEntities(value as SQLiteConnection)}
            6 -> {
                return TemplateJsonData.Entry.Companion.serializer()
            }
            7 ->{
            val c = value as Char
           // Only the ten ASCII digits count, so other Unicode digits return false.
           return  c in '0'..'9'}
            8 ->{
            val result = value as FilterFetchResult<*>
            // Each status is kept as it is, and data is narrowed to the response's adjustList, so
            // null data stays null. The ERROR case requires a non-null error, which is carried
            // over.
            return  when (result.status) {
            com.elvalia.japperlib.data.Status.SUCCESS -> {
                val data = result.data as FilterResponse?
                FilterFetchResult(
                    status = com.elvalia.japperlib.data.Status.SUCCESS,
                    data = data?.adjustList,
                    error = null
                )
            }

            com.elvalia.japperlib.data.Status.ERROR -> {
                val data = result.data as FilterResponse?
                FilterFetchResult(
                    status = com.elvalia.japperlib.data.Status.ERROR,
                    data = data?.adjustList,
                    error = result.error!!
                )
            }

            com.elvalia.japperlib.data.Status.LOADING -> {
                val data = result.data as FilterResponse?
                FilterFetchResult(
                    status = com.elvalia.japperlib.data.Status.LOADING,
                    data = data?.adjustList,
                    error = null
                )
            }
        }
        }
        9 ->{
        val type = value as ClassReference<*>
        // The first lookup is used when it gives a result. Only when it gives null is a
        // polymorphic serializer built, and only for types that ClassChecks marks as polymorphic.
        val serializer = coil3.util.o_2.l(type)
            ?: if (ClassChecks.isPolymorphic(type)) PolymorphicClassSerializer(type) else null
            // A serializer that was found is wrapped so it also accepts null. Without one, the
            // branch returns null.
            return if (serializer != null) SerializerBuiltins.nullable(serializer) else null

        }
        // Code 10 does nothing and returns Unit.
        10 -> return Unit
        else ->{
        // The list is read by position: the colour source at 0, the offset source at 1 and a Float
        // blur radius at 2. Each entry must be non-null, or the not-null checks throw.
        val list = value as List<Any?>
        val colorValue = list[0]
        val color = (if (colorValue != null) {
            androidx.compose.ui.text.l_2.b.b.invoke(colorValue) as androidx.compose.ui.graphics.j0_2
        } else {
            null
        })!!
        val offsetValue = list[1]
        val offset = (if (offsetValue != null) {
            androidx.compose.ui.text.l_2.s.b.invoke(offsetValue) as o0.b_2
        } else {
            null
        })!!
        val blurRadius = (list[2] as Float?)!!
        // Only the a field of the converted colour and offset is passed on, together with the blur
        // radius as it is.
        return h1_2(
            color.a,
            offset.a,
            blurRadius
        )
    }
    }
    }
}
