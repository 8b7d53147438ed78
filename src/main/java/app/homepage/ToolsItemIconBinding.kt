/*
 * Inflates one tools-row tile and wraps its views. inflate builds the layout, optionally adds it
 * to parent, and looks up the item container, icon, name and badge by id.
 */
package app.homepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elvalia.homepagelib.R

/**
 * One tile of the template home page's tools row (layout tools_item_icon; in no file: written
 * from the tile view that inflates and fills it).
 */
class ToolsItemIconBinding private constructor(
    val root: View,
    val itemLayout: View,
    val imageViewIcon: ImageView,
    val textViewName: TextView,
    val textViewBadge: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolsItemIconBinding {
            // Inflating with attachToParent false makes the call return the tile itself, still
            // sized by parent's layout params, while the addView below does the attaching. With a
            // null parent, nothing is attached even when asked.
            val root = inflater.inflate(R.layout.tools_item_icon, parent, false)
            if (attachToParent) parent?.addView(root)
            return ToolsItemIconBinding(
                root,
                root.findViewById(R.id.itemLayout),
                root.findViewById(R.id.imageViewIcon),
                root.findViewById(R.id.textViewName),
                root.findViewById(R.id.textViewBadge)
            )
        }
    }
}
