/*
 * Creates a TransformViewModel with no arguments and compares what its transformState.d() returns
 * with an ImageTransformViewState of HORIZONTAL. The check relies on the state's equality.
 */
package app.transform2

import com.elvalia.imagetransformlib.ui.TransformationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The transform screen's view model starts on the horizontal transformation. */
@RunWith(RobolectricTestRunner::class)
class TransformViewModelTest {
    @Test
    fun startsOnTheHorizontalTransformation() {
        val viewModel = TransformViewModel()
        assertEquals(
            ImageTransformViewState(TransformationType.HORIZONTAL),
            viewModel.transformState.d()
        )
    }
}
