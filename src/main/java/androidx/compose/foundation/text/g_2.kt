package androidx.compose.foundation.text

import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * Callback selected by b, with c as the captured receiver; every branch returns Unit.
 */
class g_2(val c: Any?, val b: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        when (b) {
            8 -> {
                with(c as PhotoEditorFragment){
                    showPremiumScreen()

                }

            }
        }
        return Unit
    }
}
