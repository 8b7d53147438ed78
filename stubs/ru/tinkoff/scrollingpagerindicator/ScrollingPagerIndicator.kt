// Stand-in for the ScrollingPagerIndicator view of the Tinkoff scrolling pager indicator library,
// which no registry here serves. The carousel widget finds it in its layout and keeps it; it calls
// none of its members, so this is a plain view that the layout inflates.
package ru.tinkoff.scrollingpagerindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ScrollingPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
