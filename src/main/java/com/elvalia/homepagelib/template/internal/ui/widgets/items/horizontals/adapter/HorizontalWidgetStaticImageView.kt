/*
 * Shows one static-image item, sends clicks to itemClickListener and loads a placeholder and then
 * the final image into its ImageView. Loading runs as one coroutine on a main-thread scope. The
 * job is cancelled when a new load starts or the view leaves the window, and a load starts again
 * when the view is attached.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.AnimatorResources
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.utils.extensions.drawable
import com.elvalia.homepagelib.template.internal.utils.extensions.loadWithCoil
import databinding.HorizontalStaticItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalWidgetStaticImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * SupervisorJob stops a failed load from cancelling the scope, so later launches still run.
     * Main.immediate keeps the image setting on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val binding = HorizontalStaticItemBinding.bind(
        LayoutInflater.from(context).inflate(
            LayoutResources.widget_home_page_template_horizontals_item_static, this, false
        )
    )

    private var loadingJob: Job? = null

    /**
     * This must be assigned before the first click on a view that holds an item, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: (HorizontalState.Item) -> Unit

    init {
        this.addView(binding.root)

        binding.root.apply {
            stateListAnimator =
                AnimatorInflater.loadStateListAnimator(context, AnimatorResources.hpt_item_state_list_animator)

            setOnClickListener {
                item?.let { itemClickListener.invoke(it) }
            }
        }
    }

    var item: HorizontalState.Item.StaticImage? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // With the call from onBindViewHolder, a load can start twice, and the second call cancels
        // the first job.
        startLoadingImages()
    }

    // cancels the previous load before starting a new one
    fun startLoadingImages() {
        loadingJob?.cancel()
        // The placeholder is set first and the final media overwrites it in the same coroutine. If
        // the final load gives no drawable, the placeholder stays, and a null item leaves the
        // previous image in place.
        loadingJob = scope.launch {
            //check placeholder image if available
            item?.placeholderMediaState?.let { placeholderMediaState ->
                loadWithCoil(placeholderMediaState, context)?.drawable?.let {
                    binding.imageView.setImageDrawable(it)
                }
            }

            //check final one
            item?.mediaState?.let { mediaState ->
                loadWithCoil(mediaState, context)?.drawable?.let {
                    binding.imageView.setImageDrawable(it)
                }
            }
        }
    }

    //cancel running jobs
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

}
