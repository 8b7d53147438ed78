package com.elvalia.imagefxlib

import android.view.View
import com.elvalia.imagesharelib.ImageShareFragment

/**
 * One click listener shared by many targets; kind picks the branch and fixes the type target is
 * cast to, so a mismatched pair throws ClassCastException on click.
 * The other kinds wait in src/pending/java (ImageFxClickListener.2.kt) with their targets; until
 * they come in, nothing here builds them.
 */
class ImageFxClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as ImageShareFragment).showPreview()
        }
    }
}
