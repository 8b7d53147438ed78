/*
 * Finds the home screen's required child views inside a root FrameLayout and wraps them for direct
 * access. bind looks up each id in a fixed order and fails fast, naming the first id whose lookup
 * comes back null. getRoot hands back the same root frame the lookups ran against.
 */
package app.homepage;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.q0_2;

import com.elvalia.homepagelib.IdResources;
import com.elvalia.homepagelib.template.internal.ui.container.ContainerView;
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionView;
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarView;
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetsView;
import com.telriro.ads.banner.PhShimmerBannerAdView;

public final class HomeLayoutBinding {
    public final ContainerView containerView;
    public final FloatingActionView floatingActionView;
    public final FrameLayout rootView;
    public final FrameLayout storyContainer;
    public final TopBarView topBarView;
    public final WidgetsView widgetsView;

    public HomeLayoutBinding(FrameLayout rootView, ContainerView containerView, FloatingActionView floatingActionView, FrameLayout storyContainer, TopBarView topBarView, WidgetsView widgetsView) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.floatingActionView = floatingActionView;
        this.storyContainer = storyContainer;
        this.topBarView = topBarView;
        this.widgetsView = widgetsView;
    }

    /**
     * id is reassigned before each lookup, so when a lookup fails it still holds the id that
     * failed. For example, a missing top bar leaves id at topBarView, and the message names that
     * resource.
     */
    public static HomeLayoutBinding bind(View rootView) {
        int id = IdResources.bannerView;
        // The banner is checked first; if it is absent, bind throws before any other lookup runs.
        PhShimmerBannerAdView bannerView = (PhShimmerBannerAdView) q0_2.i(id, rootView);
        if (bannerView != null) {
            id = IdResources.containerWidget;
            ContainerView containerView = (ContainerView) q0_2.i(id, rootView);
            if (containerView != null) {
                id = IdResources.floatingActionView;
                FloatingActionView floatingActionView = (FloatingActionView) q0_2.i(id, rootView);
                if (floatingActionView != null) {
                    id = IdResources.storyContainer;
                    FrameLayout frameLayout = (FrameLayout) q0_2.i(id, rootView);
                    if (frameLayout != null) {
                        id = IdResources.topBarView;
                        TopBarView topBarView = (TopBarView) q0_2.i(id, rootView);
                        if (topBarView != null) {
                            id = IdResources.widgetsView;
                            WidgetsView widgetsView = (WidgetsView) q0_2.i(id, rootView);
                            if (widgetsView != null) {
                                // The cast assumes the inflated root is a FrameLayout; any other
                                // root type throws ClassCastException here.
                                return new HomeLayoutBinding((FrameLayout) rootView, containerView, floatingActionView, frameLayout, topBarView, widgetsView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the int id into its full
        // resource name for the message, and itself throws if the id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The root of the layout (in no file: the template fragment shows the page through it).
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
