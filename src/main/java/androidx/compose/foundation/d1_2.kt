package androidx.compose.foundation

import com.elvalia.collagelib.CollageActivity

/**
 * Bundles many unrelated no-argument actions into one function type; caseIndex picks the branch in
 * invoke and captured is the single receiver that branch casts to its expected type. A captured
 * value of the wrong type fails with ClassCastException only when invoked. Split: case 11 (the
 * collage's crop screen without a photo) is here; the other cases wait in d1_2.2.kt.
 */
class d1_2
  (@JvmField val captured: Any?, @JvmField val caseIndex: Int) : () -> Any? {

  override fun invoke(): Any? {
    val c1 = captured
    when(caseIndex) {
            11 -> {
                (c1 as CollageActivity).removeCropFragment()
                return Unit
            }
    }
    return Unit
  }
}
