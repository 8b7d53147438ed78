package app.homepage

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of a horizontal widget's animated item (in no file: written from the item view that
 * finds them and the adapter that fills them, under the adapter's names).
 */
class HorizontalAnimatedItemBinding(
    val root: CardView,
    val cardView: CardView,
    val imageViewAnimatedItem: AppCompatImageView,
    val contentLayout: ConstraintLayout,
    val badgeText: TextView,
    val itemName: TextView,
    val bottomLabel: View
)
