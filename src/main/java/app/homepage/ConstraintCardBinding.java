/*
 * Groups a constraint-laid-out card's views: the root layout, an inner content layout, an icon and
 * a title. All four are fixed at construction.
 */
package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintCardBinding {
    public final ConstraintLayout content;
    public final AppCompatImageView icon;
    public final ConstraintLayout rootView;
    public final AppCompatTextView titleView;

    /**
     * Root is first and content third. Both are ConstraintLayout, so swapping them would compile
     * and bind the wrong layout.
     */
    public ConstraintCardBinding(ConstraintLayout rootView, AppCompatImageView icon, ConstraintLayout content, AppCompatTextView titleView) {
        this.rootView = rootView;
        this.icon = icon;
        this.content = content;
        this.titleView = titleView;
    }
}
