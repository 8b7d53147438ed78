/*
 * Builds ImagePortraitSelectionView on a view state of two cells: a selected none cell and an
 * unselected remote portrait p1. The view is laid out at 600 by 200 so the RecyclerView binds both
 * cells. One test shows that every listener added with setItemSelectedListener is called on a tap,
 * in the order added. The other flips the isSelected flags, sends a
 * SelectedPortraitItemChangedEvent and checks that the frame moves from row 0 to row 1.
 * frameVisibility reads the item container of either holder type.
 */
package com.elvalia.portraitlib

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.portrait.selection.PortraitSelectionItemViewHolder
import app.portrait.selection.PortraitSelectionViewHolder
import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewState
import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import portraititem.ImagePortraitItemViewState
import portraititem.NonePortraitItemViewState
import portraititem.PortraitItemViewState
import selectionevent.SelectedPortraitItemChangedEvent

/** The portrait list: a tapped cell goes to every listener; only the selected cell shows its frame. */
@RunWith(RobolectricTestRunner::class)
class ImagePortraitSelectionViewTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The none cell starts selected and the portrait cell does not, so row 0 shows the frame at
     * first.
     */
    private val none = NonePortraitItemViewState(PortraitDataModel.empty(), null, true, PortraitItemViewConfiguration())
    private val portrait = ImagePortraitItemViewState(
        PortraitDataModel(PortraitItem(portraitId = "p1"), Origin.REMOTE), null, false, PortraitItemViewConfiguration()
    )
    private val viewState = ImagePortraitViewState(-1, listOf(none, portrait), Status.SUCCESS)

    private val view = ImagePortraitSelectionView(app).apply {
        try {
            // Picasso is set before setViewState binds the cells; the exception thrown when it was
            // already set is ignored.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        setViewState(viewState)
        relayout()
    }
    private val recyclerView = (view.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView

    /**
     * Measures and lays out the view at 600 by 200 so the list creates and rebinds its view
     * holders.
     */
    private fun ImagePortraitSelectionView.relayout() {
        measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 600, 200)
    }

    /**
     * Rows 0 and 1 use different holder types. Any other result, including null for an unbound
     * row, fails with the position.
     */
    private fun frameVisibility(position: Int): Int {
        return when (val holder = recyclerView.findViewHolderForAdapterPosition(position)) {
            is PortraitSelectionItemViewHolder -> holder.binding.itemContainer.visibility
            is PortraitSelectionViewHolder -> holder.binding.itemContainer.visibility
            else -> error("no cell at $position")
        }
    }

    @Test
    fun tappedCellGoesToEveryListener() {
        val picked = arrayListOf<Pair<String, Pair<Int, PortraitItemViewState>>>()
        view.setItemSelectedListener { row, item -> picked.add("first" to (row to item)) }
        // The second call adds a listener rather than replacing the first.
        view.setItemSelectedListener { row, item -> picked.add("second" to (row to item)) }

        recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Both listeners get row 1 and the same view state object, in the order they were
        // registered.
        assertEquals(listOf("first" to (1 to portrait), "second" to (1 to portrait)), picked)
    }

    @Test
    fun selectionFrameMovesWithTheSelection() {
        assertEquals(View.VISIBLE, frameVisibility(0))
        assertEquals(View.GONE, frameVisibility(1))

        // The selection flags live on the view state objects, so they are changed before the event
        // is sent.
        none.isSelected = false
        portrait.isSelected = true
        view.setSelectedItem(SelectedPortraitItemChangedEvent(viewState, 0, 1, true))
        // Laying the view out again rebinds the cells so that they show the new frames.
        view.relayout()

        assertEquals(View.GONE, frameVisibility(0))
        assertEquals(View.VISIBLE, frameVisibility(1))
        // The view now reports row 1 as lastSelected.
        assertEquals(1, view.getSelectedItemViewState()!!.lastSelected)
    }
}
