/*
 * Inflates the top bar and keeps its six children, so the home page sets icons, title and badge
 * through fields. The private constructor leaves inflate as the only way to build one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elvalia.homepagelib.R

/**
 * The views of the template home page's top bar (layout view_home_page_template_topbar): its two
 * icon buttons, the title and the badge button
 * with its icon and text.
 */
class ViewHomePageTemplateTopbarBinding private constructor(
    val root: View,
    val buttonIcon: ImageView,
    val buttonSecondaryIcon: ImageView,
    val layoutButtonBadge: FrameLayout,
    val textViewTitle: TextView,
    val imageViewBadge: ImageView,
    val textViewBadge: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewHomePageTemplateTopbarBinding {
            // Inflating with attachToParent false returns the layout's own root while still using
            // parent for its layout params; attaching is done by hand on the next line.
            val root = inflater.inflate(R.layout.view_home_page_template_topbar, parent, false)
            // A null parent leaves the bar unattached even when the flag is true.
            if (attachToParent) parent?.addView(root)
            return ViewHomePageTemplateTopbarBinding(
                root,
                root.findViewById(R.id.buttonIcon),
                root.findViewById(R.id.buttonSecondaryIcon),
                root.findViewById(R.id.layoutButtonBadge),
                root.findViewById(R.id.textViewTitle),
                root.findViewById(R.id.imageViewBadge),
                root.findViewById(R.id.textViewBadge)
            )
        }
    }
}
