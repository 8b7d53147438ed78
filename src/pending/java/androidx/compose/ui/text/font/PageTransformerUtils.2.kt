// The rest of androidx.compose.ui.text.font.PageTransformerUtils (see PageTransformerUtils.kt):
// its companion's helpers (string checks, byte sources, the interstitial call), which wait for
// the classes they use.
package androidx.compose.ui.text.font

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.layout.l0_2
import androidx.compose.foundation.lazy.layout.o0_2
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import buffers.DataSource
import callbacks.CallbackAction
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.material.textfield.q_2
import com.google.firebase.sessions.y_2
import com.telriro.premiumhelper.PremiumHelper
import handlers.CallbackHandler
import hex.HexDigits
import interstitial.InterstitialManager
import java.nio.ByteBuffer
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import listeners.InterstitialListener
import segments.Segment
import segments.SegmentSentinel
import sources.ByteSource
import sources.CompositeByteSource
import sqlite.SqliteDb

class PageTransformerUtils {

    companion object {
        fun containsLongString(list: ArrayList<*>): Boolean {
            // Throws ClassCastException for a non-String element. The threshold is 1024 chars.
            return list.any { (it as String).length >= 1024 }
        }

        fun containsLetterOrNonAscii(s: String): Boolean {
            for (i in 0 until s.length) {
                val c = s[i]
                // Any char with code 128 or above counts, even if it is not a letter.
                if (c.code >= 128 || Character.isLetter(c)) {
                    return true
                }
            }
            return false
        }

        // Appends the short class name followed by '{' and the identity hash in hex
        fun appendShortClassTag(builder: StringBuilder, o: Any?) {
            if (o == null) {
                builder.append("null")
                return
            }
            var simpleName = o.javaClass.simpleName
            // An anonymous class has an empty simpleName, so the name after the last dot is used.
            // "a.b.Foo$1" gives "Foo$1". No closing brace is appended.
            if (simpleName.length <= 0) {
                simpleName = o.javaClass.name
                val lastIndexOf = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(o)))
        }

        fun bytesToHex(byte: Byte): String {
            val digits = HexDigits.chars
            // High nibble first, then low. The mask drops the sign extension, so byte -85 (0xAB)
            // picks indexes 10 and 11.
            return charArrayOf(digits[byte.toInt() shr 4 and 0xf], digits[byte.toInt() and 0xf]).concatToString()
        }

        fun getLastInsertRowId(database: SqliteDb): Long {
            val changes = database.query("SELECT changes()").use { cursor ->
                cursor.step()
                cursor.getLong(0)
            }
            // When the last statement changed no rows, -1 is returned instead of an older rowid.
            if (changes.toInt() == 0) return -1
            return database.query("SELECT last_insert_rowid()").use { cursor2 ->
                cursor2.step()
                cursor2.getLong(0)
            }
        }

        fun isSentinel(o: Any?): Boolean = o === SegmentSentinel.CLOSED

        fun requireSegment(o: Any?): Segment? {
            // CLOSED marks the absence of a segment. Asking it for one throws
            // IllegalStateException.
            if (o === SegmentSentinel.CLOSED) error("Does not contain segment")
            return o as Segment?
        }

        // State of an incomplete UTF-8 sequence at the end of the range, or -1 if malformed
        fun decodeUtf8Partial(buffer: ByteArray, start: Int, end: Int): Int {
            // Reads the lead byte just before start, so start must be at least 1. The state xors
            // each byte shifted 8 bits further than the one before.
            val b0 = buffer[start - 1]
            return when (end - start) {
                0 -> if (b0 > -12) -1 else b0.toInt()
                1 -> decodeUtf8Pair(b0.toInt(), buffer[start].toInt())
                2 -> {
                    val b1 = buffer[start].toInt()
                    val b2 = buffer[start + 1].toInt()
                    // A valid continuation byte is -128..-65 when read as a signed byte.
                    if (b0 > -12 || b1 > -65 || b2 > -65) -1
                    else b0.toInt() xor (b1 shl 8) xor (b2 shl 16)
                }
                else -> throw AssertionError()
            }
        }

        fun decodeUtf8Pair(b0: Int, b1: Int): Int {
            return if (b0 > -12 || b1 > -65) -1
            else b0 xor (b1 shl 8)
        }

        // Returns 0 when the range is valid UTF-8, -1 when it is malformed,
        // otherwise the state of a sequence cut off at the end
        fun validateUtf8(data: ByteArray, offset: Int, length: Int): Int {
            var i = offset
            // length is the exclusive end index, not a count. A range that is all ASCII returns 0
            // here.
            while (i < length && data[i] >= 0) i++
            if (i >= length) return 0
            while (i < length) {
                val b = data[i++]
                if (b >= 0) continue

                if (b < -32) {
                    if (i >= length) return b.toInt()
                    // Leads below -62 (0xC0, 0xC1) could only form overlong two-byte encodings.
                    if (b < -62 || data[i++] > -65) return -1
                } else if (b < -16) {
                    // Returns the partial state when fewer than two bytes follow the lead.
                    if (i >= length - 1) return decodeUtf8Partial(data, i, length)
                    val b1 = data[i++].toInt()
                    // 0xE0 followed by less than 0xA0 is overlong. 0xED followed by 0xA0 or more
                    // encodes a surrogate.
                    if (b1 > -65 || b == (-32).toByte() && b1 < -96 ||
                        b == (-19).toByte() && b1 >= -96 || data[i++] > -65) return -1
                } else {
                    if (i >= length - 2) return decodeUtf8Partial(data, i, length)
                    val b1 = data[i++].toInt()
                    // The shift test rejects overlong 0xF0 sequences and code points above
                    // U+10FFFF.
                    if (b1 <= -65 && (b.toInt() shl 28) + (b1 + 112) shr 30 == 0 && data[i++] <= -65
                            && data[i++] <= -65) continue
                    return -1
                }
            }
            return 0
        }

