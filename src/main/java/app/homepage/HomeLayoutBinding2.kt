/*
 * Binds the home screen layout to a HomePageViewState, using a 32-slot view array built once from
 * the root. Each pass turns the bottom button config into visibility, title text and icons for
 * five button rows, and colours several views from the state's mode. It also forwards the five-,
 * four- and two-button sub-states to three included bindings. setViewModel and invalidateAll set
 * bits in a lock-guarded dirty mask and request a rebind. executeBindings then takes and clears
 * that mask, writes the views, and finally runs the included bindings.
 */
package app.homepage

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.HomePageViewState
import com.elvalia.homepagelib.IdResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.utils.AutoFocusedTextView
import com.elvalia.homepagelib.utils.NonSwipableViewPager
import com.telriro.ads.banner.PhShimmerBannerAdView

/**
 * Each superclass argument is a slot of the mapped array cast to the expected view type, so a
 * layout whose view differs in type fails here with ClassCastException. Slots 22–24 hold included
 * bindings and 25–31 hold views registered in sViewsWithIds. The remaining slots come from the
 * layout's binding tags.
 */
class HomeLayoutBinding2 private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : HomeFragmentBinding(bindingComponent, root, bindings[19] as LinearLayout, bindings[16] as LinearLayout, bindings[7] as LinearLayout, bindings[13] as LinearLayout, bindings[10] as LinearLayout, bindings[25] as AppCompatImageView, bindings[3] as AppCompatImageView, bindings[29] as AppCompatImageView, bindings[22] as FrameGridBinding, bindings[23] as FourFrameBinding, bindings[5] as RelativeLayout, bindings[26] as RelativeLayout, bindings[2] as RelativeLayout, bindings[24] as TwoFrameBinding, bindings[27] as RecyclerView, bindings[31] as FrameLayout, bindings[21] as AutoFocusedTextView, bindings[18] as AutoFocusedTextView, bindings[9] as AutoFocusedTextView, bindings[15] as AutoFocusedTextView, bindings[12] as AutoFocusedTextView, bindings[28] as NonSwipableViewPager) {
    /**
     * Bitmask of pending work, read and written only under synchronized(this). It starts at -1,
     * with every bit set, so hasPendingBindings reports true before the first invalidateAll. Bit
     * 0x8 means a new view model and 0x10 means a full rebind.
     */
    private var mDirtyFlags: Long = -1

    val frameTop: FrameLayout
    val containerButtons: LinearLayout
    val imageLeft: AppCompatImageView
    val imageRight: AppCompatImageView
    val imageMiddle: AppCompatImageView
    val imageCenter: AppCompatImageView
    val titleText: AppCompatTextView
    val frameStories: FrameLayout
    val imageCover: AppCompatImageView

