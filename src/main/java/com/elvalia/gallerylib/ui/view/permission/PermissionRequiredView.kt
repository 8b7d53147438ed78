/*
 * Shows a prompt when gallery access is missing and hides itself once access is granted in full or
 * in part. setPermissionState picks the title, description and action texts for the two denied
 * states. The callback from setOnActionClicked runs on any tap of the action text, whichever state
 * is shown. The caller therefore decides whether a tap asks again or opens app settings.
 */
package com.elvalia.gallerylib.ui.view.permission

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.elvalia.gallerylib.ui.GalleryPermissionState

import galleryres.R

class PermissionRequiredView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView    = LayoutInflater.from(context).inflate(R.layout.view_permission_required, this, true)
    private val titleView       = rootView.findViewById<TextView>(R.id.textViewTitle)
    private val actionView      = rootView.findViewById<TextView>(R.id.textViewAction)
    private val descriptionView = rootView.findViewById<TextView>(R.id.textViewDescription)

    init {
        // Starts hidden, so nothing shows before the first setPermissionState call.
        this.visibility = View.GONE
    }

    fun setOnActionClicked(onClicked: () -> Unit) {
        actionView.setOnClickListener { onClicked() }
    }

    fun setPermissionState(permissionState: GalleryPermissionState) {
        when (permissionState) {
            // Partial access counts as enough to hide the prompt.
            GalleryPermissionState.GRANTED, GalleryPermissionState.PARTIAL_GRANTED -> {
                visibility = View.GONE
            }
            GalleryPermissionState.DENIED -> {
                titleView.text = resources.getString(R.string.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(R.string.gallerylib_storage_permission_required_allow)
                actionView.text = resources.getString(R.string.gallerylib_allow_access)
                visibility = View.VISIBLE
            }
            // Keeps the same title as DENIED; only the description and action wording change, to
            // point at app settings instead of asking again.
            GalleryPermissionState.PERMANENTLY_DENIED -> {
                titleView.text = resources.getString(R.string.gallerylib_access_to_photos)
                descriptionView.text = resources.getString(R.string.gallerylib_storage_permission_required_go_to_app_settings)
                actionView.text = resources.getString(R.string.gallerylib_go_to_settings)
                visibility = View.VISIBLE
            }
        }
    }
}