        // Passes the readable bytes of the head segment to the block and skips what it consumed
        fun readFromHead(source: DataSource, block: (ByteBuffer) -> Unit) {
            val buffer = source.buffer
            if (buffer.exhausted()) {
                throw IllegalArgumentException("Buffer is empty")
            }
            val head = buffer.head!!
            val pos = head.pos
            // Only the head segment is exposed. The block reports consumption by advancing the
            // ByteBuffer position.
            val byteBuffer = ByteBuffer.wrap(head.data, pos, head.limit - pos)
            block(byteBuffer)
            val read = byteBuffer.position() - pos
            if (read != 0) {
                if (read < 0) {
                    throw IllegalStateException("Returned negative read bytes count")
                }
                if (read > head.size()) {
                    throw IllegalStateException("Returned too many bytes")
                }
                buffer.skip(read.toLong())
            }
        }

        fun rangeEquals(
            bytesA: ByteArray, offsetA: Int, bytesB: ByteArray, offsetB: Int, count: Int
        ) = (0 until count).all { bytesA[offsetA + it] == bytesB[offsetB + it] }

        /**
         * Example: 0x11223344 becomes 0x44332211.
         */
        fun reverseBytes(value: Int) = (value and 0x000000FF shl 24) or
                (value and 0x0000FF00 shl 8) or
                (value and 0x00FF0000 ushr 8) or
                (value and -0x1000000 ushr 24)

        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // The `or` binds tighter than `<`, so a negative offset or byteCount fails. Comparing
            // size - offset avoids overflow in offset + byteCount.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        fun intToHex(value: Int): String {
            // Zero returns early so the result always has at least one digit. Leading zeros are
            // stripped, so 0x1F gives two digits.
            if (value == 0) return "0"
            val digits = HexDigits.chars
            val result = CharArray(8)
            result[0] = digits[value shr 28 and 0xf]
            result[1] = digits[value shr 24 and 0xf]
            result[2] = digits[value shr 20 and 0xf]
            result[3] = digits[value shr 16 and 0xf]
            result[4] = digits[value shr 12 and 0xf]
            result[5] = digits[value shr 8 and 0xf]
            result[6] = digits[value shr 4 and 0xf]
            result[7] = digits[value and 0xf]
            var index = 0
            while (index < 8 && result[index] == '0') index++
            return result.concatToString(index, 8)
        }

        // Difference of two values in the given unit, splitting at milliseconds when the subtraction overflows
        fun subtractDurations(left: Long, right: Long, unit: DurationUnit): Duration {
            val result = left - right
            // Overflow happened when the result's sign differs from left's and matches right's.
            if ((result xor left) and (result xor right).inv() < 0L) {
                if (unit < DurationUnit.MILLISECONDS) {
                    val unitsInMilli = q_2.h(1L, DurationUnit.MILLISECONDS, unit)
                    // Splitting keeps each part in range. With 1_000_000 units per millisecond,
                    // left 2_500_003 and right -1_000_001 give 3 ms plus 4 units.
                    val resultMillis = left / unitsInMilli - right / unitsInMilli
                    val resultUnits = left % unitsInMilli - right % unitsInMilli
                    return resultMillis.toDuration(DurationUnit.MILLISECONDS) + resultUnits.toDuration(unit)
                }
                // The overflowed result has the wrong sign, so negating its infinity gives the
                // true sign.
                return -signedInfinity(result)
            }
            return result.toDuration(unit)
        }

        fun signedInfinity(value: Long): Duration =
            if (value < 0L) -Duration.INFINITE else Duration.INFINITE

        fun combineSources(left: ByteSource, right: ByteSource): ByteSource {
            // An empty side is dropped, so CompositeByteSource only ever gets two non-empty
            // sources.
            if (left.isEmpty()) return right
            if (right.isEmpty()) return left
            return CompositeByteSource(listOf(left, right))
        }

        fun computeFontFlags(
            bits: FontWeight,
            style: Int,
        ): Int {
            // Returns 0 for neither, 1 for heavy only, 2 for italic only and 3 for both.
            val heavyWeight = if (bits >= FontWeight.h) 1 else 0
            val italic = if (style == 1) 1 else 0
            return if (heavyWeight != italic) {
                if (heavyWeight == 1) 1 else 2
            } else {
                if (italic != 1) 0 else 3
            }
        }
        fun showInterstitialAd(
            activity: FragmentActivity,
            adCallbacks: FullScreenContentCallback,
            action: (Any?) -> Unit
        ){
            val callbackInvoker = l0_2(adCallbacks, 8)
            val callbackAction = CallbackAction(adCallbacks, 22)
            val callbackHandler = CallbackHandler(callbackAction, 15)
            val resultHandler = o0_2(action, 25)
            val invokerWrapper = y_2(callbackInvoker, 8)
            val listener = InterstitialListener(invokerWrapper, callbackHandler, resultHandler)
            (PremiumHelper.getInstance().adManager.interstitialManager as InterstitialManager)
                .showInterstitial(activity, listener)
        }
    }

}
