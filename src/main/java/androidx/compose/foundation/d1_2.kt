package androidx.compose.foundation

import android.content.Intent

import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.collagelib.CollageActivity
import com.elvalia.imagesharelib.ImageShareActivity

/**
 * Bundles many unrelated no-argument actions into one function type; caseIndex picks the branch in
 * invoke and captured is the single receiver that branch casts to its expected type. A captured
 * value of the wrong type fails with ClassCastException only when invoked. Split: cases 2 (the
 * share screen goes back to the home screen) and 11 (the collage's crop screen without a photo)
 * are here; the other cases wait in d1_2.2.kt.
 */
class d1_2
  (@JvmField val captured: Any?, @JvmField val caseIndex: Int) : () -> Any? {

  override fun invoke(): Any? {
    val c1 = captured
    when(caseIndex) {
            2 -> {
                val activity = c1 as ImageShareActivity
                    try {
                            val intent = Intent(activity, DripArtActivity::class.java)
                            val className = intent.component?.className
                            // Resolves the target class by name from the component of a throwaway
                            // intent, so a missing class is caught below instead of failing the
                            // launch.
                            val cls = if (className != null) Class.forName(className) else null
                            if (cls != null) {
                                val intent2 = Intent(activity.applicationContext, cls)
                                // Clears activities above an existing DripArtActivity instance
                                // rather than stacking a second copy.
                                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                activity.startActivity(intent2)
                            }
                        } catch (e: ClassNotFoundException) {
                            // A missing class is only logged; the share screen stays open and the
                            // action still returns Unit.
                            e.printStackTrace()
                        }
                    return Unit
                    }
            11 -> {
                (c1 as CollageActivity).removeCropFragment()
                return Unit
            }
    }
    return Unit
  }
}
