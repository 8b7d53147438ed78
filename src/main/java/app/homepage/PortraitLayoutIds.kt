package app.homepage

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

/**
 * The views of the carousel's animated item (in no file: written from the item view that finds
 * them and the adapter that fills them, under the adapter's names).
 */
class PortraitLayoutIds(
    val root: CardView,
    val card: CardView,
    val imageView: AppCompatImageView,
    val btnCta: AppCompatTextView,
    val txtSubtitle: AppCompatTextView,
    val txtTitle: AppCompatTextView
)
