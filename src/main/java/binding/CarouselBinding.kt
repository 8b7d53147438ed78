package binding

import androidx.recyclerview.widget.RecyclerView
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * The carousel widget's views (in no file: written from the widget view that finds them): its page
 * indicator and its list.
 */
class CarouselBinding(
    val indicator: ScrollingPagerIndicator,
    val recyclerView: RecyclerView
)
