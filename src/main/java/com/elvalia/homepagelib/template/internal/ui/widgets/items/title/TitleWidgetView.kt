package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.databinding.WidgetHomePageTemplateTitleBinding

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

}
