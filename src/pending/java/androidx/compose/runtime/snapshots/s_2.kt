/*
 * Merges an array of sticker collection resources into one list ordered by source and deduplicated
 * by collection id, and its companion holds standalone static helpers. For durations, a parses an
 * ISO-8601 string and reads each number through i. It packs each value into a Long through m, g or
 * f, which store either nanoseconds with the low bit clear or milliseconds with the low bit set
 * through e. The other helpers return a Task's result or register a completion listener, build
 * Opus decoder data and packet durations, read a transport stream PCR, and throw a
 * MissingFieldException that lists absent fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime.snapshots

import androidx.compose.ui.graphics.m1_2

import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.q_2
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

import descriptors.SerialDescriptor
import downloading.DownloadingStickerCollection
import duration.DurationArithmetic
import executors.ListenerExecutors
import functions.ValueMapper
import media.ParsableByteArray
import app.result.Resource
import sticker.collection.CollectionState

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.math.roundToLong
import kotlin.time.DurationUnit

import kotlinx.serialization.MissingFieldException

class s_2 : ValueMapper {

    override fun apply(o: Any?): Any {
        // o must be an Array; anything else fails this cast with a ClassCastException.
        val t = o as Array<*>
        val collectionMap = LinkedHashMap<String, Resource<*>>()
        val mappedCollectionStickerList = ArrayList<Resource<*>>()
        // Only Resource elements carrying a non-empty StickerCollection go on; null elements and
        // anything else are dropped here.
        for (item in t) {
            if (item is Resource<*>) {
                val data = item.data
                if (data is StickerCollection) {
                    if (!data.isEmpty()) {
                        mappedCollectionStickerList.add(item)
                    }
                }
            }
        }

        // Collections are ordered by source: states, loaded assets, stored entities, then unfinished downloads
        val updatedCollectionList = ArrayList<Resource<*>>()
        // Each pass scans the whole filtered list, so input order is kept within each source. A
        // collection matching none of the four source types is left out of the result.
        for (asset in mappedCollectionStickerList) {
            if (asset.data is CollectionState) {
                updatedCollectionList.add(asset)
            }
        }
        for (asset in mappedCollectionStickerList) {
            // Loaded assets are kept only when their resource reports success.
            if (asset.data is AssetStickerCollection && asset.isSuccess()) {
                updatedCollectionList.add(asset)
            }
        }
        for (asset in mappedCollectionStickerList) {
            if (asset.data is StickerCollectionEntity) {
                updatedCollectionList.add(asset)
            }
        }
        for (asset in mappedCollectionStickerList) {
            val data = asset.data
            if (data is DownloadingStickerCollection) {
                // Equal counts, including zero of zero, skip the entry.
                if (data.downloadedCount == data.totalCount) {
                    continue
                }
                updatedCollectionList.add(asset)
            }
        }

        // Later entries replace earlier ones with the same collection id
        for (asset in updatedCollectionList) {
            // data is non-null here because only StickerCollection data passed the filter. A
            // LinkedHashMap keeps the position where an id was first inserted, so a later entry
            // replaces the value but not the place: a state followed by a stored entity with the
            // same id leaves the entity in the state's slot.
            collectionMap[(asset.data!! as StickerCollection).collectionId] = asset
        }

        // The values are copied into a new ArrayList rather than returning the map's live values
        // view.
        return ArrayList(collectionMap.values)
    }

    companion object {

        /**
         * Parses an ISO-8601 duration string into a raw duration value.
         */
        @JvmStatic
        fun a(isoString: String): Long {
            val length = isoString.length
            if (length == 0) throw IllegalArgumentException("The string is empty")

            val firstChar = isoString[0]
            // A leading '+' or '-' is skipped. Only '-' makes the result negative, and that
            // negation is applied once to the total at the end.
            val durationStartIndex = if (firstChar != '+' && firstChar != '-') 0 else 1
            val isNegative = durationStartIndex > 0 && isoString.startsWith('-')

            if (length <= durationStartIndex) {
                throw IllegalArgumentException("No components")
            }
            // A string that is only a sign fails the check above, and anything not starting with
            // 'P' after the sign fails here.
            if (isoString[durationStartIndex] != 'P') {
                throw IllegalArgumentException()
            }
            // 'P' must be followed by at least one character, so "P" and "-P" both fail.
            var index: Int = durationStartIndex + 1
            if (index == length) {
                throw IllegalArgumentException()
            }

            var lastUnit: DurationUnit? = null
            var result = 0L
            var inTimeComponent: Boolean = false

            while (index < length) {
                // Each pass reads either one number-and-unit pair or a single 'T' that switches
                // from date to time units. A second 'T', or a 'T' at the very end, throws.
                if (isoString[index] == 'T') {
                    if (inTimeComponent || ++index == length) {
                        throw IllegalArgumentException()
                    }
                    inTimeComponent = true
                    continue
                }

                // The number runs while there are digits, signs or a decimal point.
                var numberEnd = index
                // Signs and dots are accepted anywhere in the number, so "PT1-2S" hands "1-2" to
                // i. There toLong fails with NumberFormatException, which is itself an
                // IllegalArgumentException.
                while (numberEnd < isoString.length) {
                    val ch = isoString[numberEnd]
                    if (ch !in '0'..'9' && ch !in "+-.") {
                        break
                    }
                    numberEnd++
                }
                val numberString = isoString.substring(index, numberEnd)

                // A unit letter with no number before it, as in "PTH", gives an empty string and
                // fails.
                if (numberString.isEmpty()) {
                    throw IllegalArgumentException()
                }
                // The unit is the single character right after the number, and index then moves
                // past it.
                val unitIndex = numberString.length + index
                if (unitIndex < 0 || unitIndex >= isoString.length) {
                    throw IllegalArgumentException("Missing unit for value $numberString")
                }

                val unitChar = isoString[unitIndex]
                index = unitIndex + 1

                // Before 'T' only days are accepted, so weeks, months and years are rejected.
                val unit = if (!inTimeComponent) {
                    if (unitChar != 'D') {
                        throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                    }
                    DurationUnit.DAYS
                } else {
                    when (unitChar) {
                        'H' -> DurationUnit.HOURS
                        'M' -> DurationUnit.MINUTES
                        'S' -> DurationUnit.SECONDS
                        else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                    }
                }

                // DurationUnit is declared from NANOSECONDS up to DAYS, so units must strictly
                // fall. "PT1H30M" passes, while "PT30M1H" or a repeated unit as in "PT1M2M"
                // throws.
                if (lastUnit != null && lastUnit <= unit) {
                    throw IllegalArgumentException("Unexpected order of duration components")
                }

                val dotIndex: Int = numberString.indexOf('.')

                // Only seconds take a fraction, and only with a digit before the dot. "PT1.5S"
                // adds one second through m and then adds the fraction separately. "PT.5S" and
                // "PT1.5M" go to the else branch, where i fails with NumberFormatException.
                if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                    val intPartString: String = numberString.substring(0, dotIndex)
                    val withSeconds = DurationArithmetic.plus(result, m(i(intPartString), unit))

                    // The fraction keeps its leading dot, so ".5" parses as 0.5.
                    val fracString: String = numberString.substring(dotIndex)
                    val fracDouble = fracString.toDouble()

                    val fracNanos: Double = q_2.g(fracDouble, unit, DurationUnit.NANOSECONDS)
                    if (fracNanos.isNaN()) {
                        throw IllegalArgumentException("Duration value cannot be NaN.")
                    }

                    val fracNanosLong = fracNanos.roundToLong()
                    // Out of the nanosecond range the fraction is rounded to milliseconds instead
                    result = DurationArithmetic.plus(
                        withSeconds,
                        if (-4611686018426999999L <= fracNanosLong && fracNanosLong < 4611686018427000000L) {
                            g(fracNanosLong)
                        } else {
                            f(q_2.g(fracDouble, unit, DurationUnit.MILLISECONDS).roundToLong())
                        }
                    )
                } else {
                    result = DurationArithmetic.plus(result, m(i(numberString), unit))
                }
                lastUnit = unit
            }

            // The sign applies to the summed total, so "-P1DT2H" gives minus 26 hours.
            if (isNegative) {
                return DurationArithmetic.negate(result)
            }
            return result
        }

        /**
         * Returns the result of the task, or suspends until the task completes.
         */
        @JvmStatic
        fun <T> b(task: Task<T>, continuation: ContinuationImpl): Any? {
            // A finished task is answered at once without registering a listener. Its exception is
            // checked before cancellation, so a failed task rethrows its own exception rather than
            // a CancellationException.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // For an unfinished task, the continuation is wrapped in a j_2 object and a c_2
            // listener for it is registered on ListenerExecutors.executor. Whatever o() returns is
            // passed back to the caller.
            val cancellable = kotlinx.coroutines.j_2<T>(1, androidx.compose.animation.core.l_2.h(continuation))
            cancellable.p()
            task.addOnCompleteListener(ListenerExecutors.executor, com.google.gson.internal.c_2(cancellable))
            return cancellable.o()
        }

        /**
         * Builds the Opus codec initialization data from the identification header.
         */
        @JvmStatic
        fun c(preSkip: ByteArray): ArrayList<ByteArray> {
            /**
             * Get PreSkip value
             */

            val preSkipToLong = ((preSkip[11].toLong() and 0xFF) shl 8) or (preSkip[10].toLong() and 0xFF)

            /**
             * Pre-skip in nanoseconds at the 48 kHz sample rate
             */
            val defaultSkipSamples = ((preSkipToLong * 1000000000L) / 48000L)

            // The pre-skip is read little-endian from bytes 10 and 11, so the header needs at
            // least 12 bytes. A pre-skip of 312 samples gives 312 * 1000000000 / 48000 = 6500000
            // ns. Both longs are written in the platform's native byte order.
            val byteBuffer1 = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(defaultSkipSamples).array()

            // 80000000 ns is 80 ms.
            val seekPreRollSize = 80000000L
            val byteBuffer2 = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(seekPreRollSize).array()

            // The first entry is the caller's header array itself, not a copy, and it is followed
            // by the two 8-byte values.
            val initializationData = ArrayList<ByteArray>(3)

            //Codec header
            initializationData.add(preSkip)

            //Pre-skip in nanoseconds
            initializationData.add(byteBuffer1)

            //Seek pre-roll in nanoseconds
            initializationData.add(byteBuffer2)

            return initializationData
        }

        /**
         * Returns the ID of the current thread.
         */
        @JvmStatic
        fun d(): Long {
            return Thread.currentThread().id
        }

        /**
         * Encodes a millisecond value as a raw duration, tagged by the low bit.
         */
        @JvmStatic
        fun e(millis: Long): Long {
            // The low bit is always 1 here, while g leaves it 0: e(5) = 11 and g(5) = 10.
            // Millisecond values beyond ±4611686018427387903 would overflow the shift, which is
            // why f and m clamp before calling e.
            return (millis shl 1) + 1L
        }

        /**
         * Converts milliseconds to the packed form. Values whose nanosecond count stays inside the
         * checked bound are multiplied up and stored as nanoseconds, so f(1500) = g(1500000000) =
         * 3000000000. Larger values are clamped and kept as milliseconds through e.
         */
        @JvmStatic
        fun f(millis: Long): Long {
            if (-4611686018426L <= millis && millis < 4611686018427L) {
                return g(millis * 1000000)
            }
            return e(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }

        /**
         * Encodes a nanosecond value as a raw duration.
         */
        @JvmStatic
        fun g(nanos: Long): Long {
            // The shift doubles the value. The callers a, f and m pass only values inside the
            // bound each of them checks.
            return nanos shl 1
        }

        /**
         * Calculates the duration in microseconds of an Opus packet from its TOC byte and the byte after it.
         */
        @JvmStatic
        fun h(toc: Byte, nextByte: Byte): Long {
            val tocValue = toc.toInt() and 0xFF
            // The two low bits give the frame count: 0 means one frame, 1 or 2 mean two, and 3
            // means the count is in the low six bits of the next byte.
            val frameCountCode = toc.toInt() and 3
            val frameCount = if (frameCountCode == 0) {
                1
            } else if (frameCountCode == 1 || frameCountCode == 2) {
                2
            } else {
                nextByte.toInt() and 0x3F
            }
            // The top five bits choose the frame duration in microseconds. Values of 16 and above
            // give 2500 shifted left by the low two bits, 12 to 15 give 10000 or 20000, and values
            // below 12 give 10000, 20000, 40000 or, for index 3, 60000.
            val shiftedToc = tocValue shr 3
            val frameDurationIndex = shiftedToc and 3
            val frameDuration = if (shiftedToc >= 16) {
                2500 shl frameDurationIndex
            } else if (shiftedToc >= 12) {
                10000 shl (shiftedToc and 1)
            } else if (frameDurationIndex == 3) {
                60000
            } else {
                10000 shl frameDurationIndex
            }
            // For example, toc 0x01 has frame code 1, meaning two frames, and config 0, meaning
            // 10000, so the packet lasts 20000 µs.
            return frameCount.toLong() * frameDuration
        }

        /**
         * Parses a long, clamping values with more than 16 significant digits to the long range.
         */
        @JvmStatic
        fun i(value: String): Long {
            val length = value.length
            // A leading sign does not count toward the length check below.
            val start = if (length > 0 && value[0] in "+-") 1 else 0

            // Strings of more than 16 characters after the sign are scanned, with leading zeros
            // skipped. If every character is a digit and more than 16 significant digits remain,
            // the result saturates. "00000000000000000007" still parses as 7, while
            // "12345678901234567" returns Long.MAX_VALUE and "-12345678901234567" returns
            // Long.MIN_VALUE.
            if (length - start > 16) {
                var firstSignificant = start
                var onlyDigits = true
                for (index in start until length) {
                    val ch = value[index]
                    if (ch == '0') {
                        if (firstSignificant == index) {
                            firstSignificant++
                        }
                    } else if (ch !in '1'..'9') {
                        onlyDigits = false
                        break
                    }
                }
                if (onlyDigits && length - firstSignificant > 16) {
                    return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                }
            }
            // A '+' followed by a digit is stripped before toLong.
            if (value.startsWith("+") && length > 1) {
                val ch = value[1]
                if (ch in '0'..'9') {
                    return value.drop(1).toLong()
                }
            }
            return value.toLong()
        }

        /**
         * Reads the PCR value from a transport stream packet, or returns the unset time value.
         */
        @JvmStatic
        fun j(buffer: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
            // Moves the buffer to the packet start, so its previous position is not kept.
            buffer.setPosition(startOfPacket)
            // Fewer than five bytes cannot hold the 4-byte header plus the adaptation field length
            // byte.
            if (buffer.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val tsPacketHeader: Int = buffer.readInt()
            // Transport error indicator
            if ((tsPacketHeader and 0x800000) != 0) {
                return -9223372036854775807L
            }
            // The PID is taken from bits 8 to 20 of the header. A header of 0x47010030 gives
            // (0x47010030 and 0x1FFF00) shr 8 = 0x100 = 256, and its 0x20 bit marks an adaptation
            // field.
            if (((tsPacketHeader and 0x1FFF00) shr 8) != pcrPid) {
                return -9223372036854775807L
            }
            // Adaptation field present, long enough, with the PCR flag set
            if ((tsPacketHeader and 0x20) != 0 && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7
                && (buffer.readUnsignedByte() and 0x10) == 16
            ) {
                // The buffer advances only as far as the checks succeed: the flags byte is read
                // only when the field length is at least 7 and seven bytes remain. Only the 33-bit
                // PCR base is assembled, from the first five bytes, where the top bit of the fifth
                // byte is its lowest bit. The sixth byte is not used.
                val pcrBytes = ByteArray(6)
                buffer.readBytes(0, pcrBytes, 6)
                return ((pcrBytes[0].toLong() and 0xFF) shl 25) or ((pcrBytes[1].toLong() and 0xFF) shl 17) or
                        ((pcrBytes[2].toLong() and 0xFF) shl 9) or ((pcrBytes[3].toLong() and 0xFF) shl 1) or
                        ((pcrBytes[4].toLong() and 0xFF) shr 7)
            }
            return -9223372036854775807L
        }

        /**
         * Always throws. Bit i of goldenMask marks element i as required and bit i of seen marks
         * it as read. For example, seen 0b101 with goldenMask 0b111 leaves 0b010, so element 1 is
         * named through getElementName.
         */
        @JvmStatic
        fun k(seen: Int, goldenMask: Int, descriptor: SerialDescriptor) {
            val fields = ArrayList<String>()

            // Bits set in the golden mask but not in the seen mask mark missing fields
            var missingFieldsMask = seen.inv() and goldenMask

            for (index in 0 until 32) {
                if ((missingFieldsMask and 1) != 0) {
                    fields.add(descriptor.getElementName(index))
                }
                missingFieldsMask = missingFieldsMask ushr 1
            }

            val serialName = descriptor.serialName
            // Exactly one missing field uses the singular message. Any other count, including
            // none, uses the list form.
            val message = if (fields.size == 1)
                m1_2.d(
                    StringBuilder("Field '"), fields[0],
                    "' is required for type with serial name '", serialName, "', but it was missing"
                )
            else "Fields $fields are required for type with serial name '$serialName', but they were missing"

            throw MissingFieldException(fields, message, null)
        }

        /**
         * Units up to SECONDS go straight to g without the range check that m applies; larger
         * units go through m.
         */
        @JvmStatic
        fun l(value: Int, unit: DurationUnit): Long {
            if (unit <= DurationUnit.SECONDS) {
                return g(q_2.i(value.toLong(), unit, DurationUnit.NANOSECONDS))
            }
            return m(value.toLong(), unit)
        }

        /**
         * Values within ±maxNsInUnit are stored as nanoseconds through g. Anything else goes
         * through e after the q_2.h result is clamped to ±4611686018427387903, the widest value
         * whose doubled form plus one still fits in a Long.
         */
        @JvmStatic
        fun m(value: Long, unit: DurationUnit): Long {
            val nanoseconds = DurationUnit.NANOSECONDS

            val maxNsInUnit = q_2.i(4611686018426999999L, nanoseconds, unit)

            if (-maxNsInUnit <= value && value <= maxNsInUnit) {
                return g(q_2.i(value, unit, nanoseconds))
            }
            return e(
                q_2.h(value, unit, DurationUnit.MILLISECONDS)
                    .coerceIn(-4611686018427387903L, 4611686018427387903L)
            )
        }

        @JvmStatic
        fun n() {
            throw UnsupportedOperationException()
        }
    }
}
