/*
 * Acts as a two-case function. Case 0 draws a path for a link's text range, but only when the
 * scope's hovered key matches the current layout. It takes the link's range from TextLinkScope.c
 * and builds a path over that range. It then shifts the path by a translation matrix, wraps the
 * path in o0_2, and passes it to the draw scope. The other case forwards a category entity and the
 * argument to an insert action on the DAO and returns that action's result.
 */
package androidx.compose.foundation.text

import android.graphics.Matrix
import androidx.compose.runtime.m3_2
import androidx.compose.ui.graphics.s0_2
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.text.b_2
import androidx.compose.ui.text.e_2
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import z0.c0_2

class k0_2(
  val caseId: Int,
  val target: Any,
  val extra: Any
) : (Any?) -> Any? {

  override operator fun invoke(args: Any?): Any? {
    when (this.caseId) {
      0 -> {
        val drawScope = args as s0_2
        val textScope = this.target as TextLinkScope
        val isHovered = textScope.b
        val hoveredState = textScope.a
        val layoutResult = (hoveredState as m3_2<*>).value as c0_2?
        val hoverLayout = layoutResult?.a?.a

        // When b does not match the layout's key, currentLayout stays null and nothing is drawn.
        val currentLayout = if (isHovered == hoverLayout) {
          (hoveredState as m3_2<*>).value as c0_2?
        } else {
          null
        }
        var cachedPath: z_2? = null
        if (currentLayout != null) {
          val result = TextLinkScope.c(
            extra as b_2.c_2<e_2>,
            currentLayout
          )
          // A null range leaves cachedPath null, which skips drawing.
          if (result != null) {
            val startOffset = result.b
            val endOffset = result.c
            cachedPath = currentLayout
              .g(startOffset, endOffset)

            val startBox = currentLayout.a(startOffset)
            // endOffset - 1 addresses the last character inside the range, so this step assumes
            // the range is not empty.
            val endBox =
              currentLayout.a(endOffset - 1)

            val textDirection = currentLayout.b(startOffset)
            val lineHeight =
              currentLayout.b(endOffset - 1)
            // When both ends give the same b() value, left is the smaller a of the two boxes;
            // otherwise left is 0. For example, boxes with a = 40 and a = 10 give left = 10 on one
            // line, or 0 across lines.
            val isSingleLine =
              textDirection == lineHeight
            val left =
              if (isSingleLine) Math.min(startBox.a, endBox.a) else 0f
            val right: Float = startBox.b

            // Pack (left, top) as two floats and negate both via their sign bits
            var piece0 = (java.lang.Float.floatToRawIntBits(left)
              .toLong() and 4294967295L) shl 32
            piece0 = piece0 or (java.lang.Float.floatToRawIntBits(right)
              .toLong() and 4294967295L)

            // With left = 12 and startBox.b = 30, the translation becomes (-12, -30), which moves
            // that point to the origin.
            piece0 = piece0 xor -9223372034707292160L
            val currentMatrix = cachedPath.d
            // The matrix stored on the path is created on first use and reset on later uses, so
            // translations from earlier draws do not pile up.
            if (currentMatrix == null) {
              cachedPath.d = Matrix()
            } else {
              currentMatrix.reset()
            }

            val matrix = cachedPath
              .d!!
            matrix.setTranslate(
              java.lang.Float.intBitsToFloat(
                (piece0 shr 32)
                  .toInt()), java.lang.Float.intBitsToFloat(
                piece0.toInt()))

            val matrix2 = cachedPath.d!!
            // The transform is applied in place to the path's a, the same object that is wrapped
            // for drawing below.
            cachedPath.a.transform(matrix2)

          } else {
            cachedPath = null
          }
        }

        var drawPath: o0_2? = null
        if (cachedPath != null) {
          drawPath =
            o0_2(
              cachedPath)
        }
        if (drawPath != null) {
          // The path is handed to O0 first, and only then is i(true) called on the same scope.
          drawScope.O0(drawPath)
          drawScope.i(true)

        }
        return Unit
      }

      else -> {
        // Unlike case 0, this branch treats args as the c6.a_2 value and returns the insert
        // action's result unchanged.
        val entity = extra as StickerCategoryEntity
        val adapter = args as c6.a_2
        return StickerCategoryDao_Impl.insertCategoryAction(
          target as StickerCategoryDao_Impl,
          entity,
          adapter)
      }
    }
  }
}
