package app.storyfeed

import android.view.View
import android.widget.Toast
import colorpicker.ColorPickerAdapter
import app.gallerypicker.NativeAppPickerFragment
import app.ui.items.SelectionItemViewHolder
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp

/**
 * kind picks the cast of target: 0 story holder, 1 color picker holder, 2 action holder, 3 picker
 * fragment, and anything else a selection item holder. A mismatched pair throws ClassCastException
 * on click.
 * The case of the action holder waits in src/pending/java (ItemClickListener.2.kt) with its
 * holder; until it comes in, nothing here builds that kind.
 */
class ItemClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) { 
        when(kind) {
            0 -> {
                val viewHolder = target as StoryFeedAdapter.StoryViewHolder

                // The !! throws if a click comes before the row is bound; adapterPosition can be
                // NO_POSITION during layout changes.
                viewHolder.clickListener?.invoke(viewHolder.binding.viewModel!!, viewHolder.adapterPosition)
            }
            
            1 -> {
                val viewHolder = target as ColorPickerAdapter.ColorPickerViewHolder

                viewHolder.binding.run {
                    val state = item
                    // Items that are unset or not selectable show a toast instead of reaching the
                    // callback.
                    if (state != null && state.selectable) {
                        viewHolder.itemClickListener?.invoke(state)
                    } else {
                        Toast.makeText(root.context, com.elvalia.portraitlib.R.string.can_not_select_color_drip, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            
            3 -> {
                com.telriro.premiumhelper.PremiumHelper.getInstance().ignoreNextAppStart()
                
                (target as NativeAppPickerFragment).selectApp(GallerySelectionApp.NativeApp)
                
            }
            
            else -> {
                val viewHolder = target as SelectionItemViewHolder

                viewHolder.binding.run {
                    val state = item
                    // This mirrors kind 1, but uses the image-drip string resource.
                    if (state != null && state.selectable) {
                        viewHolder.callback?.invoke(state)
                    } else {
                        Toast.makeText(root.context, com.elvalia.imagedriplib.R.string.can_not_select_color_drip, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
