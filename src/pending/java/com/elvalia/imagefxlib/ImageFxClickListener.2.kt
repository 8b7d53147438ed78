// The rest of com.elvalia.imagefxlib.ImageFxClickListener (see ImageFxClickListener.kt): the cases
// whose targets wait in src/pending/java (ImageTextureSelectionView,
// ColorBackgroundControllerView,
// PhSecretSettingsViewModel) or whose helpers are in no file (PhSecretSettingsActivity,
// items.ItemAdapter, permission.PermissionHelper). Cases 0 (the effect screen), 1 (the share
// screen), 2, 5 and 6 are built in main; each case here goes back into the listener's when as its
// target comes in.
package com.elvalia.imagefxlib

import android.view.View
import androidx.compose.ui.node.z_2
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsViewModel
import items.ItemAdapter
import kotlinx.coroutines.flow.update
import net.elvalia.analyticslib.eventbox.EventBox
import app.flags.NotificationPermissionDialog
import permission.PermissionHelper
import app.texture.TextureItemEvent

/**
 * Keeps no state: each call gets its target and kind from the caller, and kind decides which cast
 * is applied to target.
 */
internal object ImageFxClickListenerWaitingCases {
    fun onClick(target: Any, kind: Int, v: View?) {
        when (kind) {
            3 -> {
                // The value of c is cast unchecked. update on b may run its lambda more than once
                // under contention, so the copies built there must stay free of side effects. A
                // d_2 state keeps a, c and d with b inverted, a c_2 keeps a with b inverted, and
                // any other state is returned as is.
                val viewModel = (target as PhSecretSettingsActivity).c.value as PhSecretSettingsViewModel
                // Toggles the flag of the current settings state
                viewModel.b.update { state ->
                    when (state) {
                        is PhSecretSettingsViewModel.a_2.d_2 ->
                            PhSecretSettingsViewModel.a_2.d_2(state.a, state.c, state.d, !state.b)

                        is PhSecretSettingsViewModel.a_2.c_2 ->
                            PhSecretSettingsViewModel.a_2.c_2(state.a, !state.b)

                        else -> state
                    }
                }
            }

            4 -> {
                // A null selectedTexture still reaches the listener as null when the view is
                // ready, and it counts as not premium, so the panel hides.
                val self = target as ImageTextureSelectionView
                // The listener is told only when the view is ready, but hiding is decided
                // separately below.
                if (self.isReady) {
                    self.onTextureSelectedListener?.invoke(self.selectedTexture)
                }
                // A non-null backgroundModel of any type other than TextureItemEvent throws
                // ClassCastException here.
                val textureEvent = self.selectedTexture?.backgroundModel as TextureItemEvent?
                val isPremium =
                    textureEvent != null && textureEvent.textureItemViewState.getTextureData().texture.isPremium
                // A free texture always closes the panel; a premium one closes it only when z_2.k
                // allows it for this context.
                if (!isPremium || z_2.isCacheUsable(self.context)) {
                    // The reveal starts before the visibility listener's onHide runs.
                    self.hideWithCircularReveal()
                    self.backgroundDetailVisibilityListener?.onHide()
                }
            }

            7 -> {
                val dialog = target as NotificationPermissionDialog
                val activity = dialog.activity
                if (activity != null) {
                    // Without an attached activity no request is made, yet the event is still
                    // logged and the dialog dismissed.
                    PermissionHelper.requestPermissions(
                        activity,
                        arrayOf("android.permission.POST_NOTIFICATIONS"),
                        998877
                    )
                }
                // The event always records is_allowed as true, whether or not a request was sent.
                EventBox.logEvent("notif_perm_action", Pair("is_allowed", true))
                // Allowing state loss keeps the dismiss from throwing after the host has saved its
                // state.
                dialog.dismissAllowingStateLoss()
            }

            8 -> {
                val self = target as ColorBackgroundControllerView
                // Scrolls to the current selection before switching to the colour tab.
                self.binding.recyclerView.smoothScrollToPosition(self.selectedPosition)
                self.selectColorTab()
            }

            else -> {
                // Kinds 0, 1, 2, 5, 6 and any other unlisted value reach this branch and need an
                // ItemAdapter.ItemViewHolder target.
                val self = target as ItemAdapter.ItemViewHolder
                // A holder without a listener ignores the click, and owner.viewState is then not
                // read.
                val listener = self.listener
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no current
                // position, and that value is passed on unchanged.
                if (listener != null) {
                    // Passes the holder's last known adapter position; throws if the owner's view
                    // state is null.
                    listener.invoke(self.owner.viewState!!, self.adapterPosition)
                }
            }
        }
    }
}
