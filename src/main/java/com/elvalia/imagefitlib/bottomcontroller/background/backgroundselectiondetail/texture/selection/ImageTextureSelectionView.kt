/*
 * A texture picker panel that lists textures in a RecyclerView, opens with a circular reveal from
 * a tapped view's centre, and closes by shrinking back to that stored point. Tapping a row only
 * records its index in textureState; nothing is reported until a button is pressed. Apply turns
 * the recorded row into a background item based on selectedTexture and passes it to
 * onTextureSelectedListener. Cancel passes pendingTexture instead. Both lateinit listeners must be
 * set before either button is tapped, or the click throws.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator

import androidx.compose.runtime.TextureRowClickHandler
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import app.background.BackgroundListener
import app.imagefit.binding.TextureCategoryBindingBase
import app.texture.ImageTextureViewState
import app.texture.TextureItemEvent

import com.elvalia.imagefitlib.R

import texture.selection.items.TextureItemAdapter

import java.util.Locale

import kotlin.math.hypot

internal class ImageTextureSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    internal val binding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_background_texture_selection,
        this,
        true
    ) as TextureCategoryBindingBase

    /**
     * The list adapter's selection mode takes its stroke colour from the colour resources of the
     * current context.
     */
    internal val adapter = TextureItemAdapter(
        TextureItemViewConfiguration(
            textureSelectionMode = TextureSelectionState.TextureSelected(
                ContextCompat.getColor(
                    context,
                    R.color.color_stroke
                ),
                0
            )
        )
    )

    private val language = Locale.getDefault().language


    /**
     * The reveal centre in this view's own coordinates, stored by circuralAnimation. If it is
     * still null when hiding, the circle collapses towards the top-left corner (0, 0).
     */
    var touchPoint: Point? = null
    internal lateinit var backgroundDetailVisibilityListener: BackgroundListener
    internal lateinit var onTextureSelectedListener: ((texture: BackgroundListItemViewState) -> Unit)

    /**
     * The base that toBackgroundListItem copies, so it must be non-null whenever apply runs with a
     * textureState present.
     */
    var selectedTexture: BackgroundListItemViewState? = null
    /**
     * Reported on cancel. On apply it becomes selectedTexture and is then cleared.
     */
    var pendingTexture: BackgroundListItemViewState? = null

    var isReady = false

    /**
     * While this is null, row clicks change nothing and apply reports nothing, but the panel still
     * hides.
     */
    var textureState: ImageTextureViewState? = null

    internal fun hideWithCircularReveal() {
        // The radius is the view's diagonal, so the circle covers the whole view from any centre
        // inside it; a 300×400 view gives 500.
        val finalRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()
        val circularReveal = ViewAnimationUtils.createCircularReveal(
            this@ImageTextureSelectionView,
            touchPoint?.x ?: 0, touchPoint?.y ?: 0,
            finalRadius, 0f
        )
        circularReveal.duration = 300L
        circularReveal.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Visibility is set to GONE only at the end, so the shrinking circle stays on
                // screen while it animates.
                visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {}

        })
        circularReveal.start()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setBackgroundDetailVisibilityListener(backgroundDetailVisibilityListener: BackgroundListener) {
        this.backgroundDetailVisibilityListener = backgroundDetailVisibilityListener
    }

    fun setOnTextureSelectedListener(onTextureSelected: (texture: BackgroundListItemViewState) -> Unit) {
        onTextureSelectedListener = onTextureSelected
    }

    init {
        setupUi()
    }

    private fun setupUi() {
        with(binding) {

            textureList.adapter = adapter

            // A row click only copies the state with the new changedPosition; nothing reaches the
            // listener until apply is pressed.
            adapter.state = TextureRowClickHandler { position ->
                textureState = textureState?.copy(changedPosition = position)
            }

            (textureList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // Goes back to the background from before the panel opened and hides the panel.
            cancelButton.setOnClickListener {

                // If pendingTexture is null, no texture is reported, but the panel still closes.
                pendingTexture?.let {
                    onTextureSelectedListener.invoke(it)
                }
                hideWithCircularReveal()
                backgroundDetailVisibilityListener.onHide()
            }

            applyButton.setOnClickListener {
                textureState?.let {
                    // This runs before selectedTexture is reassigned below, so the copied item is
                    // built from the previous selectedTexture.
                    onTextureSelectedListener.invoke(it.imageTextureData.toBackgroundListItem())
                }

                hideWithCircularReveal()
                backgroundDetailVisibilityListener.onHide()
                // selectedTexture takes pendingTexture here, not the item just reported from
                // textureState.
                selectedTexture = pendingTexture
                pendingTexture = null
            }
        }
    }

    /**
     * The row last clicked in the list (changedPosition), as the texture background event.
     */
    private val ImageTextureViewState.imageTextureData: TextureItemEvent
        get() = TextureItemEvent(changedPosition, viewStateListTexture[changedPosition])

    /**
     * The texture entry of the background list, carrying the picked texture.
     */
    private fun TextureItemEvent.toBackgroundListItem(): BackgroundListItemViewState {
        // This throws a NullPointerException if selectedTexture is null.
        return selectedTexture!!.copyWithModel(this)
    }

    /**
     * Shows the panel with a circular reveal from the centre of the tapped view; the centre is
     * kept so hideWithCircularReveal closes towards it.
     */
    internal fun circuralAnimation(view: View) {
        val finalRadius = hypot(measuredWidth.toDouble(), measuredHeight.toDouble()).toFloat()
        val viewLocation = IntArray(2)
        val rootLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        getLocationOnScreen(rootLocation)
        // The centre of the tapped view is worked out relative to this panel. A view at screen
        // position (100, 600), sized 80×40, inside a panel at (0, 500), gives (140, 120).
        val point = Point(
            viewLocation[0] + view.measuredWidth / 2 - rootLocation[0],
            viewLocation[1] + view.measuredHeight / 2 - rootLocation[1]
        )
        touchPoint = point
        val circularReveal = ViewAnimationUtils.createCircularReveal(this, point.x, point.y, 0f, finalRadius)
        circularReveal.duration = 300L
        // The view is made visible before the animation starts so that the growing circle is
        // drawn.
        visibility = View.VISIBLE
        circularReveal.start()
    }
}
