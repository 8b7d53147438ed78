/*
 * Rotates ViewPager pages as the faces of a cube, and gathers standalone helpers in the companion:
 * string checks, a class-and-hash tag writer, UTF-8 validation that reports a sequence cut off at
 * the end of a range, byte comparison and reversal, a bounds check, a signed infinite Duration and
 * the light or dark UI mode. The transform works on each page alone and keeps no state between
 * calls. The helpers share no state, but validateUtf8 hands cut-off tails to decodeUtf8Partial,
 * which passes one-follower tails to decodeUtf8Pair.
 */
package androidx.compose.ui.text.font

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewpager.widget.ViewPager
import kotlin.time.Duration
import com.telriro.premiumhelper.util.theme.UiMode

/**
 * The stories' cube page turn, its companion's string and byte helpers, and the premium screens'
 * UI mode (the rest of the companion waits in src/pending/java, PageTransformerUtils.2.kt).
 */
class PageTransformerUtils : ViewPager.PageTransformer {

    /**
     * Positions outside -1..1 are clamped first, so pages further away get the same fully turned,
     * hidden state as the neighbouring ones.
     */
    override fun transformPage(page: View, position: Float) {
        var pos = position
        if (position < -1) {
            pos = -1f;
        } else if (position > 1) {
            pos = 1f;
        }
        val pageWidth: Int = page.width.toInt()
        // Every transform property is reset before the cube values are set, so values left on a
        // reused page by earlier calls do not carry over.
        page.rotationX = 0.0f;
        page.rotationY = 0.0f;
        page.rotation = 0.0f;
        page.scaleX = 1.0f;
        page.scaleY = 1.0f;
        page.pivotX = 0.0f;
        page.pivotY = 0.0f;
        page.translationY = 0.0f;
        page.translationX = 0.0f;
        // Only pages strictly between -1 and 1 stay visible, so a clamped off-screen page gets
        // alpha 0.
        page.alpha = if (pos <= -1.0f || pos >= 1.0f) 0.0f else 1.0f;
        page.isEnabled = false
        // Camera distance is twenty times the page width, e.g. 21600 for a 1080-pixel page.
        page.cameraDistance = (pageWidth * 20).toFloat();
        // A page left of center (pos < 0) turns about its right edge and one right of center turns
        // about its left edge, so the two pages meet at their shared edge.
        page.pivotX = if (pos < 0) page.width.toFloat() else .0f
        page.pivotY = page.height * 0.5f
        // Rotation is proportional to the offset: pos -0.5 gives -45 degrees and pos 1 a full
        // 90-degree turn.
        page.rotationY = 90f * pos
    }

