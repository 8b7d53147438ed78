package androidx.compose.foundation.pager

import android.view.View
import com.elvalia.collagelib.CollageEditFragment

/**
 * One shared one-argument callback keyed by lambdaId; t and target are cast to the types the
 * chosen branch expects. Split: the last branch (the collage's save failed) is here; the others
 * wait in s0_2.2.kt.
 */
class s0_2(val target: Any?, val lambdaId: Int) : (Any?) -> Any? {

    override fun invoke(t: Any?): Any? {
        when (lambdaId) {
            else -> {
                // On an error the progress view is hidden; the error itself is not used.
                val error = t as Throwable
                (target as CollageEditFragment).binding.loadingView.visibility = View.GONE
            }
        }

        return Unit
    }
}
