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

    /**
     * The two hex helpers index HexDigits.chars with a masked nibble, so that table must cover
     * indexes 0 to 15.
     */
    companion object {
        /**
         * Always two characters, keeping a leading zero: byte 5 picks indexes 0 and 5.
         */
        fun bytesToHex(byte: Byte): String {
            val digits = HexDigits.chars
            // High nibble first, then low. The mask drops the sign extension, so byte -85 (0xAB)
            // picks indexes 10 and 11.
            return charArrayOf(digits[byte.toInt() shr 4 and 0xf], digits[byte.toInt() and 0xf]).concatToString()
        }

        /**
         * changes() decides whether last_insert_rowid() is meaningful, and each query's cursor is
         * closed by use even when step or getLong throws.
         */
        fun getLastInsertRowId(database: SqliteDb): Long {
            val changes = database.query("SELECT changes()").use { cursor ->
                cursor.step()
                cursor.getLong(0)
            }
            // When the last statement changed no rows, -1 is returned instead of an older rowid.
            if (changes.toInt() == 0) return -1
            // Reached only after a statement changed rows: after a one-row insert changes is 1, so
            // that row's rowid is returned.
            return database.query("SELECT last_insert_rowid()").use { cursor2 ->
                cursor2.step()
                cursor2.getLong(0)
            }
        }

        fun isSentinel(o: Any?): Boolean = o === SegmentSentinel.CLOSED

        /**
         * Null comes back as null, and any other value that is not a Segment fails the cast with
         * ClassCastException.
         */
        fun requireSegment(o: Any?): Segment? {
            // CLOSED marks the absence of a segment. Asking it for one throws
            // IllegalStateException.
            if (o === SegmentSentinel.CLOSED) error("Does not contain segment")
            return o as Segment?
        }

        // Passes the readable bytes of the head segment to the block and skips what it consumed
        fun readFromHead(source: DataSource, block: (ByteBuffer) -> Unit) {
            // Reads source.buffer directly without filling it, so a source whose buffer is empty
            // is rejected.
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
            // wrap with an offset keeps array indexes, so position minus pos is the count
            // consumed: with pos 10 and 8 bytes read, position ends at 18 and read is 8.
            val read = byteBuffer.position() - pos
            if (read != 0) {
                if (read < 0) {
                    throw IllegalStateException("Returned negative read bytes count")
                }
                // Both checks run before skip, so a rejected count leaves the buffer unchanged.
                if (read > head.size()) {
                    throw IllegalStateException("Returned too many bytes")
                }
                buffer.skip(read.toLong())
            }
        }

        /**
         * Negative values print as their 32-bit pattern, since each shift is masked to a nibble:
         * -1 gives eight copies of the character at index 15.
         */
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
            // The trim compares with the character '0', so it relies on index 0 of the table being
            // that character. index stays below 8 because zero returned early.
            while (index < 8 && result[index] == '0') index++
            return result.concatToString(index, 8)
        }

        // Difference of two values in the given unit, splitting at milliseconds when the subtraction overflows
        fun subtractDurations(left: Long, right: Long, unit: DurationUnit): Duration {
            val result = left - right
            // Overflow happened when the result's sign differs from left's and matches right's.
            if ((result xor left) and (result xor right).inv() < 0L) {
                // Only units finer than a millisecond are split, since the span can still fit a
                // Long in milliseconds. Coarser units go to an infinite Duration.
                if (unit < DurationUnit.MILLISECONDS) {
                    val unitsInMilli = q_2.h(1L, DurationUnit.MILLISECONDS, unit)
                    // Splitting keeps each part in range. With 1_000_000 units per millisecond,
                    // left 2_500_003 and right -1_000_001 give 3 ms plus 4 units.
                    val resultMillis = left / unitsInMilli - right / unitsInMilli
                    // Remainders keep their dividend's sign, so this difference stays below twice
                    // the units per millisecond and cannot overflow.
                    val resultUnits = left % unitsInMilli - right % unitsInMilli
                    return resultMillis.toDuration(DurationUnit.MILLISECONDS) + resultUnits.toDuration(unit)
                }
                // The overflowed result has the wrong sign, so negating its infinity gives the
                // true sign.
                return -signedInfinity(result)
            }
            return result.toDuration(unit)
        }

        /**
         * Order is kept, left before right. When both sides are empty, right is returned.
         */
        fun combineSources(left: ByteSource, right: ByteSource): ByteSource {
            // An empty side is dropped, so CompositeByteSource only ever gets two non-empty
            // sources.
            if (left.isEmpty()) return right
            if (right.isEmpty()) return left
            return CompositeByteSource(listOf(left, right))
        }

        /**
         * Weights at or above FontWeight.h count as heavy, and style counts as italic only when it
         * equals 1. The result equals heavyWeight plus twice italic.
         */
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
        /**
         * Wraps the content callbacks and the action into one InterstitialListener and passes it,
         * with the activity, to the singleton's interstitial manager. adCallbacks feeds two
         * separate wrappers.
         */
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
            // The manager is cast to InterstitialManager below, so another manager type throws
            // ClassCastException before anything is shown.
            val listener = InterstitialListener(invokerWrapper, callbackHandler, resultHandler)
            (PremiumHelper.getInstance().adManager.interstitialManager as InterstitialManager)
                .showInterstitial(activity, listener)
        }
    }

}
