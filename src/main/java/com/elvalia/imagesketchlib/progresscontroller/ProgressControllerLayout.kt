/*
 * Shows a tab row and a single start-point slider, with each tab tagged by a ProgressControlMode.
 * The slider edits the value belonging to whichever mode is selected. Selecting a tab sets the
 * slider's range, current value and start point from the kept ProgressViewState and then reports
 * the mode. Moving the slider writes into that same state and reports the whole state.
 * applyNewTabItems has to run before the slider is used, because the slider listener reads its
 * mode from the last selected tab's tag. setProgressViewState changes values without touching the
 * slider.
 */
package com.elvalia.imagesketchlib.progresscontroller

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.sketch2.StartPointBinding
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.slider.StartPointSliderMode
import app.progress.control.ProgressControllerTabItem

class ProgressControllerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        DataBindingUtil.inflate<StartPointBinding>(
            LayoutInflater.from(context),
            R.layout.layout_sketch_progress_controller,
            this,
            true
        )

    /**
     * Tab whose mode the slider currently edits; null after applyNewTabItems clears it and until a
     * tab is selected.
     */
    private var lastSelectedTab: TabLayout.Tab? = null

    /**
     * The one state instance for this layout; listeners receive this same object, so later slider
     * moves change what they hold.
     */
    private val viewState = ProgressViewState()

    var onProgressViewStateChangeListener: ((ProgressViewState) -> Unit)? = null

    var onProgressControlModeChanged: ((ProgressControlMode) -> Unit)? = null

    init {
        binding.tabLayout.addOnTabSelectedListener(object : EmptyTabSelectedListener() {

            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Every tab is built with a ProgressControlMode tag in applyNewTabItems; a null or
                // untagged tab makes this cast throw.
                val progressControlMode = tab?.tag as ProgressControlMode

                // Slider upper bound per mode; OPACITY's 255 equals the value applySketchMode
                // gives it.
                val maxValue: Float = when (progressControlMode) {
                    ProgressControlMode.THICKNESS -> 100f
                    ProgressControlMode.HORIZONTAL -> 50f
                    ProgressControlMode.VERTICAL -> 50f
                    ProgressControlMode.GLITCH_HORIZONTAL -> 50f
                    ProgressControlMode.BLACK_WHITE -> 100f
                    ProgressControlMode.OPACITY -> 255f
                }

                val progressValue = when (progressControlMode) {
                    ProgressControlMode.THICKNESS -> {
                        viewState.thicknessProgress
                    }

                    ProgressControlMode.HORIZONTAL -> {
                        viewState.horizontalProgress
                    }

                    ProgressControlMode.VERTICAL -> {
                        viewState.verticalProgress
                    }

                    ProgressControlMode.GLITCH_HORIZONTAL -> {
                        viewState.glitchProgress
                    }

                    ProgressControlMode.BLACK_WHITE -> {
                        viewState.saturationProgress
                    }

                    ProgressControlMode.OPACITY -> {
                        viewState.opacityProgress
                    }
                }

                // CENTER is used for the three modes whose presets in
                // ProgressViewState.applySketchMode can be negative (horizontal -15, glitch -25),
                // DEFAULT for the rest.
                val startPointSliderMode = when (progressControlMode) {
                    ProgressControlMode.THICKNESS -> {
                        StartPointSliderMode.DEFAULT
                    }

                    ProgressControlMode.HORIZONTAL -> {
                        StartPointSliderMode.CENTER
                    }

                    ProgressControlMode.VERTICAL -> {
                        StartPointSliderMode.CENTER
                    }

                    ProgressControlMode.GLITCH_HORIZONTAL -> {
                        StartPointSliderMode.CENTER
                    }

                    ProgressControlMode.BLACK_WHITE -> {
                        StartPointSliderMode.DEFAULT
                    }

                    ProgressControlMode.OPACITY -> {
                        StartPointSliderMode.DEFAULT
                    }
                }

                // The slider is configured before the mode is reported, so the mode listener sees
                // the slider already set up for the new tab.
                binding.startPointSlider.configure(
                    maxValue = maxValue,
                    progressValue = progressValue,
                    startPointSliderMode = startPointSliderMode
                )

                onProgressControlModeChanged?.invoke(progressControlMode)

                // Assigned last, so until this point slider changes are still written to the
                // previous tab's mode.
                lastSelectedTab = tab
            }
        })

        binding.startPointSlider.setOnProgressChangeListener {
            // Mode comes from the last selected tab; if no tab has been selected yet, the null tag
            // makes this cast throw.
            when (lastSelectedTab?.tag as ProgressControlMode) {
                ProgressControlMode.THICKNESS -> {
                    // Each branch stores the value in its own field and then sends the whole
                    // shared state, not just the changed value.
                    viewState.thicknessProgress = it
                    onProgressViewStateChangeListener?.invoke(viewState)
                }

                ProgressControlMode.HORIZONTAL -> {
                    viewState.horizontalProgress = it
                    onProgressViewStateChangeListener?.invoke(viewState)
                }

                ProgressControlMode.VERTICAL -> {
                    viewState.verticalProgress = it
                    onProgressViewStateChangeListener?.invoke(viewState)
                }

                ProgressControlMode.GLITCH_HORIZONTAL -> {
                    viewState.glitchProgress = it
                    onProgressViewStateChangeListener?.invoke(viewState)
                }

                ProgressControlMode.BLACK_WHITE -> {
                    viewState.saturationProgress = it
                    onProgressViewStateChangeListener?.invoke(viewState)
                }

                ProgressControlMode.OPACITY -> {
                    viewState.opacityProgress = it
                    onProgressViewStateChangeListener?.invoke(viewState)
                }
            }
        }
    }

    /**
     * Takes the slider values of the chosen mode; the listeners are not told.
     */
    fun setProgressViewState(progressViewState: ProgressViewState) {
        // Fields are copied into the kept instance instead of replacing it, so the object earlier
        // given to listeners stays the live one; the slider keeps its old value until a tab is
        // selected again.
        viewState.thicknessProgress = progressViewState.thicknessProgress
        viewState.horizontalProgress = progressViewState.horizontalProgress
        viewState.verticalProgress = progressViewState.verticalProgress
        viewState.glitchProgress = progressViewState.glitchProgress
        viewState.saturationProgress = progressViewState.saturationProgress
        viewState.opacityProgress = progressViewState.opacityProgress
    }

    /**
     * Puts one tab per item (icon, name, its mode as the tag) and selects the tab of the starting
     * mode, or the fallback index when no tab has that mode; selecting it sets up the slider.
     */
    fun applyNewTabItems(
        tabItems: List<ProgressControllerTabItem>,
        startingProgressControlMode: ProgressControlMode,
        fallBackIndex: Int
    ) {
        // Cleared so no tab from the previous list is kept; until the selection below, the slider
        // has no mode.
        lastSelectedTab = null
        binding.tabLayout.removeAllTabs()
        tabItems.forEach {
            // Added with setSelected false so adding never fires onTabSelected; the slider is set
            // up once by the select call below.
            binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                    .setIcon(it.tabIcon)
                    .setText(it.tabName)
                    .setTag(it.tabMode),
                false
            )
        }
        // Example: modes [THICKNESS, OPACITY] with OPACITY as the start mode gives index 1; with
        // VERTICAL it gives -1 and fallBackIndex is used.
        val startIndex = tabItems.indexOfFirst { it.tabMode == startingProgressControlMode }
        // getTabAt returns null for an index out of range, so a bad fallback selects nothing and
        // leaves the slider unconfigured.
        binding.tabLayout.getTabAt(if (startIndex != -1) startIndex else fallBackIndex)?.select()
    }

    /**
     * No-op base so the init listener only overrides onTabSelected; reselecting the current tab
     * does not reconfigure the slider.
     */
    open class EmptyTabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

}
