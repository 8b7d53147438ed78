// The rest of com.elvalia.gallerylib.ui.GalleryOnClickListener (see GalleryOnClickListener.kt in main): else (the sticker keyboard's fast selection tab, net.elvalia.stickerkeyboardlib). They go back into the
// `when` as their targets come in.
package com.elvalia.gallerylib.ui

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.photo.CameraLauncher
import com.elvalia.gallerylib.R
import selection.FastSelectionItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.DorvoNiaTabView
import storage.StoragePermissions

/**
 * One listener class serves two click kinds; clickType picks the branch and fixes what target and
 * payload must be, so a mismatched pair fails with a ClassCastException.
 */
class GalleryOnClickListener(@JvmField val clickType: Int, @JvmField val target: Any, @JvmField val payload: Any?) : View.OnClickListener {
    /**
     * The clicked view is never read and may be null; target and payload carry everything the
     * branch needs.
     */
    override fun onClick(view: View?) {
        // This when has no other branch, so the tab selection below runs for every clickType value
        // that reaches it, 0 included.
        when (clickType) {
            // Camera action of the gallery screen
            // Tab click of the fast selection bar
            else -> {
                // Any clickType other than 0 is treated as a fast selection tab click.
                val dorvoNiaTabView = target as DorvoNiaTabView
                // indexOf compares with equals, so a payload that equals a list entry finds its
                // tab even if it is a different instance. Example: the third equal entry gives
                // index 2, and tab 2 is selected.
                val tabItem = payload as FastSelectionItem
                // indexOf gives -1 when the item is not in the list; selectTab receives that value
                // unchanged.
                val tabItemIndex = dorvoNiaTabView.selectionItemList.indexOf(tabItem)
                dorvoNiaTabView.selectTab(tabItemIndex)
            }
        }
    }
}
