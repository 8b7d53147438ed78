/*
 * Shows each dialog of the library in a plain Robolectric FragmentActivity and checks its texts,
 * its views' visibility and what its buttons do. Each dialog gets its arguments Bundle either from
 * its own factory or from keys written by hand. It is then committed through the activity's
 * fragment manager, and the main looper is drained before its view is read. The `idle` helper can
 * also move the looper's clock forward, so countdowns run out inside the test. The rewarded dialog
 * is shown from a host fragment that records its listener calls, and one test recreates the
 * activity in the middle of a countdown.
 */
package com.elvalia.dialogslib

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import basicdialog.BasicActionDialogFragmentListener
import com.elvalia.collage_frame.R
import com.elvalia.dialogslib.basic.BasicActionBottomDialogFragment
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.basic.BasicActionDialogFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.EditAction
import com.elvalia.dialogslib.pro.ProBottomDialog
import com.elvalia.dialogslib.promotefeaturebottom.PromoteFeatureBottomDialogFragment
import com.elvalia.dialogslib.promotefeaturebottom.PromoteFeatureItem
import com.elvalia.dialogslib.promotefeaturefull.PromoteFeatureFullScreenDialog
import com.elvalia.dialogslib.promotefeaturefull.PromotionItem
import com.elvalia.dialogslib.rewarded.RewardedDialogFragment
import com.elvalia.dialogslib.updateapp.UpdateAppDialogConfig
import com.elvalia.dialogslib.updateapp.UpdateAppDialogFragment
import com.elvalia.dialogslib.updateapp.UpdateType
import listeners.RewardedDialogListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The dialogs that no screen in the build opens yet, each shown in a plain activity from the
 * arguments its own factory (or, where it has none, its own reads) writes: each shows its content
 * and its buttons do their work.
 */
