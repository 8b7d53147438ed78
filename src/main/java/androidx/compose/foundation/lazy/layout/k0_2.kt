package androidx.compose.foundation.lazy.layout



import com.elvalia.imagefilterlib.FilterFragmentResultData
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.action.Action






/**
 * Shared callback that dispatches on b: each value of b fixes the type expected for c and for the
 * argument, and a wrong pairing fails with a ClassCastException at the cast. Any b above 21 falls
 * to the last branch, which expects a PhotoActivity and a GalleryFragmentResult.
 */
class k0_2(@JvmField val c: Any?, @JvmField val b: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (b) {
            9 -> {
                val result = p1 as FilterFragmentResultData
                (c as PhotoEditorFragment).apply {
                    currentAction = Action.FILTER
                    PhotoEditorAnalytics.trackApply(lastModuleName, lastModuleRef)
                    setBitmap(result.bitmap)
                    closeFragment(true)
                }
                return Unit
            }
            13 -> {
                val throwable = p1 as Throwable
                (c as Function1<Exception, Any?>?)?.invoke(throwable as Exception)
                // Always returns true after passing the throwable to the optional handler. A
                // Throwable that is not an Exception fails the cast.
                return true
            }
        }
        return Unit
    }
}
