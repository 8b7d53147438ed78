/*
 * Data-binding base for the home fragment's screen. It exposes five linear sections, three icons,
 * three relative layouts, a recycler, a frame, five auto-focused titles and a non-swipable pager.
 * Three included layouts appear as nested bindings, each with its own view model type. The
 * screen's own state, a HomePageViewState, arrives through the abstract setViewModel.
 */
package app.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.HomePageViewState;
import com.elvalia.homepagelib.utils.AutoFocusedTextView;
import com.elvalia.homepagelib.utils.NonSwipableViewPager;

public abstract class HomeFragmentBinding extends ViewDataBinding {
    public final LinearLayout bodyLayout;
    public final LinearLayout bottomLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout headerLayout;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconTwo;
    /**
     * This included layout is exposed as its own binding rather than as a view, so its frames are
     * reached as layoutFour.frameOne and layoutFour.frameTwo.
     */
    public final TwoFrameBinding layoutFour;
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutThree;
    public final RelativeLayout layoutTwo;
    public final NonSwipableViewPager pager;
    /**
     * The nested grid and four-frame bindings work the same way: their frames are reached through
     * frameView and frameViewTwo, and each takes its own view model.
     */
    public final FrameGridBinding frameView;
    public final FourFrameBinding frameViewTwo;
    public final FrameLayout frameLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout sideLayout;
    public final AutoFocusedTextView titleFive;
    public final AutoFocusedTextView titleFour;
    public final AutoFocusedTextView titleOne;
    public final AutoFocusedTextView titleThree;
    public final AutoFocusedTextView titleTwo;

    public HomePageViewState viewModel;

    /**
     * Arguments follow the layout's order (header through pager), not the field order. Many share
     * a type, for example three RelativeLayouts and five titles, so a misplaced argument compiles
     * silently.
     */
    public HomeFragmentBinding(DataBindingComponent bindingComponent, View view, LinearLayout headerLayout, LinearLayout bodyLayout, LinearLayout footerLayout, LinearLayout sideLayout, LinearLayout bottomLayout, AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree, FrameGridBinding frameView, FourFrameBinding frameViewTwo, RelativeLayout layoutOne, RelativeLayout layoutTwo, RelativeLayout layoutThree, TwoFrameBinding layoutFour, RecyclerView recyclerView, FrameLayout frameLayout, AutoFocusedTextView titleOne, AutoFocusedTextView titleTwo, AutoFocusedTextView titleThree, AutoFocusedTextView titleFour, AutoFocusedTextView titleFive, NonSwipableViewPager pager) {
        // Three is the number of observable local fields the concrete subclass watches.
        // ViewDataBinding sizes its listener storage from this count, so it must match the field
        // ids the subclass uses.
        super(view, 3, bindingComponent);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.sideLayout = sideLayout;
        this.bottomLayout = bottomLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.frameView = frameView;
        this.frameViewTwo = frameViewTwo;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.recyclerView = recyclerView;
        this.frameLayout = frameLayout;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.titleFour = titleFour;
        this.titleFive = titleFive;
        this.pager = pager;
    }

    public abstract void setViewModel(HomePageViewState viewState);
}
