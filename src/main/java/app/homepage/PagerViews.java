/*
 * Groups a RecyclerView with the ScrollingPagerIndicator shown alongside it so both travel as one
 * value; both fields are set once and never change.
 */
package app.homepage;

import androidx.recyclerview.widget.RecyclerView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PagerViews {
    public final ScrollingPagerIndicator indicator;
    public final RecyclerView recyclerView;

    public PagerViews(final ScrollingPagerIndicator indicator, final RecyclerView recyclerView) {
        this.indicator = indicator;
        this.recyclerView = recyclerView;
    }
}
