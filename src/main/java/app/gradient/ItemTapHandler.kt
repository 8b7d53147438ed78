package app.gradient

import android.view.View
import app.transform2.ImageTransformViewState
import app.transform2.TransformFragment
import com.elvalia.imagetransformlib.ui.TransformationType
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView

// One click listener shared by several targets; [type] selects the target's action.
// The cases whose targets wait (0 gradient panel, 2 image holder, else gradient fragment) stand
// unchanged in src/pending/java (ItemTapHandler.2.kt); each comes back into this `when` as its
// target comes in.
class ItemTapHandler(val target: Any,
                     val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            1 -> {
                val t = target as EvdaNorControllerView
                t.onApplyClicked?.invoke()
            }
            3 -> {
                val t = target as TransformFragment
                // Every tap posts a new state, even if the type is already HORIZONTAL.
                t.viewModel.transformState.postValue(
                  ImageTransformViewState(TransformationType.HORIZONTAL)
                )
            }
        }
    }
}
