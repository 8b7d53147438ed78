package com.google.android.material.textfield

import com.elvalia.imagemirrorlib.data.MirrorWay
import com.elvalia.imagemirrorlib.data.Orientation
import mirror.MirrorGroup
import mirror.MirrorLayout
import mirror.MirrorMask

/**
 * Static helpers of the program under a library name. Written from its callers; only the member
 * the mirror screen calls stands here:
 * q() - the default mirror layout (ImageMirrorFragment: id 1 and any unlisted id): the photo left,
 * its horizontal flip right, the layout the ids 2 to 4 vary.
 */
class q_2 {
    companion object {
        @JvmStatic
        fun q(): MirrorLayout = MirrorLayout(
            orientation = Orientation.HORIZONTAL,
            mirrors = arrayListOf(
                MirrorGroup(MirrorWay.WAY_A, arrayListOf(MirrorMask())),
                MirrorGroup(MirrorWay.WAY_B, arrayListOf(MirrorMask(flipHorizontal = true)))
            )
        )
    }
}
