package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateTitleBinding
import com.elvalia.homepagelib.template.internal.utils.extensions.show

class TitleWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * The inflated layout is attached to this view at construction.
     */
    private val binding: WidgetHomePageTemplateTitleBinding =
        WidgetHomePageTemplateTitleBinding.inflate(LayoutInflater.from(context), this, true)

    private var itemClickListener: ((TitleState) -> Unit)? = null

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    fun setItemClickListener(itemClickListener: (TitleState) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Shows the title (in no file: written from the widget list's holder that calls it); a tap
     * hands the title on to the listener.
     */
    fun setState(state: TitleState) {
        binding.textViewTitle.show(state.text, state.textColor, state.textSize)
        binding.root.setOnClickListener { itemClickListener?.invoke(state) }
    }
}