    companion object {
        fun containsLongString(list: ArrayList<*>): Boolean {
            // Each element is cast to String, so a non-String element throws ClassCastException;
            // an empty list gives false, and a string of exactly 1024 characters already counts.
            return list.any { (it as String).length >= 1024 }
        }

        fun containsLetterOrNonAscii(s: String): Boolean {
            for (i in 0 until s.length) {
                val c = s[i]
                // Any char code of 128 or above counts whatever its category; an empty string
                // gives false.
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
            // Anonymous classes have an empty simple name, so the full name is cut after its last
            // dot, e.g. pkg.Outer$1 becomes Outer$1.
            if (simpleName.length <= 0) {
                simpleName = o.javaClass.name
                val lastIndexOf = simpleName.lastIndexOf('.')
                if (lastIndexOf > 0) {
                    simpleName = simpleName.substring(lastIndexOf + 1)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            // The identity hash is used instead of hashCode, so an overridden hashCode does not
            // change the tag.
            builder.append(Integer.toHexString(System.identityHashCode(o)))
        }

        // State of an incomplete UTF-8 sequence at the end of the range, or -1 if malformed
        fun decodeUtf8Partial(buffer: ByteArray, start: Int, end: Int): Int {
            // The lead byte sits just before start, so start must be at least 1; start..end holds
            // the zero to two bytes after it, and any more raises AssertionError.
            val b0 = buffer[start - 1]
            return when (end - start) {
                // Bytes are signed, so a lead above -12 (0xF4) cannot start a sequence and gives
                // -1; a valid lone lead is returned as its own negative value.
                0 -> if (b0 > -12) -1 else b0.toInt()
                1 -> decodeUtf8Pair(b0.toInt(), buffer[start].toInt())
                2 -> {
                    val b1 = buffer[start].toInt()
                    val b2 = buffer[start + 1].toInt()
                    // -65 is 0xBF, the largest continuation byte, so a follower above it is
                    // malformed; a valid tail is packed with the lead in the lowest byte.
                    if (b0 > -12 || b1 > -65 || b2 > -65) -1
                    else b0.toInt() xor (b1 shl 8) xor (b2 shl 16)
                }
                else -> throw AssertionError()
            }
        }

        fun decodeUtf8Pair(b0: Int, b1: Int): Int {
            // Same checks as the two-follower case of decodeUtf8Partial, with b1 shifted into the
            // second byte.
            return if (b0 > -12 || b1 > -65) -1
            else b0 xor (b1 shl 8)
        }

        // Returns 0 when the range is valid UTF-8, -1 when it is malformed,
        // otherwise the state of a sequence cut off at the end
        fun validateUtf8(data: ByteArray, offset: Int, length: Int): Int {
            // Leading ASCII bytes, which are non-negative as signed bytes, are skipped first, and
            // a range of ASCII only returns 0 at once.
            var i = offset
            while (i < length && data[i] >= 0) i++
            if (i >= length) return 0
            while (i < length) {
                val b = data[i++]
                if (b >= 0) continue

                // A lead below -32 (0xE0) starts a two-byte sequence; a lead below -62 (0xC2)
                // would be overlong, and the follower must be at most -65.
                if (b < -32) {
                    if (i >= length) return b.toInt()
                    if (b < -62 || data[i++] > -65) return -1
                } else if (b < -16) {
                    // Fewer than two followers remain, so the state of the cut-off sequence is
                    // returned instead of -1.
                    if (i >= length - 1) return decodeUtf8Partial(data, i, length)
                    val b1 = data[i++].toInt()
                    if (b1 > -65 || b == (-32).toByte() && b1 < -96 ||
                        b == (-19).toByte() && b1 >= -96 || data[i++] > -65) return -1
                } else {
                    if (i >= length - 2) return decodeUtf8Partial(data, i, length)
                    val b1 = data[i++].toInt()
                    // Four-byte lead: the shifted sum tests the lead and second byte together for
                    // an in-range code point, then both remaining bytes must be continuation
                    // bytes.
                    if (b1 <= -65 && (b.toInt() shl 28) + (b1 + 112) shr 30 == 0 && data[i++] <= -65
                            && data[i++] <= -65) continue
                    return -1
                }
            }
            return 0
        }

        /**
         * True for count 0; both ranges must lie inside their arrays, or indexing throws.
         */
        fun rangeEquals(
            bytesA: ByteArray, offsetA: Int, bytesB: ByteArray, offsetB: Int, count: Int
        ) = (0 until count).all { bytesA[offsetA + it] == bytesB[offsetB + it] }

        /**
         * Swaps byte order, e.g. 0x11223344 becomes 0x44332211; ushr keeps the top byte from
         * sign-extending.
         */
        fun reverseBytes(value: Int) = (value and 0x000000FF shl 24) or
                (value and 0x0000FF00 shl 8) or
                (value and 0x00FF0000 ushr 8) or
                (value and -0x1000000 ushr 24)

        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // offset or byteCount is negative exactly when either value is, through its sign bit,
            // and size - offset avoids the overflow offset + byteCount could hit; size 10, offset
            // 4, byteCount 7 throws since 6 < 7.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Zero counts as positive and gives positive infinity.
         */
        fun signedInfinity(value: Long): Duration =
            if (value < 0L) -Duration.INFINITE else Duration.INFINITE

        /**
         * Values 1 and 2 of the app's night mode force the mode. Any other value follows the
         * system night-mode flag.
         */
        fun getUiMode(context: Context): UiMode = when (AppCompatDelegate.getDefaultNightMode()) {
            1 -> UiMode.LIGHT
            2 -> UiMode.DARK
            else -> if ((context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES
            ) {
                // The mask keeps only the night bits of uiMode, so other configuration bits do not
                // affect the result.
                UiMode.DARK
            } else {
                UiMode.LIGHT
            }
        }
    }
}
