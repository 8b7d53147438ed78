package net.elvalia.stickerkeyboardlib.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.elvalia.sticker.StickerFrameLayout
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment

/**
 * Manages the showing, hiding, and lifecycle of the sticker keyboard fragment.
 * This object is a singleton that handles the interaction between the fragment manager
 * and the sticker keyboard fragment, ensuring correct visibility and state management.
 */
object StickerKeyboardDisplayer {

    // The ID of the container where the sticker keyboard fragment will be added or shown.
    private var containerId = View.NO_ID
    /**
     * Adds the [StickerKeyboardFragment] to the provided [fragmentManager] and [containerId].
     * The fragment is added using the specified tag and back stack handling
     */
    private fun addFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        fragment: Fragment
    ) {
        // Added to the back stack, so back removes the keyboard; state loss is allowed so a call
        // after the state is saved does not throw.
        fragmentManager.beginTransaction()
            .add(
                containerId,
                fragment,
                "tag_fragment_sticker_keyboard"
            )
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Hides the given fragment.
     * This is done by committing a fragment transaction that hides the fragment from view.
     */
    private fun hideFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // Committed now so the fragment is already hidden when the caller continues, e.g. when the
        // hide callback fires.
        fragmentManager.beginTransaction()
            .hide(fragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Hides the [StickerKeyboardFragment] if it is visible.
     * @param fragmentManager The fragment manager used to interact with the fragments.
     * @return [Boolean] `true` if the fragment was hidden, `false` otherwise.
     */
    fun hideKeyboardIfShown(fragmentManager: FragmentManager): Boolean {

        // Looks up the container recorded by the last showKeyboard call; before any call it is
        // View.NO_ID, and the lookup is done with that value.
        val fragment = fragmentManager.findFragmentById(containerId)

        // All four checks must pass; a fragment that is added but already hidden returns false so
        // the caller can handle the back press itself.
        if (fragment != null &&
            fragment.isAdded &&
            fragment.isVisible &&
            fragment.userVisibleHint
        ) {
            hideFragment(fragmentManager, fragment)
            return true
        }

        return false
    }

    /**
     * Shows the given fragment.
     * This is done by committing a fragment transaction that shows the fragment.
     */
    private fun showFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        fragmentManager.beginTransaction()
            .show(fragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Checks if the provided [fragment] is in an active state and ready for operations.
     * A fragment is considered active if it is not removing, has a non-null activity, is not detached,
     * is added to the parent, and its view has been successfully inflated.
     * @param fragment The fragment to check.
     * @return [Boolean] `true` if the fragment is active, `false` otherwise.
     */
    private fun isFragmentActive(fragment: Fragment): Boolean {
        // A view is required too, because showing a fragment whose view was destroyed would not
        // bring the keyboard back.
        return !fragment.isRemoving && fragment.activity != null && !fragment.isDetached && fragment.isAdded && fragment.view != null
    }

    /**
     * Shows the sticker keyboard in a fragment container. If the keyboard fragment already exists
     * and is active, it will be updated with new callbacks for hiding and purchase actions.
     *
     * @param fragmentManager The fragment manager used to interact with the fragments.
     * @param stickerViewContainer The sticker view container for displaying the sticker view.
     * @param containerId The resource ID of the container where the fragment will be shown.
     * @param stickerKeyboardType The value passed to [StickerKeyboardFragment.newInstance] when a new fragment is created.
     * @param onFragmentHide A callback to handle hiding the keyboard.
     * @param onPurchaseSuccessful A callback to handle purchase success events.
     */
    fun showKeyboard(
        fragmentManager: FragmentManager?,
        stickerViewContainer: StickerFrameLayout,
        containerId: Int,
        stickerKeyboardType: Int,
        onFragmentHide: () -> Unit = {},
        onPurchaseSuccessful: () -> Unit = {}
    ) {
        // A null manager or an unset container does nothing, and the stored containerId is left as
        // it was.
        fragmentManager ?: return
        if (containerId == View.NO_ID) return

        // Stored before any transaction so hideKeyboardIfShown later searches the same container.
        this.containerId = containerId

        val existingFragment =
            fragmentManager.findFragmentById(containerId)

        if (existingFragment != null &&
            isFragmentActive(existingFragment)
        ) {
            // Assumes whatever occupies the container is the sticker keyboard; any other active
            // fragment there makes this cast throw.
            val stickerKeyboardFragment = existingFragment as StickerKeyboardFragment

            // Listeners are set again on reuse so they call this call's callbacks and fragment
            // manager instead of those of the earlier call.
            stickerKeyboardFragment.setStickerViewContainer(stickerViewContainer)
            stickerKeyboardFragment.setOnHideListener {
                hideFragment(fragmentManager, stickerKeyboardFragment)
                onFragmentHide.invoke()
            }
            stickerKeyboardFragment.setOnPurchaseSuccessfulListener {
                onPurchaseSuccessful.invoke()
            }

            showFragment(fragmentManager, existingFragment)
        } else {

            // Only a new fragment receives stickerKeyboardType; a reused fragment keeps the type
            // it was created with.
            val stickerKeyboardFragment = StickerKeyboardFragment.newInstance(stickerKeyboardType)

            stickerKeyboardFragment.setStickerViewContainer(stickerViewContainer)
            stickerKeyboardFragment.setOnHideListener {
                hideFragment(fragmentManager, stickerKeyboardFragment)
                onFragmentHide.invoke()
            }
            stickerKeyboardFragment.setOnPurchaseSuccessfulListener {
                onPurchaseSuccessful.invoke()
            }

            addFragment(fragmentManager, this.containerId, stickerKeyboardFragment)
        }
    }

}