    /**
     * Public entry point; it builds the slot array from the root and passes it to the private
     * constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, bindings(bindingComponent, root))

    init {
        // the banner view is not kept by this binding, only checked for its type
        bindings[30] as PhShimmerBannerAdView
        frameTop = bindings[0] as FrameLayout
        containerButtons = bindings[1] as LinearLayout
        imageLeft = bindings[11] as AppCompatImageView
        imageRight = bindings[14] as AppCompatImageView
        imageMiddle = bindings[17] as AppCompatImageView
        imageCenter = bindings[20] as AppCompatImageView
        titleText = bindings[4] as AppCompatTextView
        frameStories = bindings[6] as FrameLayout
        imageCover = bindings[8] as AppCompatImageView
        // Once the views are mapped into fields, their binding tags are cleared so none of them
        // still carries one.
        headerLayout.tag = null
        bodyLayout.tag = null
        footerLayout.tag = null
        sideLayout.tag = null
        bottomLayout.tag = null
        iconTwo.tag = null
        // Registers each included binding as a child of this one, so its rebind requests go
        // through this binding.
        setContainedBinding(frameView)
        setContainedBinding(frameViewTwo)
        layoutOne.tag = null
        layoutThree.tag = null
        setContainedBinding(layoutFour)
        frameTop.tag = null
        containerButtons.tag = null
        imageLeft.tag = null
        imageRight.tag = null
        imageMiddle.tag = null
        imageCenter.tag = null
        titleText.tag = null
        frameStories.tag = null
        imageCover.tag = null
        titleOne.tag = null
        titleTwo.tag = null
        titleThree.tag = null
        titleFour.tag = null
        titleFive.tag = null
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root)
        // Sets the full-rebind bit, so the first pass writes every view even if no view model is
        // ever set.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: any earlier bits are replaced by 0x10, which the pass below
            // treats as covering everything.
            mDirtyFlags = 0x10L
        }
        frameView.invalidateAll()
        frameViewTwo.invalidateAll()
        layoutFour.invalidateAll()
        requestRebind()
    }

    /**
     * Returns true if this binding's own mask is non-zero or any of the three included bindings
     * has pending work. The lock is released before the children are asked.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (frameView.hasPendingBindings()) {
            return true
        }
        if (frameViewTwo.hasPendingBindings()) {
            return true
        }
        if (layoutFour.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun setViewModel(ViewModel: HomePageViewState?) {
        // The field is written outside the lock. Only the dirty bit is set under it, ORed so a
        // pending 0x10 is kept.
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyChange()
        super.requestRebind()
    }

    override protected fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewState = viewModel
        // These defaults are what gets written when a rebind bit is set but viewState is null.
        // Visibility 0 is View.VISIBLE, colour 0 is fully transparent, and null text and null
        // icons leave empty titles and no image backgrounds. For example, invalidateAll with no
        // view model shows all five button rows, blank.
        var buttonOneVisibility = 0
        var buttonTwoVisibility = 0
        var buttonThreeVisibility = 0
        var buttonFourVisibility = 0
        var buttonFiveVisibility = 0
        var fiveButtonsVisibility = 0
        var fourButtonsVisibility = 0
        var twoButtonsVisibility = 0
        var buttonOneTitle: String? = null
        var buttonTwoTitle: String? = null
        var buttonThreeTitle: String? = null
        var buttonFourTitle: String? = null
        var buttonFiveTitle: String? = null
        var buttonOneIcon: Drawable? = null
        var buttonTwoIcon: Drawable? = null
        var buttonThreeIcon: Drawable? = null
        var buttonFourIcon: Drawable? = null
        var buttonFiveIcon: Drawable? = null
        var textColor = 0
        var titleTextColor = 0
        var iconTwoTint = 0
        var backgroundColor = 0
        var layoutThreeBackgroundColor = 0

        // 0x8 marks a new view model, 0x10 a full rebind
        if ((dirtyFlags and 0x18L) != 0L && viewState != null) {
            val context = root.context
            val bottomButtonConfig = viewState.bottomButtonConfig
            val mode = viewState.mode

            val buttonOne = bottomButtonConfig.buttonOne
            // Visibility depends only on the icon. A button with title set and icon 0 is hidden,
            // while one with an icon and title 0 is shown with null text.
            buttonOneVisibility = if (buttonOne == null || buttonOne.icon == 0) View.GONE else View.VISIBLE
            if (buttonOne != null && buttonOne.title != 0) {
                buttonOneTitle = context.getString(buttonOne.title)
            }
            if (buttonOne != null && buttonOne.icon != 0) {
                buttonOneIcon = ContextCompat.getDrawable(context, buttonOne.icon)
                // Only buttons for which isNotSubscription returns true get the mode's icon tint;
                // the others keep the drawable's own colours.
                if (buttonOneIcon != null && HomePageViewState.isNotSubscription(buttonOne)) {
                    DrawableCompat.setTint(buttonOneIcon, ContextCompat.getColor(context, mode.iconTint))
                }
            }

            // Buttons two to five go through the same steps as button one, each into its own
            // variables.
            val buttonTwo = bottomButtonConfig.buttonTwo
            buttonTwoVisibility = if (buttonTwo == null || buttonTwo.icon == 0) View.GONE else View.VISIBLE
            if (buttonTwo != null && buttonTwo.title != 0) {
                buttonTwoTitle = context.getString(buttonTwo.title)
            }
            if (buttonTwo != null && buttonTwo.icon != 0) {
                buttonTwoIcon = ContextCompat.getDrawable(context, buttonTwo.icon)
                if (buttonTwoIcon != null && HomePageViewState.isNotSubscription(buttonTwo)) {
                    DrawableCompat.setTint(buttonTwoIcon, ContextCompat.getColor(context, mode.iconTint))
                }
            }

            val buttonThree = bottomButtonConfig.buttonThree
            buttonThreeVisibility = if (buttonThree == null || buttonThree.icon == 0) View.GONE else View.VISIBLE
            if (buttonThree != null && buttonThree.title != 0) {
                buttonThreeTitle = context.getString(buttonThree.title)
            }
            if (buttonThree != null && buttonThree.icon != 0) {
                buttonThreeIcon = ContextCompat.getDrawable(context, buttonThree.icon)
                if (buttonThreeIcon != null && HomePageViewState.isNotSubscription(buttonThree)) {
                    DrawableCompat.setTint(buttonThreeIcon, ContextCompat.getColor(context, mode.iconTint))
                }
            }

            val buttonFour = bottomButtonConfig.buttonFour
            buttonFourVisibility = if (buttonFour == null || buttonFour.icon == 0) View.GONE else View.VISIBLE
            if (buttonFour != null && buttonFour.title != 0) {
                buttonFourTitle = context.getString(buttonFour.title)
            }
            if (buttonFour != null && buttonFour.icon != 0) {
                buttonFourIcon = ContextCompat.getDrawable(context, buttonFour.icon)
                if (buttonFourIcon != null && HomePageViewState.isNotSubscription(buttonFour)) {
                    DrawableCompat.setTint(buttonFourIcon, ContextCompat.getColor(context, mode.iconTint))
                }
            }

            val buttonFive = bottomButtonConfig.buttonFive
            buttonFiveVisibility = if (buttonFive == null || buttonFive.icon == 0) View.GONE else View.VISIBLE
            if (buttonFive != null && buttonFive.title != 0) {
                buttonFiveTitle = context.getString(buttonFive.title)
            }
            if (buttonFive != null && buttonFive.icon != 0) {
                buttonFiveIcon = ContextCompat.getDrawable(context, buttonFive.icon)
                if (buttonFiveIcon != null && HomePageViewState.isNotSubscription(buttonFive)) {
                    DrawableCompat.setTint(buttonFiveIcon, ContextCompat.getColor(context, mode.iconTint))
                }
            }

            // Each included layout is shown only when its sub-state is non-null; otherwise it is
            // GONE.
            fiveButtonsVisibility = if (viewState.fiveButtonLayoutViewState == null) View.GONE else View.VISIBLE
            fourButtonsVisibility = if (viewState.fourButtonLayoutViewState == null) View.GONE else View.VISIBLE
            twoButtonsVisibility = if (viewState.twoButtonLayoutViewState == null) View.GONE else View.VISIBLE
            // Three colour values come from mode.textColor and two from mode.backgroundColor,
            // resolved once per pass.
            textColor = ContextCompat.getColor(context, mode.textColor)
            titleTextColor = ContextCompat.getColor(context, mode.textColor)
            iconTwoTint = ContextCompat.getColor(context, mode.textColor)
            backgroundColor = ContextCompat.getColor(context, mode.backgroundColor)
            layoutThreeBackgroundColor = ContextCompat.getColor(context, mode.backgroundColor)
        }
        // This check is separate from the one above, so a null view model still resets every view
        // to the defaults.
        if ((dirtyFlags and 0x18L) != 0L) {
            // Buttons map to rows out of order: five to header, four to body, one to footer, three
            // to side and two to bottom. The image and title pairs below follow the same crossing.
            this.headerLayout.setVisibility(buttonFiveVisibility)
            this.bodyLayout.setVisibility(buttonFourVisibility)
            this.footerLayout.setVisibility(buttonOneVisibility)
            this.sideLayout.setVisibility(buttonThreeVisibility)
            this.bottomLayout.setVisibility(buttonTwoVisibility)
            this.frameView.getRoot().setVisibility(fiveButtonsVisibility)
            // A null viewState hands null to each included binding, which then binds with no
            // state.
            this.frameView.setViewModel(viewState?.fiveButtonLayoutViewState)
            this.frameViewTwo.getRoot().setVisibility(fourButtonsVisibility)
            this.frameViewTwo.setViewModel(viewState?.fourButtonLayoutViewState)
            // A new ColorDrawable is created for each background on every pass, even when the
            // colour is unchanged.
            this.layoutOne.setBackground(ColorDrawable(backgroundColor))
            this.layoutThree.setBackground(ColorDrawable(layoutThreeBackgroundColor))
            this.layoutFour.getRoot().setVisibility(twoButtonsVisibility)
            this.layoutFour.setViewModel(viewState?.twoButtonLayoutViewState)
            this.containerButtons.setBackground(ColorDrawable(backgroundColor))
            this.imageLeft.setBackground(buttonTwoIcon)
            this.imageRight.setBackground(buttonThreeIcon)
            this.imageMiddle.setBackground(buttonFourIcon)
            this.imageCenter.setBackground(buttonFiveIcon)
            this.titleText.setTextColor(titleTextColor)
            this.imageCover.setBackground(buttonOneIcon)
            TextViewBindingAdapter.setText(this.titleOne, buttonFiveTitle)
            this.titleOne.setTextColor(textColor)
            TextViewBindingAdapter.setText(this.titleTwo, buttonFourTitle)
            this.titleTwo.setTextColor(textColor)
            TextViewBindingAdapter.setText(this.titleThree, buttonOneTitle)
            this.titleThree.setTextColor(textColor)
            TextViewBindingAdapter.setText(this.titleFour, buttonThreeTitle)
            this.titleFour.setTextColor(textColor)
            TextViewBindingAdapter.setText(this.titleFive, buttonTwoTitle)
            this.titleFive.setTextColor(textColor)
            // Image tint lists need API 21. On older versions iconTwo keeps whatever tint it had.
            if (Build.VERSION.SDK_INT >= 21) {
                this.iconTwo.setImageTintList(ColorStateList.valueOf(iconTwoTint))
            }
        }
        // Included bindings run after the parent has given them their view models, and they run on
        // every pass, even one with no bits set here, because they may have pending work of their
        // own.
        executeBindingsOn(frameView)
        executeBindingsOn(frameViewTwo)
        executeBindingsOn(layoutFour)
    }
    companion object {

        /**
         * Describes the three included layouts: their names, their slots and their layout
         * resources.
         */
        @JvmStatic private val sIncludes: IncludedLayouts
        /**
         * Maps view ids that carry no binding tag to their slots, here 25 to 31.
         */
        @JvmStatic private val sViewsWithIds: SparseIntArray

        @JvmStatic
        private fun bindings(bindingComponent: DataBindingComponent?, root: View): Array<Any?> {
            // The 32 passed here must be one more than the highest slot used, which is 31.
            return ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds)
        }

        init {
            sIncludes = IncludedLayouts(32)
            // The three includes sit inside the view at slot 6, which is frameStories, and land in
            // slots 22, 23 and 24 in that order.
            sIncludes.setIncludes(6, arrayOf<String>("include_five_buttons", "include_four_buttons", "include_two_buttons"), intArrayOf(22, 23, 24), intArrayOf(LayoutResources.include_five_buttons, LayoutResources.include_four_buttons, LayoutResources.include_two_buttons))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(IdResources.buttonPro, 25)
            sViewsWithIds.put(IdResources.layoutStories, 26)
            sViewsWithIds.put(IdResources.recyclerViewStories, 27)
            sViewsWithIds.put(IdResources.viewPagerHeader, 28)
            sViewsWithIds.put(IdResources.imageViewCover, 29)
            // The banner's slot 30 is only type-checked in init and not stored in a field.
            sViewsWithIds.put(IdResources.banner, 30)
            sViewsWithIds.put(IdResources.storyContainer, 31)
        }
    }
}
