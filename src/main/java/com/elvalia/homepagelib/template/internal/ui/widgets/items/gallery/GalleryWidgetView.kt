/*
 * Renders the gallery widget: a horizontally scrolling three-row grid of items, plus a panel that
 * asks for storage permission. The constructor inflates the layout, checks that every required
 * child view exists, and wires the adapter, grid spacing, scroll listener and permission button
 * once. bindState then stores the WidgetState.GalleryWidget in viewState. Depending on the
 * permission state, it shows either the real items padded with placeholders, or a full page of
 * placeholders under the permission panel. The button handler reads viewState, so clicks before
 * the first bindState are ignored, and callbacks go out through listener fields the host sets.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import app.homepage.WidgetHomePageTemplateGalleryBinding
import app.gallery5.GalleryAdapter
import app.gallery5.GridSpacingItemDecoration
import androidx.compose.runtime.snapshots.u_2
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.homepagelib.DimenRes
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.StringRes
import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryState.GalleryItem
import java.util.UUID

@SuppressLint("ClickableViewAccessibility")
class GalleryWidgetView : FrameLayout {
    companion object {
        /**
         * The shorter constructors pass this as defStyleAttr, meaning no default style attribute
         * is applied.
         */
        private const val DEFAULT_FLAGS = 0

        /**
         * Builds count placeholder MediaItems, each with Uri.EMPTY and a fresh random UUID as its
         * id, so no two placeholders share an id even across calls; a count of zero or less gives
         * an empty list.
         */
        private fun createPlaceholderItems(
            count: Int,
            placeHolderDrawable: Int
        ): ArrayList<GalleryItem> {
            val list = ArrayList<GalleryItem>()
            for (i in 0 until count) {
                list.add(
                    GalleryItem.MediaItem(
                        id = UUID.randomUUID().toString(),
                        uri = Uri.EMPTY,
                        placeHolderDrawable = placeHolderDrawable
                    )
                )
            }
            return list
        }
    }

    @JvmField var itemClickListener: ((GalleryItem) -> Unit)? = null
    /**
     * Private, unlike the other two listeners, so it can only be set or cleared through
     * setPermissionAllowClickListener; it receives false for DENIED and true for
     * PERMANENTLY_DENIED.
     */
    private var permissionAllowClickListener: ((Boolean) -> Unit)? = null
    @JvmField var actionListener: ((StoragePermissionEvent) -> Unit)? = null

    /**
     * Last state given to bindState; it is null until the first bind, and while it is null the
     * permission button does nothing.
     */
    var viewState: WidgetState.GalleryWidget? = null

    private val binding: WidgetHomePageTemplateGalleryBinding

    private val adapter: GalleryAdapter

    constructor(context: Context) : this(context, attrs = null, defStyle = DEFAULT_FLAGS)
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        defStyle = DEFAULT_FLAGS
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(
        /* context = */ context,
        /* attrs = */ attrs,
        /* defStyleAttr = */ defStyle
    ) {

        // Inflated with attachToRoot false and then added explicitly, so view is the layout's own
        // root rather than this FrameLayout.
        val view = LayoutInflater.from(context).inflate(
            LayoutResources.widget_home_page_template_gallery,
            this,
            false
        )

        addView(view)

        // The card is only checked for presence and is not kept; like every lookup below, a
        // missing ID throws missingViewException at construction time.
        view.findViewById<CardView?>(IdResources.cardView)
            ?: throw missingViewException(
                view,
                IdResources.cardView
            )

        val layoutAllowPermission =
            view.findViewById<ConstraintLayout?>(IdResources.layoutAllowPermission)
                ?: throw missingViewException(
                    view,
                    IdResources.layoutAllowPermission
                )

        val recyclerViewGallery =
            view.findViewById<RecyclerView?>(IdResources.recyclerViewGallery)
                ?: throw missingViewException(
                    view,
                    IdResources.recyclerViewGallery
                )

        val textViewAllowGalleryDescription =
            view.findViewById<AppCompatTextView?>(IdResources.textViewAllowGalleryDescription)
                ?: throw missingViewException(
                    view,
                    IdResources.textViewAllowGalleryDescription
                )

        val textViewAllowGalleryTitle =
            view.findViewById<AppCompatTextView?>(IdResources.textViewAllowGalleryTitle)
                ?: throw missingViewException(
                    view,
                    IdResources.textViewAllowGalleryTitle
                )

        val textViewAllowPermission =
            view.findViewById<AppCompatTextView?>(IdResources.textViewAllowPermission)
                ?: throw missingViewException(
                    view,
                    IdResources.textViewAllowPermission
                )

        // Built only after all lookups have succeeded, so it holds just the five views used later
        // and none of them is missing.
        binding = WidgetHomePageTemplateGalleryBinding(
            /* layoutAllowPermission = */ layoutAllowPermission,
            /* recyclerView = */ recyclerViewGallery,
            /* description = */ textViewAllowGalleryDescription,
            /* title = */ textViewAllowGalleryTitle,
            /* permissionButton = */ textViewAllowPermission,
        )

        adapter = GalleryAdapter()

        val spacing = resources.getDimensionPixelSize(DimenRes.hpt_gallery_item_spacing)
        recyclerViewGallery.addItemDecoration(GridSpacingItemDecoration(spacing))

        // Three spans in a horizontal grid give three rows that scroll sideways, so the 12-item
        // first page fills four columns.
        val layoutManager = GridLayoutManager(context, 3).apply { orientation = GridLayoutManager.HORIZONTAL }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = this@GalleryWidgetView.adapter
            // With no item animator, list submissions update cells without change animations.
            itemAnimator = null
        }

        // The adapter's load-more request is forwarded as a LoadMore event; it is dropped if no
        // action listener is set yet.
        // A tapped photo goes to the item click listener.
        adapter.onItemClick = u_2(this, 5)

        adapter.onLoadMore = {
            actionListener?.invoke(StoragePermissionEvent.PermissionEvent.Empty)
        }


        // Maps the stored permission state to the callback flag: DENIED gives false and
        // PERMANENTLY_DENIED gives true, matching the allow and go-to-settings texts that
        // bindState sets; the granted states never invoke it.
        binding.permissionButton.setOnClickListener {
            viewState?.let { state ->
                when (state.state.permissionState) {
                    GalleryPermissionState.DENIED -> {
                        permissionAllowClickListener?.invoke(false)
                    }

                    GalleryPermissionState.PERMANENTLY_DENIED -> {
                        permissionAllowClickListener?.invoke(true)
                    }

                    GalleryPermissionState.GRANTED -> {
                        // Do nothing
                    }

                    GalleryPermissionState.PARTIAL_GRANTED -> {
                        // Do nothing
                    }
                }
            }
        }

        // Must come after the layout manager is assigned above, because the listener receives
        // binding.recyclerView.layoutManager as it reads at this point.
        binding.recyclerView.addOnScrollListener(
            GalleryWidgetScrollListener(
                this,
                binding.recyclerView.layoutManager
            )
        )
    }

    /**
     * Size of a first page: shorter lists are padded up to it, and the denied states show exactly
     * this many placeholders.
     */
    private val minimumListSizeToFillFirstPage: Int
        get() = 12

    /**
     * Builds the exception but does not throw it; the message names the ID by its resource name.
     */
    private fun missingViewException(root: View, @IdRes id: Int) =
        NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")

    fun bindState(galleryWidget: WidgetState.GalleryWidget) {
        viewState = galleryWidget
        val state = galleryWidget.state

        // The state's colors are resource IDs, resolved against this view's context on every bind.
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(context, state.backgroundColor))
        binding.title.setTextColor(ContextCompat.getColor(context, state.permissionTitleColor))
        binding.description.setTextColor(ContextCompat.getColor(context, state.permissionTitleColor))

        val permissionState = state.permissionState
        val viewGroup = binding.layoutAllowPermission
        val buttonAction = binding.permissionButton

        // Each branch decides both the list contents and whether the permission panel is visible;
        // the when covers all four states.
        when (permissionState) {
            GalleryPermissionState.GRANTED -> {
                val currentListSize = state.galleryItems.size

                var currentList = state.galleryItems

                //If the list does not fill the first page, fill it with placeholders
                if (currentListSize < minimumListSizeToFillFirstPage) {
                    val placeholders = createPlaceholderItems(
                        minimumListSizeToFillFirstPage - currentListSize,
                        state.placeHolderDrawable
                    )
                    // toMutableList copies, so the list held by the state object is left
                    // unchanged.
                    currentList = state.galleryItems.toMutableList().apply {
                        addAll(placeholders)
                    }
                }

                // Here the submission is deferred to the RecyclerView's message queue, while the
                // denied branches submit immediately.
                binding.recyclerView.post {
                    adapter.submitList(currentList)
                }

                viewGroup.visibility = View.GONE
            }


            GalleryPermissionState.DENIED -> {

                // Real items are ignored while permission is denied: the grid always shows exactly
                // 12 placeholders under the permission panel.
                adapter.submitList(
                    createPlaceholderItems(
                        count = minimumListSizeToFillFirstPage,
                        placeHolderDrawable = state.placeHolderDrawable
                    )
                )

                viewGroup.visibility = View.VISIBLE

                binding.description.setText(StringRes.hpt_gallery_permission_required_subtitle_allow)
                buttonAction.setText(StringRes.hpt_gallery_permission_required_action_allow)
            }


            // Same grid as DENIED; only the texts differ, pointing the user to settings, and the
            // button then passes true.
            GalleryPermissionState.PERMANENTLY_DENIED -> {

                adapter.submitList(
                    createPlaceholderItems(
                        minimumListSizeToFillFirstPage,
                        state.placeHolderDrawable,
                    )
                )

                viewGroup.visibility = View.VISIBLE

                binding.description.setText(StringRes.hpt_gallery_permission_required_subtitle_settings)
                buttonAction.setText(
                    StringRes.hpt_gallery_permission_required_action_go_to_settings
                )
            }


            // Handled exactly like GRANTED: padded to 12, submitted via post, and the panel
            // hidden.
            GalleryPermissionState.PARTIAL_GRANTED -> {
                val currentListSize = state.galleryItems.size

                var currentList = state.galleryItems

                //If the list does not fill the first page, fill it with placeholders
                if (currentListSize < minimumListSizeToFillFirstPage) {
                    val  placeholders = createPlaceholderItems(
                        minimumListSizeToFillFirstPage - currentListSize,
                        state.placeHolderDrawable
                    )
                    currentList = state.galleryItems.toMutableList().apply {
                        addAll(placeholders)
                    }
                }

                binding.recyclerView.post {
                    adapter.submitList(currentList)
                }

                viewGroup.visibility = View.GONE
            }
        }
    }

    fun setActionListener(onActionListener: (StoragePermissionEvent) -> Unit) {
        actionListener = onActionListener
    }

    fun setItemClickListener(itemClickListener: (GalleryItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Accepts null to clear the listener, unlike the other two setters.
     */
    fun setPermissionAllowClickListener(permissionAllowClickListener: ((Boolean) -> Unit)?) {
        this.permissionAllowClickListener = permissionAllowClickListener
    }
}
