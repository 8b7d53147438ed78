/*
 * Shows one tool entry as a clickable tile with a name, colours, an optional badge and an icon
 * that loads in a coroutine. bind stores the item and applies its text, colours and badge at once.
 * The icons are fetched only in onAttachedToWindow, first the placeholder and then the main icon,
 * into the same image view. The loading job is cancelled on detach and before each new load, and a
 * click passes the currently bound item to the listener.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

import android.animation.AnimatorInflater
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImage
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.extensions.show
import app.homepage.ToolsItemIconBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ToolsWidgetIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private var loadingJob: Job? = null

    /**
     * Runs on the main thread, so the launched job can set the image view directly. With the
     * supervisor job, a failed child does not cancel the scope for later loads.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val binding =
        ToolsItemIconBinding.inflate(LayoutInflater.from(context), this, true)

    var item: ToolsState.ToolItem.IconItem? = null

    /**
     * Set either directly or through setItemClickListener; both write this same field.
     */
    @JvmField var itemClickListener: ((ToolsState.ToolItem.IconItem) -> Unit)? = null

    init {
        binding.itemLayout.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.itemLayout.context,
            R.animator.hpt_item_state_list_animator
        )

        binding.itemLayout.setOnClickListener {
            // The item is read at click time, so a click before any bind does nothing.
            item?.let { safeItem ->
                itemClickListener?.invoke(safeItem)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancels any load still running, so two loads cannot write to the same image view.
        loadingJob?.cancel()
        // The item is read at attach time, so binding a new item while attached does not reload
        // the icons. The two loads run one after the other, so the main icon replaces the
        // placeholder; if the main icon yields no drawable, the placeholder stays.
        loadingJob = scope.launch {

            // Placeholder Icon
            item
                ?.placeholderIcon
                ?.loadImage(context)
                ?.drawable
                ?.let { icon ->
                    binding.imageViewIcon.setImageDrawable(icon)
                }

            // Icon
            item
                ?.icon
                ?.loadImage(context)
                ?.drawable
                ?.let { icon ->
                    binding.imageViewIcon.setImageDrawable(icon)
                }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: (ToolsState.ToolItem.IconItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Shows the tool (in no file: written from the adapter that calls it): its name, colours,
     * icon tint and "new" badge; the icons load when the view is attached.
     */
    fun bind(toolItem: ToolsState.ToolItem.IconItem, toolsAdapterMode: ToolsAdapterMode) {
        item = toolItem
        // The colour fields hold resource ids, which are resolved here against the view's context.
        binding.itemLayout.setBackgroundColor(ContextCompat.getColor(context, toolItem.backgroundColor))
        binding.imageViewIcon.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, toolItem.iconTint))
        binding.textViewName.show(toolItem.text, toolItem.textColor, toolItem.textSize)
        val badge = toolItem.badge
        // Visibility is set on every bind, so a view that is bound again does not keep an earlier
        // item's badge.
        binding.textViewBadge.visibility = if (badge == null) GONE else VISIBLE
        if (badge != null) {
            binding.textViewBadge.setText(badge.text)
            binding.textViewBadge.setTextColor(ContextCompat.getColor(context, badge.textColor))
            binding.textViewBadge.setBackgroundResource(badge.textBackground)
        }
    }
}
