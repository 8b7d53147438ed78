package app.homepage

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The template home page's gallery widget (layout widget_home_page_template_gallery; in no file:
 * written from the widget view, which looks its views up and builds it): the photo grid and the
 * permission prompt with its title, text and button.
 */
class WidgetHomePageTemplateGalleryBinding(
    val layoutAllowPermission: ConstraintLayout,
    val recyclerView: RecyclerView,
    val description: TextView,
    val title: TextView,
    val permissionButton: TextView
)
