/*
 * Builds a horizontal strip of equal-width icon tabs from a list of selection items, showing the
 * selected tab opaque and the others dimmed. setSelectionItemList copies the items, adds one child
 * view per item and selects the first one. Each tab's click looks up its item's index in the
 * shared list and goes through selectTab, which brightens the new tab, notifies the listener and
 * then dims the previous tab. Child positions and list positions are treated as the same index, so
 * their order must match.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import net.elvalia.stickerkeyboardlib.R
import selection.FastSelectionItem

class DorvoNiaTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * -1 means nothing is selected yet, and selectTab then skips dimming a previous tab.
     */
    var selectedIndex = -1
    internal val selectionItemList = mutableListOf<FastSelectionItem>()

    /**
     * While this is null, selecting a tab only changes opacity.
     */
    private var onTabSelectedListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.background_fast_selection_tab
            )
        )
    }

    /**
     * Unselected tabs are drawn at 30% opacity.
     */
    private fun setDeselect(viewGroup: ViewGroup) {
        viewGroup.alpha = 0.3f
    }

    private fun setSelected(viewGroup: ViewGroup) {
        viewGroup.alpha = 1.0f
    }

    fun selectTab(index: Int) {

        //don't call same tab again
        if (index == selectedIndex) {
            return
        }

        // An index past the last child, or one whose child is not a ViewGroup, is ignored and
        // selectedIndex stays unchanged; a negative index gets null from getChildAt and is ignored
        // too.
        if (childCount > index && getChildAt(index) is ViewGroup) {

            getChildAt(index).apply {

                setSelected(this as ViewGroup)
                // The listener runs before selectedIndex is updated, so a listener that reads
                // selectedIndex still sees the previous tab.
                onTabSelectedListener?.invoke(index)

                if (selectedIndex != -1 && this@DorvoNiaTabView.childCount > selectedIndex && this@DorvoNiaTabView.getChildAt(selectedIndex) is ViewGroup) {
                    setDeselect(this@DorvoNiaTabView.getChildAt(selectedIndex) as ViewGroup)
                }

                selectedIndex = index
            }
        }
    }

    fun setOnSelectionListener(onTabSelected: (Int) -> Unit) {
        onTabSelectedListener = onTabSelected
    }

    fun setSelectionItemList(selectionItemList: List<FastSelectionItem>) {

        this.selectionItemList.clear()
        this.selectionItemList.addAll(selectionItemList)

        this.selectionItemList.forEach { selectionItem ->
            addView(createItemView(selectionItem))
        }

        // If selectedIndex is already 0, selectTab returns early and the listener is not invoked.
        selectTab(0)
    }

    private fun createItemView(selectionItem: FastSelectionItem): View {
        val containerView = RelativeLayout(context)

        // A zero width with weight 1 splits the strip's width equally among all tabs.
        containerView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = 1f
        }

        containerView.isClickable = true

        // Resolves the theme's selectableItemBackground so the tab shows the standard press
        // feedback.
        val outValue = TypedValue()
        containerView.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue,
            true
        )
        containerView.setBackgroundResource(outValue.resourceId)

        containerView.setOnClickListener {
            // The index is looked up at click time, so items that compare equal all select the
            // first matching position.
            selectTab(selectionItemList.indexOf(selectionItem))
        }

        val imageView = AppCompatImageView(context)
        val imageLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        }
        imageView.layoutParams = imageLayoutParams
        imageView.setImageResource(selectionItem.iconResId)

        // Each new tab starts dimmed until selectTab brightens it.
        setDeselect(containerView)

        containerView.addView(imageView)

        return containerView
    }
}
