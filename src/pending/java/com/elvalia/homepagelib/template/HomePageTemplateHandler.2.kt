// The rest of HomePageTemplateHandler (see HomePageTemplateHandler.kt): case 1 (the text editor's
// background colour: TextEditorFragment holds no setBackgroundColorData, getActiveTextId or
// textStyleViewModel) and cases 2 and 3 (the server-driven screen's composables, whose view model
// and delegates b_2, c_2, d_2 are in no file).
package com.elvalia.homepagelib.template

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivity
import com.telriro.premiumhelper.serverdriven.ui.b_2
import com.telriro.premiumhelper.serverdriven.ui.c_2

/**
 * Adapts a two-argument function call to one of several actions chosen by caseIndex. Target is
 * cast to the type each action needs only when invoked, so a mismatched target fails with
 * ClassCastException at call time, not at construction.
 */
class HomePageTemplateHandler(val target: Any?, val caseIndex: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (caseIndex) {
            // Case 1 uses only first, which must be a TextStyleColorBackgroundData; second is
            // ignored.
            1 -> onColorBackgroundSelected(first as TextStyleColorBackgroundData)
            // Cases 2 and above treat first and second as the caller's Composer and changed flags.
            2 -> runComposable({ ServerDrivenContent(target as ServerDrivenActivity) }, first, second)
            else -> runComposable({
                // Every caseIndex other than 1 and 2, including 0 and negative values, lands here;
                // the cast checks only that target is a Map, not its key or value types.
                @Suppress("UNCHECKED_CAST")
                com.evritec.composeremote.component.a(target as Map<String, Any?>)
            }, first, second)
        }
    }

    private fun onColorBackgroundSelected(textStyleColorBackgroundData: TextStyleColorBackgroundData) {
        val fragment = target as TextEditorFragment
        // The preview is updated before the view model; the view model call is skipped when
        // textStyleViewModel is null.
        fragment.binding.previewText.setBackgroundColorData(textStyleColorBackgroundData)
        fragment.textStyleViewModel?.updateColorBackground(
            fragment.binding.previewText.getActiveTextId(), textStyleColorBackgroundData
        )
    }

    // A composable lambda compiles to (Composer, Int) -> Unit, so it is run with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(content: @Composable () -> Unit, composer: Any?, changed: Any?) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}

@Composable
private fun ServerDrivenContent(activity: ServerDrivenActivity) {
    val application: Application = activity.application
    // viewModel returns the instance already held by the current ViewModelStoreOwner on later
    // recompositions, so the b_2 factory is only used to create it the first time.
    val viewModel: c_2 = viewModel(factory = b_2(application))
    com.telriro.premium.delegate.d_2(activity, viewModel.d, com.telriro.premium.delegate.c_2())
    // collectAsStateWithLifecycle collects f only while the lifecycle is at least STARTED, and
    // reading value here recomposes this function when f emits.
    com.telriro.premiumhelper.serverdriven.ui.a(viewModel.f.collectAsStateWithLifecycle().value)
}
