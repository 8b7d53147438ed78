/*
 * A horizontal LinearLayout that holds an icon before a text, stays gone until setState first
 * fills it, and is never hidden again by its own code. maxTranslation reads the live height and
 * margin, so before layout it is only the margin; a height of 56 px with a bottom margin of 16 px
 * gives 72, and layout params without margins count the margin as 0.
 */
package com.elvalia.homepagelib.template.internal.ui.floatingaction

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvalia.homepagelib.template.internal.utils.extensions.setUiText

/**
 * The template page's floating action button (in no file: written from the fragment, which shows
 * its state, and the scroll listener, which slides it out of the way): an icon and a text, hidden
 * until the template gives a floating action.
 */
internal class FloatingActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val iconView = ImageView(context)
    private val textView = TextView(context)

    /**
     * How far the scroll listener has moved the button down, from 0 to [maxTranslation].
     */
    var translationOffset: Float = 0F

    /**
     * The state last shown, read when the button is clicked.
     */
    @JvmField var state: FloatingActionState? = null

    /**
     * The distance that takes the button fully below its place: its height and bottom margin.
     */
    val maxTranslation: Int
        get() = height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

    init {
        orientation = HORIZONTAL
        addView(iconView)
        addView(textView)
        // GONE keeps the empty button out of the layout until a state arrives.
        visibility = GONE
    }

    fun setState(state: FloatingActionState) {
        this.state = state
        visibility = VISIBLE
        setBackgroundResource(state.backgroundRes)
        iconView.setImageResource(state.icon)
        textView.setUiText(state.textState)
        // textColor is a colour resource id resolved through the context, not an ARGB value.
        textView.setTextColor(ContextCompat.getColor(context, state.textColor))
    }
}
