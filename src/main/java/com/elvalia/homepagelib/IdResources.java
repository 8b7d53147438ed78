/*
 * Re-exports the view ids used in the home page's layouts, and each equals the R.id field of its
 * name. An id is not unique to one layout: findViewById searches the subtree it is called on and
 * returns the first view with that id. Generic ids such as imageView, indicator or progressBar
 * must therefore be looked up from the right parent.
 */
package com.elvalia.homepagelib;

/**
 * View ids of the home page.
 */
public final class IdResources {
    public static final int banner = R.id.banner;
    public static final int bannerView = R.id.bannerView;
    public static final int buttonPro = R.id.buttonPro;
    public static final int cardView = R.id.cardView;
    public static final int containerWidget = R.id.containerWidget;
    public static final int floatingActionView = R.id.floatingActionView;
    public static final int imageView = R.id.imageView;
    public static final int imageViewAnimated = R.id.imageViewAnimated;
    public static final int imageViewAnimatedItem = R.id.imageViewAnimatedItem;
    public static final int imageViewArrow = R.id.imageViewArrow;
    public static final int imageViewAvatar = R.id.imageViewAvatar;
    public static final int imageViewBeforeAfterItem = R.id.imageViewBeforeAfterItem;
    public static final int imageViewCover = R.id.imageViewCover;
    /**
     * The story ids (imageViewStory, layoutStories, layoutStoryProgress, recyclerViewStories,
     * storyContainer, storyTryNow and viewPagerStories) are spread out by name order rather than
     * grouped.
     */
    public static final int imageViewStory = R.id.imageViewStory;
    public static final int indicator = R.id.indicator;
    /**
     * The ids whose names mention allowing permission are layoutAllowPermission here and the three
     * textViewAllow ones further down.
     */
    public static final int layoutAllowPermission = R.id.layoutAllowPermission;
    public static final int layoutAnimatedFeature = R.id.layoutAnimatedFeature;
    public static final int layoutAnimatedItem = R.id.layoutAnimatedItem;
    public static final int layoutAvatar = R.id.layoutAvatar;
    public static final int layoutBadge = R.id.layoutBadge;
    public static final int layoutClickToTry = R.id.layoutClickToTry;
    public static final int layoutContent = R.id.layoutContent;
    public static final int layoutStories = R.id.layoutStories;
    public static final int layoutStoryProgress = R.id.layoutStoryProgress;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerViewCarousel = R.id.recyclerViewCarousel;
    public static final int recyclerViewGallery = R.id.recyclerViewGallery;
    public static final int recyclerViewStories = R.id.recyclerViewStories;
    public static final int storyContainer = R.id.storyContainer;
    public static final int storyTryNow = R.id.storyTryNow;
    public static final int textViewAllowGalleryDescription = R.id.textViewAllowGalleryDescription;
    public static final int textViewAllowGalleryTitle = R.id.textViewAllowGalleryTitle;
    public static final int textViewAllowPermission = R.id.textViewAllowPermission;
    public static final int textViewBadge = R.id.textViewBadge;
    public static final int textViewCta = R.id.textViewCta;
    public static final int textViewFeatureName = R.id.textViewFeatureName;
    /**
     * textViewItemName and textViewFeatureName are different ids, so a lookup for one never finds
     * a view that carries the other.
     */
    public static final int textViewItemName = R.id.textViewItemName;
    public static final int textViewSubtitle = R.id.textViewSubtitle;
    public static final int textViewTitle = R.id.textViewTitle;
    public static final int topBarView = R.id.topBarView;
    public static final int viewBottomLabel = R.id.viewBottomLabel;
    public static final int viewPagerHeader = R.id.viewPagerHeader;
    public static final int viewPagerStories = R.id.viewPagerStories;
    /**
     * widgetsView, topBarView and floatingActionView are named after whole widgets rather than
     * their parts.
     */
    public static final int widgetsView = R.id.widgetsView;
}
