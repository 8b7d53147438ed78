/*
 * Shows a scrollable list of mirror presets in a RecyclerView and marks the chosen one as
 * selected. During construction the XML attributes pick the 2D or 3D preset set. The matching
 * MirrorPreview entries are wrapped into MirrorItemViewState objects in items, and those objects
 * are pushed into the adapter. A selection can come from a tap on a row, through the adapter
 * listener, or from a call to selectItem or notifySelectedItem. Either way it rewrites isSelected
 * on every item, refills the adapter, scrolls to the chosen row and then reports to
 * onItemSelectedListener. setMirrorConfigData recolours the same items in place.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ext.inflateBindingAttached
import app.mirror.MirrorPreview
import app.mirror2.MirrorListBinding
import app.resources.ids.R
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import mirrorlist.MirrorAdapter
import mirrorlist.MirrorItemViewState

class MirrorListView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, attrs, defStyleAttr) {

  companion object {
    const val DEFAULT_FLAGS = 0
  }

  /**
   * Called at the end of every selectItem(item), after the list is refreshed, whether the
   * selection came from a tap, an id or notifySelectedItem; while null, nobody is told.
   */
  var onItemSelectedListener: ((MirrorItemViewState) -> Unit)? = null

  /**
   * Declared above the init block, so it is inflated and attached before init hands the adapter to
   * its RecyclerView.
   */
  private val binding: MirrorListBinding = inflateBindingAttached(R.layout.view_mirror_list_view)

  private val adapter = MirrorAdapter()

  /**
   * Set only in init from the XML attributes, so a view never switches between the 2D and 3D sets
   * afterwards.
   */
  private var type = MirrorListType.TWO_D

  /**
   * Selection and colours are written here, and the adapter's list is refilled from it; assigned
   * once in init before the preset loops add to it.
   */
  val items: ArrayList<MirrorItemViewState>

  init {

    val blue = app.resources.ids.R.color.blue
    val blue_light = app.resources.ids.R.color.blueLight

    val a =
      context.obtainStyledAttributes(attrs, app.resources.ids.R.styleable.MirrorListView)
    var is2D = a.getBoolean(app.resources.ids.R.styleable.MirrorListView_is2D, false)
    var is3D = a.getBoolean(app.resources.ids.R.styleable.MirrorListView_is3D, false)
    // 2D wins unless only is3D is set. With neither flag or with both flags the type is TWO_D, and
    // only is3D=true with is2D=false gives THREE_D.
    type = if (is2D || !is3D) {
      MirrorListType.TWO_D
    } else {
      MirrorListType.THREE_D
    }
    // The TypedArray is recycled after its last read; nothing reads from a after this.
    a.recycle()

    items = ArrayList<MirrorItemViewState>()

    when (type) {
      MirrorListType.TWO_D -> {

        // Index 0 is the -1 "none" entry in both sets, which is why selectItem(id) falls back to
        // items[1], the first real preset.
        arrayListOf(
          MirrorPreview(
            -1, app.resources.ids.R.drawable.ic_mirror_none, app.resources.ids.R.string.mirror_2d_none
          ),
          MirrorPreview(1, app.resources.ids.R.drawable.mirror_2d_1, app.resources.ids.R.string.mirror_2d_1),
          MirrorPreview(2, app.resources.ids.R.drawable.mirror_2d_2, app.resources.ids.R.string.mirror_2d_2),
          MirrorPreview(3, app.resources.ids.R.drawable.mirror_2d_3, app.resources.ids.R.string.mirror_2d_3),
          MirrorPreview(4, app.resources.ids.R.drawable.mirror_2d_4, app.resources.ids.R.string.mirror_2d_4),
          MirrorPreview(5, app.resources.ids.R.drawable.mirror_2d_5, app.resources.ids.R.string.mirror_2d_5),
          MirrorPreview(6, app.resources.ids.R.drawable.mirror_2d_6, app.resources.ids.R.string.mirror_2d_6),
          MirrorPreview(7, app.resources.ids.R.drawable.mirror_2d_7, app.resources.ids.R.string.mirror_2d_7),
          MirrorPreview(8, app.resources.ids.R.drawable.mirror_2d_8, app.resources.ids.R.string.mirror_2d_8),
          MirrorPreview(9, app.resources.ids.R.drawable.mirror_2d_9, app.resources.ids.R.string.mirror_2d_9),
          MirrorPreview(10, app.resources.ids.R.drawable.mirror_2d_10, app.resources.ids.R.string.mirror_2d_10),
          MirrorPreview(11, app.resources.ids.R.drawable.mirror_2d_11, app.resources.ids.R.string.mirror_2d_11),
          MirrorPreview(12, app.resources.ids.R.drawable.mirror_2d_12, app.resources.ids.R.string.mirror_2d_12),
          MirrorPreview(13, app.resources.ids.R.drawable.mirror_2d_13, app.resources.ids.R.string.mirror_2d_13),
          MirrorPreview(14, app.resources.ids.R.drawable.mirror_2d_14, app.resources.ids.R.string.mirror_2d_14),
          MirrorPreview(15, app.resources.ids.R.drawable.mirror_2d_15, app.resources.ids.R.string.mirror_2d_15),
          MirrorPreview(16, app.resources.ids.R.drawable.mirror_2d_16, app.resources.ids.R.string.mirror_2d_16),
          MirrorPreview(17, app.resources.ids.R.drawable.mirror_2d_17, app.resources.ids.R.string.mirror_2d_17),
          MirrorPreview(18, app.resources.ids.R.drawable.mirror_2d_18, app.resources.ids.R.string.mirror_2d_18),
          MirrorPreview(19, app.resources.ids.R.drawable.mirror_2d_19, app.resources.ids.R.string.mirror_2d_19),
          MirrorPreview(20, app.resources.ids.R.drawable.mirror_2d_20, app.resources.ids.R.string.mirror_2d_20)
        ).forEach { mirrorPreview ->
          items.add(
            MirrorItemViewState(
              mirrorPreview, MirrorListType.TWO_D, blue, blue_light
            )
          )
        }
      }
      MirrorListType.THREE_D -> {

        // Ids run from 21 to 48 and do not overlap the 2D ids 1 to 20. hasItem and selectItem(id)
        // search only the set this view was built with.
        arrayListOf(
          MirrorPreview(
            -1, app.resources.ids.R.drawable.ic_mirror_none, app.resources.ids.R.string.mirror_2d_none
          ),
          MirrorPreview(
            21, app.resources.ids.R.drawable.mirror_3d_14_icon_left, app.resources.ids.R.string.mirror_3d_1
          ),
          MirrorPreview(
            22, app.resources.ids.R.drawable.mirror_3d_14_icon_right, app.resources.ids.R.string.mirror_3d_2
          ),
          MirrorPreview(
            23, app.resources.ids.R.drawable.mirror_3d_10_icon_left, app.resources.ids.R.string.mirror_3d_3
          ),
          MirrorPreview(
            24, app.resources.ids.R.drawable.mirror_3d_10_icon, app.resources.ids.R.string.mirror_3d_4
          ),
          MirrorPreview(
            25, app.resources.ids.R.drawable.mirror_3d_13_icon, app.resources.ids.R.string.mirror_3d_5
          ),
          MirrorPreview(
            26, app.resources.ids.R.drawable.mirror_3d_13_icon_right, app.resources.ids.R.string.mirror_3d_6
          ),
          MirrorPreview(
            27, app.resources.ids.R.drawable.mirror_3d_11_icon_left, app.resources.ids.R.string.mirror_3d_7
          ),
          MirrorPreview(
            28, app.resources.ids.R.drawable.mirror_3d_11_icon, app.resources.ids.R.string.mirror_3d_8
          ),
          MirrorPreview(
            29, app.resources.ids.R.drawable.mirror_3d_1_icon_left, app.resources.ids.R.string.mirror_3d_9
          ),
          MirrorPreview(
            30, app.resources.ids.R.drawable.mirror_3d_1_icon, app.resources.ids.R.string.mirror_3d_10
          ),
          MirrorPreview(
            31, app.resources.ids.R.drawable.mirror_3d_3_icon_left, app.resources.ids.R.string.mirror_3d_11
          ),
          MirrorPreview(
            32, app.resources.ids.R.drawable.mirror_3d_3_icon_right, app.resources.ids.R.string.mirror_3d_12
          ),
          MirrorPreview(
            33, app.resources.ids.R.drawable.mirror_3d_4_icon_left, app.resources.ids.R.string.mirror_3d_13
          ),
          MirrorPreview(
            34, app.resources.ids.R.drawable.mirror_3d_4_icon, app.resources.ids.R.string.mirror_3d_14
          ),
          MirrorPreview(
            35, app.resources.ids.R.drawable.mirror_3d_6_icon_left, app.resources.ids.R.string.mirror_3d_15
          ),
          MirrorPreview(
            36, app.resources.ids.R.drawable.mirror_3d_6_icon, app.resources.ids.R.string.mirror_3d_16
          ),
          MirrorPreview(
            37, app.resources.ids.R.drawable.mirror_3d_15_icon, app.resources.ids.R.string.mirror_3d_17
          ),
          MirrorPreview(
            38, app.resources.ids.R.drawable.mirror_3d_15_icon2, app.resources.ids.R.string.mirror_3d_18
          ),
          MirrorPreview(
            39, app.resources.ids.R.drawable.mirror_3d_15_icon3, app.resources.ids.R.string.mirror_3d_19
          ),
          MirrorPreview(
            40, app.resources.ids.R.drawable.mirror_3d_15_icon4, app.resources.ids.R.string.mirror_3d_20
          ),
          MirrorPreview(
            41, app.resources.ids.R.drawable.mirror_3d_16_icon, app.resources.ids.R.string.mirror_3d_21
          ),
          MirrorPreview(
            42, app.resources.ids.R.drawable.mirror_3d_16_icon2, app.resources.ids.R.string.mirror_3d_22
          ),
          MirrorPreview(
            43, app.resources.ids.R.drawable.mirror_3d_16_icon3, app.resources.ids.R.string.mirror_3d_23
          ),
          MirrorPreview(
            44, app.resources.ids.R.drawable.mirror_3d_16_icon4, app.resources.ids.R.string.mirror_3d_24
          ),
          MirrorPreview(
            45, app.resources.ids.R.drawable.mirror_3d_7_left, app.resources.ids.R.string.mirror_3d_24
          ),
          MirrorPreview(
            46, app.resources.ids.R.drawable.mirror_3d_8_right, app.resources.ids.R.string.mirror_3d_24
          ),
          MirrorPreview(
            47, app.resources.ids.R.drawable.mirror_3d_9_left, app.resources.ids.R.string.mirror_3d_24
          ),
          MirrorPreview(
            48, app.resources.ids.R.drawable.mirror_3d_9_right, app.resources.ids.R.string.mirror_3d_24
          )
        ).forEach { mirrorPreview ->
          items.add(
            MirrorItemViewState(
              mirrorPreview, MirrorListType.THREE_D, blue, blue_light
            )
          )
        }
      }
    }

    binding.recyclerView.adapter = adapter
    adapter.items.apply {
      clear()
      addAll(items)
    }
    adapter.notifyDataSetChanged()
    // A tap goes through selectItem(item), so it updates isSelected, the scroll position and
    // onItemSelectedListener exactly as a call from code does.
    adapter.listener = {
      selectItem(it)
    }
  }

  /**
   * Matches on mirrorId in the current set only, so a 3D id such as 30 gives false on a 2D view.
   */
  fun hasItem(id: Int) = items.any { it.mirrorPreview.mirrorId == id }

  /**
   * Re-applies the first item already marked selected. This refreshes the adapter, scrolls to that
   * item and fires onItemSelectedListener again. If no item is selected, it returns without doing
   * anything.
   */
  fun notifySelectedItem() {
    selectItem(items.firstOrNull { it.isSelected } ?: return)
  }

  /**
   * Items are matched with ==, so equality of MirrorItemViewState decides which one is selected.
   * All other items are cleared.
   */
  fun selectItem(item: MirrorItemViewState) {
    // Holds the index of the last match, or stays -1 when item is not in items. In that case every
    // item is cleared and nothing scrolls, but the listener below still runs.
    var i = -1
    items.forEachIndexed { index, mirrorListItemViewState ->
      val isSelected = mirrorListItemViewState == item
      mirrorListItemViewState.isSelected = isSelected
      if (mirrorListItemViewState.isSelected) {
        i = index
      }
    }
    // The adapter list is rebuilt from items before notifying, so it reflects the new isSelected
    // values.
    adapter.items.apply {
      clear()
      addAll(items)
    }
    adapter.notifyDataSetChanged()
    if (i != -1) {
      // For example, selecting id 25 on a 3D view scrolls to index 5, right after the "none" entry
      // and ids 21 to 24.
      binding.recyclerView.scrollToPosition(i)
    }
    onItemSelectedListener?.invoke(item)
  }

  /**
   * An unknown id selects items[1], the first preset after "none". So -1 selects "none", while a
   * 2D id such as 5 on a 3D view selects id 21.
   */
  fun selectItem(id: Int) {
    val item = items.firstOrNull { it.mirrorPreview.mirrorId == id }
    item?.let {
      selectItem(item)
    } ?: selectItem(items[1])
  }

  /**
   * Copies both colour resources onto every item. Unlike selectItem, it does not refill
   * adapter.items before notifying, and it leaves selection and onItemSelectedListener untouched.
   */
  @SuppressLint("NotifyDataSetChanged")
  fun setMirrorConfigData(mirrorConfigState: MirrorConfigViewState) {
    items.forEach {
      it.accentColorRes = mirrorConfigState.mirrorConfigData.accentColorRes
      it.iconFilterColorRes = mirrorConfigState.mirrorConfigData.iconFilterColorRes
    }
    adapter.notifyDataSetChanged()
  }

}
