/*
 * A dialog fragment asking about notification permission: it inflates its layout through a
 * view-binding delegate and reports a view event when shown. It loads an icon with Picasso and
 * dismisses itself from either button. Both buttons only close the dialog.
 */
package app.flags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import buffer.ViewBindingDelegate
import com.squareup.picasso.Picasso
import app.binding3.ActionButtonsBindingBase
import dialogslib.R
import net.elvalia.analyticslib.eventbox.EventBox

internal class NotificationPermissionDialog : DialogFragment() {

    private val binding by ViewBindingDelegate<NotificationPermissionDialog, ActionButtonsBindingBase>(
        R.layout.dialogslib_notification_permission
    )

    /**
     * Cancelability and style are set before super.onCreate so they are in place when the dialog
     * is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = true
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBox.sendEvent("notif_perm_viewed")

        Picasso.get().load(R.drawable.dialogslib_notification_permission_icon)
            .into(binding.iconView)

        // Dismissing with state loss allowed avoids an exception if the click arrives after the
        // host state was saved.
        binding.primaryButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.secondaryText.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * If FragmentManager throws IllegalStateException, the dialog is silently not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Ignore.
        }
    }
}
