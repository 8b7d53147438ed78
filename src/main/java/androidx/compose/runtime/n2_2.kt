/*
 * Provides one function object that runs a different action depending on the code `b`, casting the
 * captured `c` and the argument `p` to the types that action needs. Code 5 sends a click analytics
 * event for a home-page feature and then opens its deep link. Code 11 reports a photo-editor error
 * and closes the editor. Code 1 filters a list, and code 20 applies a picked portrait color.
 */
package androidx.compose.runtime






import android.net.Uri
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import mediastate.toReadableString
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import colorpicker.ColorPickerItemViewState





















/**
 * `c` and `b` are fixed at construction. A `c` or `p` that does not match the branch chosen by `b`
 * throws ClassCastException when invoked.
 */
class n2_2(@JvmField val c: Any?, @JvmField val b: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (b) {
            5 -> {
                val state = p as FeatureState
                // The subtype becomes a short label. The `when` names all three subtypes with no
                // else branch, so a new subtype must be added here and in the two lookups below.
                val featureState =
                    when (state) {
                        is FeatureState.AnimatedImage -> "animated"
                        is FeatureState.BeforeAfterImage -> "before_after"
                        is FeatureState.StaticImage -> "static"
                    }

                val itemSelectedEvent: EventRequest =
                    EventRequest(
                        eventName = "hpt_item_clicked",
                        parameters =
                            buildMap {
                                put("hpt_category_type", "feature")
                                put("hpt_features_type", featureState)
                                put("hpt_deeplink", Uri.parse(state.deeplink).lastPathSegment)
                                // Each deep-link query parameter with a non-null value is added
                                // under its own name. A query key equal to an earlier hpt_ key
                                // replaces that entry, and the two puts below win over query keys
                                // with their names.
                                putAll(Uri.parse(state.deeplink).queryParameterNames.associateWith { key -> Uri.parse(state.deeplink).getQueryParameter(key) }.filterValues { it != null })
                                put(
                                    "hpt_media_state",
                                    when (state) {
                                        is FeatureState.AnimatedImage -> state.mediaState.toReadableString()
                                        is FeatureState.BeforeAfterImage -> "${state.mediaStateBefore.toReadableString()}_${state.mediaStateAfter.toReadableString()}"
                                        is FeatureState.StaticImage -> state.mediaState.toReadableString()
                                    }
                                )
                                put(
                                    "hpt_placeholder_state",
                                    when (state) {
                                        is FeatureState.AnimatedImage -> state.placeholderMediaState.toReadableString()
                                        is FeatureState.BeforeAfterImage -> state.placeholderMediaState.toReadableString()
                                        is FeatureState.StaticImage -> state.placeholderMediaState.toReadableString()
                                    }
                                )
                            }
                    )

                // The event is sent before the deep link is published.
                EventBox.send(itemSelectedEvent)
                val self = c as HomePageTemplateFragment
                self.publishDeepLink(state.deeplink)
            }
            11 -> {
                val it = p as Throwable
                val self = c as PhotoEditorFragment
                // The error is recorded with the last module name and ref, and then the fragment
                // is closed.
                PhotoEditorAnalytics.trackError(self.lastModuleName, self.lastModuleRef)
                self.closeFragment(false)
            }
            // This is the only branch that returns a value, the Boolean from retainAll. For
            // example, [1,2,3] kept against [2] leaves [2] and returns true.
            1 -> return (p as MutableList<Any?>).retainAll(c as Collection<Any?>)
            20 -> {
                val itemViewState = p as ColorPickerItemViewState
                (c as ColorSelectionView).apply {
                    // The view selects the color first, then tells the listener, if one is set.
                    selectColor(itemViewState)
                    onColorChanged?.invoke(itemViewState.portraitColor)
                }
            }
        }
        // Codes not listed above do nothing and return Unit.
        return Unit
    }
}
