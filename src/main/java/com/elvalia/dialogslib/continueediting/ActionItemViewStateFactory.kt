/*
 * Maps each edit action to the icon and label resources its row displays, keeping the action
 * itself in the result so a click can report which tool was picked. The mapping is a single when
 * expression with no else branch. The compiler therefore requires every EditAction value to have a
 * branch, and adding a new action without a pairing here stops the build. The mapping is fixed and
 * has no state, so the same action always yields an equal view state, because ActionItemViewState
 * is a data class. Icons and labels are independent resource ids, so either one can change without
 * touching the other.
 */
package com.elvalia.dialogslib.continueediting

import resids.DrawableIds
import resids.StringIds

object ActionItemViewStateFactory {

    fun create(action: EditAction): ActionItemViewState {
        // Used as an expression, so this when must cover every EditAction value; none can fall
        // through to a default.
        return when (action) {
            EditAction.CROP -> ActionItemViewState(action, DrawableIds.ic_crop_24px, StringIds.square_lib_footer_crop)
            EditAction.SHAPE -> ActionItemViewState(action, DrawableIds.ic_dashboard_24px, StringIds.save_image_lib_footer_shape)
            EditAction.BACKGROUND -> ActionItemViewState(action, DrawableIds.ic_texture_24px, StringIds.square_lib_footer_background)
            EditAction.CONTRAST -> ActionItemViewState(action, DrawableIds.ic_tonality_24px, StringIds.effect_lib_contrast)
            EditAction.MIRROR -> ActionItemViewState(action, DrawableIds.ic_compare_24px, StringIds.save_image_lib_footer_mirror)
            EditAction.SEGMENT -> ActionItemViewState(action, DrawableIds.ic_portrait_24px, StringIds.spiral_title)
            EditAction.SKETCH -> ActionItemViewState(action, DrawableIds.ic_sketch, StringIds.sketch)
            EditAction.BLUR -> ActionItemViewState(action, DrawableIds.ic_blur_circular_24px, StringIds.square_lib_footer_blur)
            EditAction.BRIGHTNESS -> ActionItemViewState(action, DrawableIds.ic_brightness_7_24px, StringIds.effect_lib_brightness)
            EditAction.FX -> ActionItemViewState(action, DrawableIds.ic_flare_24px, StringIds.square_lib_footer_fx)
            EditAction.TEXT -> ActionItemViewState(action, DrawableIds.ic_text_fields_24px, StringIds.save_image_lib_footer_text)
            EditAction.SQUARE -> ActionItemViewState(action, DrawableIds.ic_crop_square_24px, StringIds.save_image_lib_square)
            EditAction.STICKER -> ActionItemViewState(action, DrawableIds.ic_tag_faces_24px, StringIds.save_image_lib_footer_sticker)
            EditAction.SCRAPBOOK -> ActionItemViewState(action, DrawableIds.ic_scrapbook, StringIds.save_image_lib_scrapbook)
            EditAction.DOUBLE_EXPOSURE -> ActionItemViewState(action, DrawableIds.ic_exposure_24px, StringIds.double_exposure)
            EditAction.MAGIC -> ActionItemViewState(action, DrawableIds.ic_magic_black_24dp, StringIds.magic)
            EditAction.PIP -> ActionItemViewState(action, DrawableIds.ic_pip_black_24dp, StringIds.pip_lib_pip)
        }
    }
}
