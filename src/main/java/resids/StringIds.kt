/*
 * Seventeen dialogslib string ids as plain vals, which Java reads through INSTANCE getters.
 */
package resids

import com.elvalia.dialogslib.R

/** The continue-editing dialog's tool labels, under their string names. */
object StringIds {
    /**
     * The labels run in the same order as the icons in resids.DrawableIds: crop with ic_crop_24px
     * first, sketch with ic_sketch seventh, and pip_lib_pip with ic_pip_black_24dp last. A tool
     * added at different places in the two lists breaks that line-up.
     */
    val square_lib_footer_crop = R.string.square_lib_footer_crop
    val save_image_lib_footer_shape = R.string.save_image_lib_footer_shape
    val square_lib_footer_background = R.string.square_lib_footer_background
    val effect_lib_contrast = R.string.effect_lib_contrast
    val save_image_lib_footer_mirror = R.string.save_image_lib_footer_mirror
    val spiral_title = R.string.spiral_title
    val sketch = R.string.sketch
    val square_lib_footer_blur = R.string.square_lib_footer_blur
    val effect_lib_brightness = R.string.effect_lib_brightness
    val square_lib_footer_fx = R.string.square_lib_footer_fx
    val save_image_lib_footer_text = R.string.save_image_lib_footer_text
    val save_image_lib_square = R.string.save_image_lib_square
    val save_image_lib_footer_sticker = R.string.save_image_lib_footer_sticker
    val save_image_lib_scrapbook = R.string.save_image_lib_scrapbook
    val double_exposure = R.string.double_exposure
    val magic = R.string.magic
    val pip_lib_pip = R.string.pip_lib_pip
}
