/*
 * Acts as a one-argument callback whose branch is picked by the integer b. In most branches c
 * holds the object the work is done on and value carries the callback's argument. Each branch
 * casts c and value to the types it expects and hands the work on: it logs a permission choice and
 * then either calls out with the fragment's context or launches the permission request, passes an
 * item or action to a stored listener, updates a mirror view binding, pushes a sketch result to a
 * subject, relays a flag, or deletes rows through a SQLite connection. Any other b does nothing.
 */
package androidx.compose.foundation.text

import androidx.compose.runtime.d2_2
import androidx.sqlite.SQLiteConnection
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.imagefxlib.EventParamsUtils
import permission.PermissionHelper
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.MainBottomView
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import overlay.FilterOverlayItemViewState
import sketch.SketchClient
import sketch.SketchResult
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareBeforeAfterViewHolder

/**
 * c and b are fixed at construction, so one instance always runs the same branch. If c or value
 * has a runtime type that does not match its branch, the cast throws ClassCastException.
 */
class g_2(val c: Any?, val b: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        when (b) {
            2 -> {
                   val goToSettings = value as Boolean
                   val userProperties = emptyMap<String, Any?>()
                   val eventProperties = emptyMap<String, Any?>()
                   val params = LinkedHashMap<String, Any?>()
                   // payload is built from params before the go_to_settings entry is put into
                   // params, and both are then passed to the logging call.
                   val payload = EventParamsUtils.mergeParams(params, userProperties, eventProperties)
                   val pair = Pair("go_to_settings", goToSettings)
                   params[pair.first] = pair.second
                   androidx.appcompat.app.j_2.f("hpt_gallery_permission_allow", params, payload)

                   with(c as HomePageTemplateFragment) {
                       // When the flag is true, the fragment's context is handed to the helper.
                       // When it is false, the permissions from PermissionHelper are requested
                       // again through the fragment's launcher.
                       if (goToSettings) {
                           d2_2.l(requireContext())
                       } else {
                           val permissions = PermissionHelper.requiredPermissions()
                           permissionLauncher.launch(permissions)
                       }
                   }
            }
            3 -> {
                 val item = value as HorizontalSquareItem
                 val payload = c as HorizontalSquareBeforeAfterViewHolder
                 // If no textStyle callback is set, the item is quietly ignored.
                 payload.textStyle?.invoke(item)


            }
            5 -> {
                val item = value as FilterOverlayItemViewState
                with(c as ImageFilterFragment) {
                    imageFilterFragmentViewModel.getGlitchViewModel().selectItem(item, true)
                }

            }
            7 -> {
                val viewState = value as MirrorConfigViewState
                with(c as ImageMirrorFragment){
                    binding.setViewState(viewState)
                    // Executing pending bindings applies the new view state during this call
                    // rather than on the next frame.
                    binding.executePendingBindings()
                }

            }
            8 -> {
                with(c as PhotoEditorFragment){
                    showPremiumScreen()

                }

            }
            11 ->{
                val action = value as CropDetailAction
                with(c as MainBottomView) {
                    // If the listener is null, the chosen crop action is dropped without error.
                    onCropDetailActionSelected?.invoke(action)

            }
            }
            12 ->{
                val result = value as SketchResult
                (c as SketchClient).resultSubject.onNext(result)
            }
            13 ->{
                // The flag is passed on unchanged to c, which this branch treats as another
                // one-argument function.
                val flag = value as Boolean
                (c as (Any?) -> Any?).invoke(flag)
            }
            15-> {
                // This branch reverses the usual roles: c carries the url and value carries the
                // connection.
                val url = c as String
                with(value as SQLiteConnection) {
                    // The url is bound as parameter 1 instead of being written into the SQL text,
                    // and step runs the delete once. Closing the statement in finally releases it
                    // even when binding or stepping throws.
                    val stmt = prepare("DELETE FROM record_entity WHERE url = ?")
                    try {
                        stmt.bindText(
                            1,
                            url
                        )
                        stmt.step()
                    } finally {
                        stmt.close()
                    }
                }
            }
        }
        // Every branch ends here, so callers always get Unit back and no result.
        return Unit
    }
}
