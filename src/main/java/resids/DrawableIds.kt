/*
 * Seventeen dialogslib drawable ids as plain vals on an object. Kotlin reads them as
 * DrawableIds.name, while Java goes through DrawableIds.INSTANCE and a getter, since there is no
 * const or @JvmField.
 */
package resids

import com.elvalia.dialogslib.R

/** The continue-editing dialog's tool icons, under their drawable names. */
object DrawableIds {
    /**
     * The icons run crop first and pip last, in the same order as the labels in resids.StringIds.
     */
    val ic_crop_24px = R.drawable.ic_crop_24px
    val ic_dashboard_24px = R.drawable.ic_dashboard_24px
    val ic_texture_24px = R.drawable.ic_texture_24px
    val ic_tonality_24px = R.drawable.ic_tonality_24px
    val ic_compare_24px = R.drawable.ic_compare_24px
    val ic_portrait_24px = R.drawable.ic_portrait_24px
    val ic_sketch = R.drawable.ic_sketch
    val ic_blur_circular_24px = R.drawable.ic_blur_circular_24px
    val ic_brightness_7_24px = R.drawable.ic_brightness_7_24px
    val ic_flare_24px = R.drawable.ic_flare_24px
    val ic_text_fields_24px = R.drawable.ic_text_fields_24px
    val ic_crop_square_24px = R.drawable.ic_crop_square_24px
    val ic_tag_faces_24px = R.drawable.ic_tag_faces_24px
    val ic_scrapbook = R.drawable.ic_scrapbook
    val ic_exposure_24px = R.drawable.ic_exposure_24px
    val ic_magic_black_24dp = R.drawable.ic_magic_black_24dp
    val ic_pip_black_24dp = R.drawable.ic_pip_black_24dp
}
