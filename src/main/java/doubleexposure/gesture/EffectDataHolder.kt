package doubleexposure.gesture

import android.content.Context
import app.filter.PreviewLoaderList
import com.elvalia.doubleexposurelib.gesture.TouchFocusType
import com.elvalia.filebox.core.FileBox
import com.elvalia.doubleexposurelib.ui.SyvaVexView

/**
 * Wraps one untyped payload whose real type depends on the constructor used; each override casts
 * data to the type it expects and throws ClassCastException if another constructor built it.
 */
internal class EffectDataHolder {

    val data: Any

    constructor(data: Any) {
        this.data = data
    }

    /**
     * The filter screen's preview store (type 1; the other type waits in src/pending/java,
     * EffectDataHolder.2.kt): the preview loaders over the given file box.
     */
    constructor(context: Context, previewFileBox: FileBox, type: Int) {
        data = PreviewLoaderList(context, previewFileBox)
    }

    /**
     * Builds one touch holder per focus type so gestures can be routed to the mask or the image of
     * the view.
     */
    constructor(view: SyvaVexView) {
        val context = view.context
        data = mapOf<TouchFocusType, Any>(
                TouchFocusType.MASK to MaskTouchHolder(context, view),
                TouchFocusType.IMAGE to ImageTouchHolder(context, view)
        )
    }
}
