/*
 * Converts saved or packed forms back into values: it splits a packed Long into a two-float n_2
 * and rebuilds a paragraph style from a nine-element list through several savers. The two
 * Throwable branches only cast and return Unit. Every branch casts o first, and b values of 3 or
 * more take the list branch.
 */
package androidx.compose.animation.core

import functions.UnaryCallback
import lang.UnitValue
import app.text.PlatformParagraphStyle
import platformtext.SaverRegistry
import textstyle.AlignmentValue
import textstyle.DirectionValue
import textstyle.HyphenationValue
import textstyle.IndentValue
import textstyle.LineBreakValue
import textstyle.LineHeightStyleValue
import textstyle.MotionValue
import units.PackedIntPairValue
import units.PackedTextUnit

/** Several one-argument callbacks in one class; [b] selects the behaviour. */
class b1_2(@JvmField val b: Int) : UnaryCallback {

    override fun invoke(o: Any?): Any? {
        return when (b) {
            0 -> {
                val packed = (o as PackedIntPairValue).packedValue
                // High 32 bits become the first float and low 32 bits the second, each read as a
                // signed Int. Packed 0x0000000300000005 gives n_2(3f, 5f), and a low half of
                // 0xFFFFFFFF gives -1f.
                n_2((packed shr 32).toInt().toFloat(), (packed and 0xffffffffL).toInt().toFloat())
            }
            1 -> {
                o as Throwable?
                UnitValue
            }
            2 -> {
                o as Throwable?
                UnitValue
            }
            else -> {
                // Restores a paragraph style from its saved list form.
                val list = o as List<*>
                // Alignment, direction, line height, line break and hyphens are required: a null
                // entry or null restore result fails at !!. Indent, platform style, line-height
                // style and motion may be null.
                val alignment = (list[0] as AlignmentValue?)!!
                val direction = (list[1] as DirectionValue?)!!
                val savedLineHeight = list[2]
                val lineHeightSaver = androidx.compose.ui.text.l_2.r
                // Unlike the optional entries below, a saved false here is not treated as absent
                // but passed to restore.
                val lineHeight = (if (savedLineHeight != null) {
                    lineHeightSaver.restore.invoke(savedLineHeight) as PackedTextUnit?
                } else {
                    null
                })!!
                val savedIndent = list[3]
                val indentSaver = androidx.compose.ui.text.l_2.m
                // Both false and null mark an absent optional entry, and such entries never reach
                // the saver.
                val indent = if (savedIndent == false || savedIndent == null) {
                    null
                } else {
                    indentSaver.restore.invoke(savedIndent) as IndentValue?
                }
                val savedPlatformStyle = list[4]
                val platformStyleSaver = SaverRegistry.paragraphStyleSaver
                val platformStyle = if (savedPlatformStyle == false || savedPlatformStyle == null) {
                    null
                } else {
                    platformStyleSaver.restore.invoke(savedPlatformStyle) as PlatformParagraphStyle?
                }
                val savedLineHeightStyle = list[5]
                val lineHeightStyleSaver = androidx.compose.ui.text.l_2.v
                val lineHeightStyle = if (savedLineHeightStyle == false || savedLineHeightStyle == null) {
                    null
                } else {
                    lineHeightStyleSaver.restore.invoke(savedLineHeightStyle) as LineHeightStyleValue?
                }
                val savedLineBreak = list[6]
                val lineBreakSaver = SaverRegistry.lineBreakSaver
                val lineBreak = (if (savedLineBreak == false || savedLineBreak == null) {
                    null
                } else {
                    lineBreakSaver.restore.invoke(savedLineBreak) as LineBreakValue?
                })!!
                val hyphens = (list[7] as HyphenationValue?)!!
                val savedMotion = list[8]
                val motionSaver = SaverRegistry.motionSaver
                val motion = if (savedMotion != false && savedMotion != null) {
                    motionSaver.restore.invoke(savedMotion) as MotionValue?
                } else {
                    null
                }
                // Arguments go in list order, with the wrapper types unwrapped to their value or
                // packedValue fields.
                androidx.compose.ui.text.i(
                    alignment.value,
                    direction.value,
                    lineHeight.packedValue,
                    indent,
                    platformStyle,
                    lineHeightStyle,
                    lineBreak.value,
                    hyphens.value,
                    motion
                )
            }
        }
    }
}