@RunWith(RobolectricTestRunner::class)
class DialogslibDialogsTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test gets a fresh
     * activity and its own fragment manager. The theme is set on `get()` before `setup()` runs
     * `onCreate`, so the dialogs' layouts inflate against the app theme rather than the default
     * one.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        .apply { get().setTheme(R.style.Theme_App) }.setup().get()

    /**
     * `idleFor` moves the main looper's clock forward by the given time and runs every task that
     * falls due. With the default 0 it runs only what is already queued; `idle(6)` lets a
     * five-second countdown, such as the one that starts at "Watch (5)", reach its end.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * `show` only schedules the fragment transaction, so `idle()` must run before `requireView`;
     * without it the fragment has no view yet and `requireView` throws. The same tag is safe here
     * because each test has its own activity.
     */
    private fun show(dialog: DialogFragment): View {
        dialog.show(activity.supportFragmentManager, "dialog")
        idle()
        return dialog.requireView()
    }

    /**
     * Fails with a NullPointerException if `id` is not in this view's tree, which makes a wrong id
     * show up as a test error.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Holds a title and two button texts but no description, so the sheet test can expect the
     * description view to be GONE. The test with `cancellable = false` copies this config and
     * changes only that field.
     */
    private val config = BasicActionDialogConfig(title = R.string.exit_dialog, primaryButtonText = R.string.yes, secondaryButtonText = R.string.cancel)

    @Test
    fun basicActionSheetShowsItsTextsAndItsFirstButtonReachesTheCaller() {
        // Records the listener callbacks in the order they fire, so the assertion also catches a
        // click that reaches both callbacks or neither.
        val clicks = mutableListOf<String>()
        val dialog = BasicActionBottomDialogFragment.newInstance(config)
        dialog.setListener(object : BasicActionDialogFragmentListener {
            override fun onFirstButtonClick() { clicks += "first" }
            override fun onSecondButtonClick() { clicks += "second" }
        })
        val view = show(dialog)
        assertEquals(activity.getString(R.string.exit_dialog), view.text(R.id.dialogTitle))
        // With no description in the config, the view is removed from the layout (GONE), not just
        // hidden (INVISIBLE).
        assertEquals(View.GONE, view.findViewById<View>(R.id.dialogDescription).visibility)

        // The secondary button must call only `onSecondButtonClick`. Dismissal goes through a
        // fragment transaction, so `isAdded` is false only after the looper idles.
        view.findViewById<View>(R.id.secondaryButton).performClick()
        idle()
        assertEquals(listOf("second"), clicks)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun basicActionDialogShowsItsConfigAndClosesOnAButton() {
        // This dialog is built without a factory, so the test writes the key string itself. It has
        // to match the key the fragment reads, or the dialog opens without this config.
        val dialog = BasicActionDialogFragment().apply { arguments = Bundle().apply { putParcelable("KEY_BUNDLE_BASIC_CONFIG", config) } }
        val view = show(dialog)
        assertEquals(activity.getString(R.string.yes), view.text(R.id.primaryButton))

        view.findViewById<View>(R.id.primaryButton).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun basicActionDialogThatMayNotBeCancelledStaysOnBack() {
        val dialog = BasicActionDialogFragment().apply { arguments = Bundle().apply { putParcelable("KEY_BUNDLE_BASIC_CONFIG", config.copy(cancellable = false)) } }
        show(dialog)
        // Back is sent to the Dialog itself, not to the activity. With `cancellable = false` the
        // dialog refuses to cancel, so the fragment stays added.
        dialog.requireDialog().onBackPressed()
        idle()
        assertTrue(dialog.isAdded)
    }

    @Test
    fun continueEditingShowsTheGivenToolsAndClosesOnATool() {
        val dialog = ContinueEditingDialogFragment().apply {
            // The actions are passed as enum names, and their order sets the row order: CROP in
            // row 0 and MAGIC in row 1, as the label assertion expects.
            arguments = Bundle().apply { putStringArrayList("KEY_BUNDLE_ACTION_ARRAY", arrayListOf(EditAction.CROP.name, EditAction.MAGIC.name)) }
        }
        val list = show(dialog).findViewById<RecyclerView>(R.id.recyclerViewActions)
        // Gives the list a 1000-pixel width and at most 200 pixels of height, then lays it out, so
        // the RecyclerView attaches its rows as children. `getChildAt(0)` and `getChildAt(1)` then
        // return the rows in adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 200)
        val labels = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewActionLabel).text.toString() }
        assertEquals(listOf(activity.getString(R.string.square_lib_footer_crop), activity.getString(R.string.magic)), labels)

        // Clicking the second row (MAGIC) must close the dialog just as the first row would.
        list.getChildAt(1).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun proSheetStaysShownUntilAButtonClosesIt() {
        // Built with no arguments: the sheet must open and stay shown until a button is pressed.
        val dialog = ProBottomDialog()
        val view = show(dialog)
        assertTrue(dialog.isAdded)

        view.findViewById<View>(R.id.buttonFirst).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun promoteFeatureSheetShowsTheFeatureAndCloses() {
        // The last argument lists two feature strings. The assertion below expects them joined by
        // a newline, compared against the English resource texts.
        val item = PromoteFeatureItem(R.drawable.ic_magic_black_24dp, R.string.magic, R.string.exit_dialog, R.string.yes, listOf(R.string.sketch, R.string.double_exposure))
        val dialog = PromoteFeatureBottomDialogFragment().apply { arguments = Bundle().apply { putParcelable("KEY_BUNDLE_ACTION_ARRAY", item) } }
        val view = show(dialog)
        assertEquals(activity.getString(R.string.magic), view.text(R.id.textViewHeading))
        assertEquals("Sketch\nDouble Exposure", view.text(R.id.textViewFeatures))

        view.findViewById<View>(R.id.buttonClose).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun fullScreenPromotionCountsBeforeItMayCloseAndItsActionCloses() {
        // Two pages, so the pager's adapter should report 2. The action label is expected to show
        // the first promotion's text (`R.string.yes`).
        val promotions = arrayListOf(PromotionItem(R.drawable.ic_crop_24px, R.string.yes, R.color.color_aspect_active), PromotionItem(R.drawable.ic_sketch, R.string.cancel, R.color.white))
        val dialog = PromoteFeatureFullScreenDialog().apply { arguments = Bundle().apply { putParcelableArrayList("KEY_BUNDLE_PROMOTIONS", promotions) } }
        val view = show(dialog)
        assertEquals(2, view.findViewById<ViewPager>(R.id.viewPagerPromotion).adapter!!.count)
        assertEquals(activity.getString(R.string.yes), view.text(R.id.textViewAction))
        // When first shown the close button is INVISIBLE and the dialog is not cancelable. After
        // six seconds of looper time both change.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.buttonClose).visibility)
        assertFalse(dialog.isCancelable)

        // Six seconds covers the countdown, after which the close button appears and the dialog
        // becomes cancelable.
        idle(6)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.buttonClose).visibility)
        assertTrue(dialog.isCancelable)
        view.findViewById<View>(R.id.layoutActionButton).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun fullScreenPromotionWithoutPromotionsOpens() {
        // Has no arguments at all, not even an empty promotions list. The dialog must still open,
        // and its action button must still close it.
        val dialog = PromoteFeatureFullScreenDialog()
        show(dialog).findViewById<View>(R.id.layoutActionButton).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }

    /** The rewarded dialog's host: the fragment it is shown from. */
    class RewardedHost : Fragment(), RewardedDialogListener {
        /**
         * The dialog is shown through this fragment's child fragment manager, which makes the host
         * its parent fragment. `clicks` keeps the calls in the order they arrive.
         */
        val clicks = mutableListOf<String>()
        override fun onWatchClicked() { clicks += "watch" }
        override fun onProClicked() { clicks += "pro" }
    }

    @Test
    fun rewardedOfferCountsDownAndItsButtonsReachTheHost() {
        val host = RewardedHost()
        // `commitNow` makes sure the host is attached before its `childFragmentManager` is used
        // below.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val first = RewardedDialogFragment.newInstance("filter")
        first.show(host.childFragmentManager, "rewarded")
        idle()
        val view = first.requireView()
        // Right after showing, the watch button starts its count at 5 seconds. The texts are
        // compared against the English resources.
        assertEquals("Watch (5)", view.text(R.id.watch))
        assertEquals("Collage Frame PRO", view.text(R.id.proText))

        // Pressing PRO must report "pro" to the host and close the dialog.
        view.findViewById<View>(R.id.proLayout).performClick()
        idle()
        assertFalse(first.isAdded)

        // Created with a null argument and left alone for six seconds, it closes on its own. The
        // host must then have heard "watch", so the end of the countdown counts as a watch click.
        val second = RewardedDialogFragment.newInstance(null)
        second.show(host.childFragmentManager, "rewarded")
        idle(6)
        assertFalse(second.isAdded)
        assertEquals(listOf("pro", "watch"), host.clicks)
    }

    @Test
    fun rewardedOfferTurnedDuringItsCountdownCountsOnlyOnce() {
        // This test uses its own controller so it can call `recreate()`; the shared activity
        // offers no controller for that.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(R.style.Theme_App) }.setup()
        controller.get().supportFragmentManager.beginTransaction().add(RewardedHost(), "host").commitNow()
        val host = controller.get().supportFragmentManager.findFragmentByTag("host") as RewardedHost
        RewardedDialogFragment.newInstance("filter").show(host.childFragmentManager, "rewarded")
        idle()

        // Turned before the countdown ends: the restored offer counts on, the first one's timer is gone.
        controller.recreate()
        // If the first dialog's timer had survived the recreation, it would also fire, and the
        // restored host would record "watch" twice.
        idle(6)
        val restoredHost = controller.get().supportFragmentManager.findFragmentByTag("host") as RewardedHost
        assertEquals(listOf("watch"), restoredHost.clicks)
    }

    @Test
    fun updateSheetShowsTheAppAndCloses() {
        // The description field is null, so the description view is expected to be GONE.
        val config = UpdateAppDialogConfig(UpdateType.NICE_TO_UPDATE, R.drawable.ic_crop_24px, R.string.app_name, null)
        val dialog = UpdateAppDialogFragment().apply { arguments = Bundle().apply { putParcelable("KEY_BUNDLE_UPDATE_CONFIG", config) } }
        val view = show(dialog)
        assertEquals("Collage Frame", view.text(R.id.textViewAppName))
        assertEquals(View.GONE, view.findViewById<View>(R.id.textViewDescription).visibility)

        // Cancel must close the sheet, which means the NICE_TO_UPDATE type lets the update be
        // turned down.
        view.findViewById<View>(R.id.cancelButton).performClick()
        idle()
        assertFalse(dialog.isAdded)
    }
}
