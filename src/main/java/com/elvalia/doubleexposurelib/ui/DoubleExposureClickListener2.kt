/*
 * Maps a click to one of three actions by kind. Kind 1 passes a tools widget icon view's bound
 * item to its item click listener, and kind 3 runs a controller view's cancel callback. Every
 * other kind sets a rotate transformation state on a transform fragment's view model. The target
 * is only cast, so kind fixes what it must be.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View
import app.transform2.ImageTransformViewState
import app.transform2.TransformFragment
import com.elvalia.imagetransformlib.ui.TransformationType
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView

/**
 * Click listener shared by several views; [kind] selects which handler runs.
 * The cases whose targets wait (0, 2, 4) stand unchanged in src/pending/java
 * (DoubleExposureClickListener2.2.kt); each comes back into this `when` as its target comes in.
 */
class DoubleExposureClickListener2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind expects a specific type of target; a wrong pairing throws ClassCastException.
        when (kind) {
            1 -> {
                val toolsWidgetIconView = target as ToolsWidgetIconView
                val item = toolsWidgetIconView.item
                // A click before an item is bound is ignored.
                if (item != null) {
                    toolsWidgetIconView.itemClickListener?.invoke(item)
                }
            }
            3 -> (target as EvdaNorControllerView).onCancelClicked?.invoke()
            else -> {
                // Because else takes every unlisted kind, a kind such as 5 also ends up here and
                // needs a TransformFragment target.
                val viewModel = (target as TransformFragment).viewModel
                val type = TransformationType.ROTATE
                viewModel.transformState.j(ImageTransformViewState(type))
            }
        }
    }
}
