/*
 * Builds a SegmentationListBindingImpl whose recycler view is the root view itself. It then checks
 * that invalidateAll leaves a pending binding, which runs once Robolectric's main looper is idled.
 */
package app.segmentation.binding

import android.os.Looper
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A generated binding is set up the way its module's mapper does it, then rebinds on the main loop. */
@RunWith(RobolectricTestRunner::class)
class SegmentationListBindingTest {
    @Test
    fun invalidateAllRebindsOnTheMainLoop() {
        val root = RecyclerView(RuntimeEnvironment.getApplication())
        root.tag = "layout/fragment_background_pager_item_0"

        // With one slot, mapBindings returns a one-element array. Because the root is itself the
        // RecyclerView, index 0 holds the root, as the assertSame checks below confirm.
        val recyclerView = ViewDataBinding.mapBindings(null, root, 1, null, null)[0] as RecyclerView
        val binding = SegmentationListBindingImpl(null, root, recyclerView)
        // The tag is cleared after construction and before setRootTag links the binding to the
        // root.
        binding.recyclerView.tag = null
        binding.setRootTag(root)
        binding.invalidateAll()

        assertSame(root, binding.recyclerView)
        assertSame(root, binding.root)
        assertTrue(binding.hasPendingBindings())
        // Idling runs the rebind that was posted to the main looper, after which nothing is
        // pending.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.hasPendingBindings())
    }
}
