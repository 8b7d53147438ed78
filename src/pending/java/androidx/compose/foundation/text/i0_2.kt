/*
 * Acts as a one-argument function whose behavior is chosen by caseId. Case 0 builds a combined
 * style from a base style and up to three more styles, each gated by a bit of a state value. It
 * then rewrites every annotation of the argument's text through an a0_2 lambda that holds that
 * style, and stores the rebuilt text back on the argument. Every other caseId keeps an ObjectRef
 * pointing at the latest object from a supplier. When that object changes, the old registration is
 * dropped from the owner and the new one is registered.
 */
package androidx.compose.foundation.text

import androidx.compose.runtime.k3_2
import androidx.compose.ui.text.b_2
import androidx.compose.ui.text.e_2
import androidx.compose.ui.text.m_2
import androidx.lifecycle.v0_2
import kotlin.jvm.internal.Ref

class i0_2(
  val source: Any,
  val holder: Any,
  val owner: Any,
  val caseId: Int
) : (Any?) -> Any? {

  override operator fun invoke(arg1: Any?): Any? {
    when (this.caseId) {
      0 -> {
        val actionSource = arg1 as b0_2
        val d = this.holder as b_2.c_2<e_2>
        val a = d.a as e_2

        val linkStyles = a.a()
        val spanStyle: m_2? = linkStyles?.a

        val stateFlags: k3_2 = ((this.owner as x_2).b as k3_2)
        // Bits 1, 2 and 4 of l() each choose one more style from a.a(), and each chosen style is
        // merged onto the running result with c(). For example, l() = 5 reads start and hover but
        // leaves end null, so the chain is spanStyle.c(start), then .c(null), then .c(hover).
        val start = if ((stateFlags.l() and 1) != 0) {
          val linkStyles2 = (a as e_2).a()
          val style = linkStyles2?.b
          style
        } else {
          null
        }
        // When the running style is null, the next optional style simply takes its place, so any
        // of the four can be absent.
        val combined: m_2? = if (spanStyle != null) spanStyle.c(start) else start
        val end = if ((stateFlags.l() and 2) != 0) {
          val linkStyles3 = (a as e_2).a()
          val style = linkStyles3?.c
          style
        } else {
          null
        }
        val style: m_2? = if (combined != null) combined.c(end) else end
        val hover = if ((stateFlags.l() and 4) != 0) {
          val linkStyles4 = (a as e_2).a()
          val style = linkStyles4?.d
          style
        } else {
          null
        }
        val merged: m_2? = if (style != null) style.c(hover) else hover

        // One BooleanRef is created for each invocation and given to the lambda, so all
        // annotations in the loop below share the same instance.
        val isFocusedRef = Ref.BooleanRef()
        val lambda = a0_2(isFocusedRef, d, merged)

        val text = actionSource.a
        val builder = b_2.b_3(text)

        val annotations = builder.d
        val count = annotations.size
        var i = 0
        // The size is read once and entries are replaced in place by index, so the list never
        // grows or shrinks here.
        while (i < count) {
          val currentAnnotation = annotations[i]
          val invokeResult =
            lambda.invoke(currentAnnotation.a(Int.MIN_VALUE)) as b_2.c_2<*>
          val newTag = invokeResult.a
          val newStart = invokeResult.b
          val newEnd = invokeResult.c
          val newScope = invokeResult.d

          // Note the order in the rebuilt range: the scope comes second, before start and end,
          // unlike the order in which the lambda's result exposes them.
          annotations[i] =
            b_2.b_3.a_2(newTag, newScope, newStart, newEnd)
          i++
        }

        // The built result is written back only after every annotation has been rewritten.
        actionSource.b = builder.d()
        return Unit
      }

      else -> {
        val supplier = this.source as androidx.compose.foundation.w_2
        val newAdapter = supplier.invoke(arg1) as androidx.lifecycle.a0_2<Any?>

        val boolean = this.holder as Ref.ObjectRef<androidx.lifecycle.a0_2<Any?>?>
        // The check uses identity, so a supplier that returns the same instance as last time
        // leaves the registration untouched.
        if (boolean.element !== newAdapter) {
          val mVar = this.owner as androidx.lifecycle.c0_2<Any?>

          // On the first change the ref is still null, so there is nothing to unregister.
          if (boolean.element != null) {

            val oldAdapter = (boolean.element) as androidx.lifecycle.a0_2<Any?>
            // The lookup for the old object may find no entry, and then removal is skipped.
            val liveDataList = mVar.l.b(oldAdapter) as androidx.lifecycle.c0_2.a_2<Any?>?
            if (liveDataList != null) {
              liveDataList.b.i(liveDataList)
            }
          }

          // The ref is updated before the new registration, so the next call compares against the
          // new object.
          boolean.element = newAdapter
          val awaitingObserver = am.b_2(mVar, 1)
          mVar.l(newAdapter, v0_2(awaitingObserver))
        }
        return Unit
      }
    }
  }
}
