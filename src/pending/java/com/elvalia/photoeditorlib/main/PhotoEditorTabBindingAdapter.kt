/*
 * Builds the photo editor's tab strip from the actions listed in a view state's config.
 * loadPhotoEditorTabs computes one shared tab width from the screen width and the number of
 * actions. Inside a runOnLayout block it then appends one tab per recognized action, in list
 * order. Each tab gets a custom view from createTabView, an icon, a label and its Action as the
 * tag. Every tab is added unselected, so choosing an initial selection is left to the caller.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.main.action.Action
import extensions.runOnLayout
import kotlin.math.roundToInt

/**
 * Extension on TabLayout that only appends tabs and never removes any. Calling it twice on the
 * same layout therefore doubles the tab set.
 */
fun TabLayout.loadPhotoEditorTabs(
    initialViewState: PhotoEditorViewState?
) {
    // With no view state there is no config to read, so the strip is left untouched.
    if (initialViewState == null) {
        return
    }

    // This counts every configured action, including ones that get no tab. With 5 actions where
    // one has no branch below, 4 tabs are added and each is 1/5 of the screen wide.
    val elementSize = initialViewState.config.actions.size
    // An empty list adds nothing, and returning here also keeps the width division below from
    // dividing by zero.
    if (elementSize == 0) {
        return
    }

    // One inflater, built from the TabLayout's context, is reused for every tab view.
    val inflater = LayoutInflater.from(context)

    // From 7 tabs on, about 6.5 tabs fit on screen; fewer tabs share the full width.
    val tabWidth = if (elementSize >= 7) {
        (Resources.getSystem().displayMetrics.widthPixels / 6.5f).roundToInt()
    } else {
        (Resources.getSystem().displayMetrics.widthPixels.toFloat() / elementSize).roundToInt()
    }
    // Width and height are computed once and passed to every tab. Width comes from the system
    // display metrics, not from the TabLayout's own size. For example, on a 1080 px wide screen, 8
    // actions give 1080 / 6.5 = 166.15, rounded to 166 px per tab, and 4 actions give 270 px each.
    val tabHeight = LinearLayout.LayoutParams.MATCH_PARENT

    // Tab creation runs inside runOnLayout, while the inflater and sizes above are captured
    // beforehand.
    runOnLayout {
        val context = this.context

        // Tabs follow the order of the configured list. A duplicated action yields a duplicated
        // tab, since nothing filters repeats.
        initialViewState.config.actions.forEach { action ->
            when (action) {
                Action.SHOW_CROP_CONTROLLER -> {
                    // Passing false to addTab adds the tab without selecting it. The tag carries
                    // the Action so a tab can be matched back to the action it stands for.
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_crop)
                            .setText(R.string.square_lib_footer_crop)
                            .setTag(Action.SHOW_CROP_CONTROLLER),
                        false
                    )
                }
                Action.FIT -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_fit)
                            .setText(R.string.fit)
                            .setTag(Action.FIT),
                        false
                    )
                }
                Action.FILTER -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_filter)
                            .setText(R.string.square_lib_footer_filter)
                            .setTag(Action.FILTER),
                        false
                    )
                }

                Action.MIRROR -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_mirror)
                            .setText(R.string.mirror_lib_footer_mirror)
                            .setTag(Action.MIRROR),
                        false
                    )
                }
                Action.BACKGROUND -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_background_white_24dp)
                            .setText(R.string.collage_lib_footer_button_background)
                            .setTag(Action.BACKGROUND),
                        false
                    )
                }
                Action.SPIRAL -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_spiral)
                            .setText(R.string.spiral_title)
                            .setTag(Action.SPIRAL),
                        false
                    )
                }
                Action.DRIP -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_drip)
                            .setText(R.string.drip_lib_drip)
                            .setTag(Action.DRIP),
                        false
                    )
                }

                Action.STICKER -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_sticker)
                            .setText(R.string.square_lib_footer_sticker)
                            .setTag(Action.STICKER),
                        false
                    )
                }

                Action.TEXT -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_text)
                            .setText(R.string.square_lib_footer_text)
                            .setTag(Action.TEXT),
                        false
                    )
                }

                Action.SKETCH -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.sketch_icon)
                            .setText(R.string.sketch)
                            .setTag(Action.SKETCH),
                        false
                    )
                }

                Action.PORTRAIT -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_portrait_white_24dp)
                            .setText(R.string.portrait)
                            .setTag(Action.PORTRAIT),
                        false
                    )
                }


                Action.LIGHT_FX -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_light_fx)
                            .setText(R.string.light_fx_lib)
                            .setTag(Action.LIGHT_FX),
                        false
                    )
                }

                Action.ADJUST -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.ic_adjust)
                            .setText(R.string.color_splash_coach_adjustment)
                            .setTag(Action.ADJUST),
                        false
                    )
                }

                // This is the last handled action. Any action not covered by a branch falls to the
                // empty else and gets no tab, though it still counted toward the width above.
                Action.SHOW_EFFECT_CONTROLLER -> {
                    addTab(
                        newTab()
                            .setCustomView(createTabView(context, inflater, tabWidth, tabHeight))
                            .setIcon(R.drawable.effect_baseline_style_24)
                            .setText(R.string.save_image_lib_footer_effect)
                            .setTag(Action.SHOW_EFFECT_CONTROLLER),
                        false
                    )
                }

                else -> {
                }
            }
        }
    }
}

/**
 * Creates the custom view for one tab, sized to the width and height chosen by
 * loadPhotoEditorTabs.
 */
fun createTabView(
    context: Context,
    inflater: LayoutInflater,
    tabWidth: Int,
    tabHeight: Int
): View {
    // A fresh FrameLayout wraps each tab item so the computed size lives on the wrapper's layout
    // params.
    val root = FrameLayout(context)
    root.layoutParams = FrameLayout.LayoutParams(tabWidth, tabHeight)

    // Because attachToRoot is true, inflate adds tab_item to root and returns root itself, not the
    // inflated item.
    val view = inflater.inflate(R.layout.tab_item, root, true)

    // The caller therefore receives the sized FrameLayout wrapper with the tab_item content inside
    // it.
    return view

}
