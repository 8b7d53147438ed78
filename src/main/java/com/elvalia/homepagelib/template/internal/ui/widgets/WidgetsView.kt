/*
 * Hosts the home page template's widget list. It inflates a layout whose root must be a
 * RecyclerView, adds it to this ConstraintLayout, and drives it with a two-column grid and a
 * WidgetAdapter. Callers hand click and permission handlers to the adapter through setListeners.
 * They push new widget lists through setItems, which diffs each list against what is shown.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.homepage.AppFolderProvider
import app.stories.StoriesState
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

internal class WidgetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Wraps the same RecyclerView that recyclerView exposes.
     */
    private val viewHolder: AppFolderProvider
    /**
     * Owns the mutable items list that setItems replaces; the span lookup also reads item types
     * from it.
     */
    private val adapter: WidgetAdapter
    val recyclerView: RecyclerView

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot false, inflate returns the layout's own root rather than this view, so
        // the root can be cast and added by hand below.
        val root = inflater.inflate(
            LayoutResources.view_home_page_template_widgets,
            this,
            false
        )
        addView(root)
        if (root == null) {
            throw NullPointerException("rootView")
        }

        // The cast throws ClassCastException unless the layout's root is a RecyclerView; after it,
        // root is smart-cast for the assignment to recyclerView.
        viewHolder = AppFolderProvider(root as RecyclerView)

        adapter = WidgetAdapter()

        // The lookup captures the adapter assigned just above and is asked only during layout,
        // when the adapter's items are in place.
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 4 take one of the two columns, all others the full row
            override fun getSpanSize(position: Int) = if (adapter.getItemViewType(position) == 4) 1 else 2
        }

        // Span count 2 matches the lookup's values. For example, types 4, 4, 1 give one row with
        // both type-4 items side by side, then a full-width row; types 4, 1 leave the first row
        // half empty.
        val layoutManager = GridLayoutManager(context, 2).apply {
            this.spanSizeLookup = spanSizeLookup
        }

        recyclerView = root

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With no item animator, the change notifications from setItems redraw at once, without
        // fades or moves.
        recyclerView.itemAnimator = null
    }

    /**
     * Each call stores every handler on the adapter, replacing any set before. Note that
     * horizontalSquareClickListener is assigned after the gallery handlers.
     */
    fun setListeners(
        carouselClickListener: (CarouselState.CarouselItem, String) -> Unit,
        toolsClickListener: (ToolsState.ToolItem) -> Unit,
        horizontalClickListener: (HorizontalState.Item) -> Unit,
        titleClickListener: (TitleState) -> Unit,
        horizontalSquareClickListener: (HorizontalSquareState.HorizontalSquareItem) -> Unit,
        featureClickListener: (FeatureState) -> Unit,
        singleCardClickListener : (SingleCardWithTransitiveImagesState) -> Unit,
        storiesClickListener : (StoriesState, Int) -> Unit,
        galleryClickListener : (GalleryState.GalleryItem) -> Unit,
        galleryToggleListener : (Boolean) -> Unit,
        galleryActionListener : (StoragePermissionEvent) -> Unit
    ) {
        adapter.carouselClickListener = carouselClickListener
        adapter.toolsClickListener = toolsClickListener
        adapter.horizontalClickListener = horizontalClickListener
        adapter.titleClickListener = titleClickListener
        adapter.featureClickListener = featureClickListener

        adapter.galleryActionListener=galleryActionListener
        adapter.galleryClickListener=galleryClickListener
        adapter.galleryToggleListener = galleryToggleListener
        adapter.horizontalSquareClickListener = horizontalSquareClickListener

        adapter.singleCardClickListener=singleCardClickListener

        adapter.storiesClickListener=storiesClickListener

    }

    /**
     * Shows the widgets (in no file: written from the template fragment, which hands each list
     * its view model gives); only the changed widgets are redrawn.
     */
    fun setItems(items: List<WidgetState>) {
        // The diff must be computed before the list is cleared; otherwise the old list it compares
        // against would already be empty.
        val diff = DiffUtil.calculateDiff(WidgetDiffCallback(adapter.items, items))
        adapter.items.clear()
        adapter.items.addAll(items)
        // Dispatch runs after the list holds the new items, so the adapter's item count matches
        // the positions the notifications refer to.
        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * The fragment's listeners for story-making, sticker, follow and preview widgets (in no file:
     * written from the template fragment that sets them). The template's widgets are none of
     * these, so nothing calls them; the widgets' own handlers come through setListeners above.
     */
    fun setListeners(
        onStoryWidgetCreateNewStoryClicked: () -> Unit,
        onStoryWidgetPencilViewCreationClicked: () -> Unit,
        onStoryWidgetPhotoViewCreationClicked: () -> Unit,
        onStoryWidgetStoryClicked: (StoryData.ModuleStory) -> Unit,
        onItemClick: (Any, Int) -> Unit,
        onStickerViewScrolled: (Any) -> Unit,
        onWatchAll: (Int, String) -> Unit,
        onFollowButtonClicked: (Any) -> Unit,
        onFollowingButtonClicked: (Any) -> Unit,
        onShowMoreClicked: (Any) -> Unit,
        onPreviewTaskCompleted: (Any) -> Unit
    ) {
    }
}
