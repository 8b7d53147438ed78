package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ext.inflateBindingAttached
import app.mirror.ZalraTec as ZalraTecData
import app.mirror2.MirrorListBinding
import app.resources.ids.R
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import zalratec.ZalraTecAdapter
import zalratec.ZalraTecItemViewState

class MirrorListView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_FLAGS
) : FrameLayout(context, attrs, defStyleAttr) {

  companion object {
    const val DEFAULT_FLAGS = 0
  }

  var onItemSelectedListener: ((ZalraTecItemViewState) -> Unit)? = null

  private val binding: MirrorListBinding = inflateBindingAttached(R.layout.view_mirror_list_view)

  private val adapter = ZalraTecAdapter()

  private var type = MirrorListType.TWO_D

  val items: ArrayList<ZalraTecItemViewState>

  init {

    val blue = app.resources.ids.R.color.blue
    val blue_light = app.resources.ids.R.color.blueLight

    val a =
      context.obtainStyledAttributes(attrs, app.resources.ids.R.styleable.MirrorListView)
    var is2D = a.getBoolean(app.resources.ids.R.styleable.MirrorListView_is2D, false)
    var is3D = a.getBoolean(app.resources.ids.R.styleable.MirrorListView_is3D, false)
    // TWO_D wins unless only is3D is true: both true, or neither set, gives TWO_D.
    type = if (is2D || !is3D) {
      MirrorListType.TWO_D
    } else {
      MirrorListType.THREE_D
    }
    // Recycle only after both attributes are read, because the typed array must not be used once
    // returned.
    a.recycle()

    // Filled once here and never rebuilt, so the list type cannot change after construction.
    items = ArrayList<ZalraTecItemViewState>()

    when (type) {
      MirrorListType.TWO_D -> {

        // Entry -1 is the "none" choice and always sits at index 0; ids 1 to 20 follow in display
        // order.
        arrayListOf(
          ZalraTecData(
            -1, app.resources.ids.R.drawable.ic_mirror_none, app.resources.ids.R.string.mirror_2d_none
          ),
          ZalraTecData(1, app.resources.ids.R.drawable.mirror_2d_1, app.resources.ids.R.string.mirror_2d_1),
          ZalraTecData(2, app.resources.ids.R.drawable.mirror_2d_2, app.resources.ids.R.string.mirror_2d_2),
          ZalraTecData(3, app.resources.ids.R.drawable.mirror_2d_3, app.resources.ids.R.string.mirror_2d_3),
          ZalraTecData(4, app.resources.ids.R.drawable.mirror_2d_4, app.resources.ids.R.string.mirror_2d_4),
          ZalraTecData(5, app.resources.ids.R.drawable.mirror_2d_5, app.resources.ids.R.string.mirror_2d_5),
          ZalraTecData(6, app.resources.ids.R.drawable.mirror_2d_6, app.resources.ids.R.string.mirror_2d_6),
          ZalraTecData(7, app.resources.ids.R.drawable.mirror_2d_7, app.resources.ids.R.string.mirror_2d_7),
          ZalraTecData(8, app.resources.ids.R.drawable.mirror_2d_8, app.resources.ids.R.string.mirror_2d_8),
          ZalraTecData(9, app.resources.ids.R.drawable.mirror_2d_9, app.resources.ids.R.string.mirror_2d_9),
          ZalraTecData(10, app.resources.ids.R.drawable.mirror_2d_10, app.resources.ids.R.string.mirror_2d_10),
          ZalraTecData(11, app.resources.ids.R.drawable.mirror_2d_11, app.resources.ids.R.string.mirror_2d_11),
          ZalraTecData(12, app.resources.ids.R.drawable.mirror_2d_12, app.resources.ids.R.string.mirror_2d_12),
          ZalraTecData(13, app.resources.ids.R.drawable.mirror_2d_13, app.resources.ids.R.string.mirror_2d_13),
          ZalraTecData(14, app.resources.ids.R.drawable.mirror_2d_14, app.resources.ids.R.string.mirror_2d_14),
          ZalraTecData(15, app.resources.ids.R.drawable.mirror_2d_15, app.resources.ids.R.string.mirror_2d_15),
          ZalraTecData(16, app.resources.ids.R.drawable.mirror_2d_16, app.resources.ids.R.string.mirror_2d_16),
          ZalraTecData(17, app.resources.ids.R.drawable.mirror_2d_17, app.resources.ids.R.string.mirror_2d_17),
          ZalraTecData(18, app.resources.ids.R.drawable.mirror_2d_18, app.resources.ids.R.string.mirror_2d_18),
          ZalraTecData(19, app.resources.ids.R.drawable.mirror_2d_19, app.resources.ids.R.string.mirror_2d_19),
          ZalraTecData(20, app.resources.ids.R.drawable.mirror_2d_20, app.resources.ids.R.string.mirror_2d_20)
        ).forEach { zalraTec ->
          items.add(
            ZalraTecItemViewState(
              zalraTec, MirrorListType.TWO_D, blue, blue_light
            )
          )
        }
      }
      MirrorListType.THREE_D -> {

        // Shares the -1 "none" entry at index 0 with the 2D list; 3D ids run 21 to 48, so ids
        // never overlap between the two lists.
        arrayListOf(
          ZalraTecData(
            -1, app.resources.ids.R.drawable.ic_mirror_none, app.resources.ids.R.string.mirror_2d_none
          ),
          ZalraTecData(
            21, app.resources.ids.R.drawable.mirror_3d_14_icon_left, app.resources.ids.R.string.mirror_3d_1
          ),
          ZalraTecData(
            22, app.resources.ids.R.drawable.mirror_3d_14_icon_right, app.resources.ids.R.string.mirror_3d_2
          ),
          ZalraTecData(
            23, app.resources.ids.R.drawable.mirror_3d_10_icon_left, app.resources.ids.R.string.mirror_3d_3
          ),
          ZalraTecData(
            24, app.resources.ids.R.drawable.mirror_3d_10_icon, app.resources.ids.R.string.mirror_3d_4
          ),
          ZalraTecData(
            25, app.resources.ids.R.drawable.mirror_3d_13_icon, app.resources.ids.R.string.mirror_3d_5
          ),
          ZalraTecData(
            26, app.resources.ids.R.drawable.mirror_3d_13_icon_right, app.resources.ids.R.string.mirror_3d_6
          ),
          ZalraTecData(
            27, app.resources.ids.R.drawable.mirror_3d_11_icon_left, app.resources.ids.R.string.mirror_3d_7
          ),
          ZalraTecData(
            28, app.resources.ids.R.drawable.mirror_3d_11_icon, app.resources.ids.R.string.mirror_3d_8
          ),
          ZalraTecData(
            29, app.resources.ids.R.drawable.mirror_3d_1_icon_left, app.resources.ids.R.string.mirror_3d_9
          ),
          ZalraTecData(
            30, app.resources.ids.R.drawable.mirror_3d_1_icon, app.resources.ids.R.string.mirror_3d_10
          ),
          ZalraTecData(
            31, app.resources.ids.R.drawable.mirror_3d_3_icon_left, app.resources.ids.R.string.mirror_3d_11
          ),
          ZalraTecData(
            32, app.resources.ids.R.drawable.mirror_3d_3_icon_right, app.resources.ids.R.string.mirror_3d_12
          ),
          ZalraTecData(
            33, app.resources.ids.R.drawable.mirror_3d_4_icon_left, app.resources.ids.R.string.mirror_3d_13
          ),
          ZalraTecData(
            34, app.resources.ids.R.drawable.mirror_3d_4_icon, app.resources.ids.R.string.mirror_3d_14
          ),
          ZalraTecData(
            35, app.resources.ids.R.drawable.mirror_3d_6_icon_left, app.resources.ids.R.string.mirror_3d_15
          ),
          ZalraTecData(
            36, app.resources.ids.R.drawable.mirror_3d_6_icon, app.resources.ids.R.string.mirror_3d_16
          ),
          ZalraTecData(
            37, app.resources.ids.R.drawable.mirror_3d_15_icon, app.resources.ids.R.string.mirror_3d_17
          ),
          ZalraTecData(
            38, app.resources.ids.R.drawable.mirror_3d_15_icon2, app.resources.ids.R.string.mirror_3d_18
          ),
          ZalraTecData(
            39, app.resources.ids.R.drawable.mirror_3d_15_icon3, app.resources.ids.R.string.mirror_3d_19
          ),
          ZalraTecData(
            40, app.resources.ids.R.drawable.mirror_3d_15_icon4, app.resources.ids.R.string.mirror_3d_20
          ),
          ZalraTecData(
            41, app.resources.ids.R.drawable.mirror_3d_16_icon, app.resources.ids.R.string.mirror_3d_21
          ),
          ZalraTecData(
            42, app.resources.ids.R.drawable.mirror_3d_16_icon2, app.resources.ids.R.string.mirror_3d_22
          ),
          ZalraTecData(
            43, app.resources.ids.R.drawable.mirror_3d_16_icon3, app.resources.ids.R.string.mirror_3d_23
          ),
          ZalraTecData(
            44, app.resources.ids.R.drawable.mirror_3d_16_icon4, app.resources.ids.R.string.mirror_3d_24
          ),
          ZalraTecData(
            45, app.resources.ids.R.drawable.mirror_3d_7_left, app.resources.ids.R.string.mirror_3d_24
          ),
          ZalraTecData(
            46, app.resources.ids.R.drawable.mirror_3d_8_right, app.resources.ids.R.string.mirror_3d_24
          ),
          ZalraTecData(
            47, app.resources.ids.R.drawable.mirror_3d_9_left, app.resources.ids.R.string.mirror_3d_24
          ),
          ZalraTecData(
            48, app.resources.ids.R.drawable.mirror_3d_9_right, app.resources.ids.R.string.mirror_3d_24
          )
        ).forEach { zalraTec ->
          items.add(
            ZalraTecItemViewState(
              zalraTec, MirrorListType.THREE_D, blue, blue_light
            )
          )
        }
      }
    }

    // The adapter gets its own copy of the entries, but they are the same state objects, so
    // selection and color changes made on items show up in the adapter.
    binding.recyclerView.adapter = adapter
    adapter.items.apply {
      clear()
      addAll(items)
    }
    adapter.notifyDataSetChanged()
    // Taps from the adapter go through selectItem so selection flags, scrolling and the outer
    // listener stay in one path.
    adapter.listener = {
      selectItem(it)
    }
  }

  /**
   * Lets a caller check which list an id belongs to before calling selectById, since a miss there
   * falls back to a default.
   */
  fun hasItem(id: Int) = items.any { it.zalraTec.mirrorId == id }

  /**
   * Re-runs selection for the current item so onItemSelectedListener fires again; does nothing
   * when no item is selected.
   */
  fun notifySelectedItem() {
    selectItem(items.firstOrNull { it.isSelected } ?: return)
  }

  /**
   * Matches by equality, so exactly the equal entries are marked selected and all others cleared.
   * If item is not in this list, nothing ends up selected and no scroll happens, yet the listener
   * is still called with item.
   */
  fun selectItem(item: ZalraTecItemViewState) {
    var i = -1
    items.forEachIndexed { index, mirrorListItemViewState ->
      val isSelected = mirrorListItemViewState == item
      mirrorListItemViewState.isSelected = isSelected
      // When several entries are equal, i ends at the last one, which is where the list scrolls.
      if (mirrorListItemViewState.isSelected) {
        i = index
      }
    }
    adapter.items.apply {
      clear()
      addAll(items)
    }
    // The whole list is redrawn because any entry's selected flag may have changed.
    adapter.notifyDataSetChanged()
    if (i != -1) {
      binding.recyclerView.scrollToPosition(i)
    }
    onItemSelectedListener?.invoke(item)
  }

  fun selectItem(id: Int) {
    // An unknown id falls back to items[1], the first entry after "none"; both lists have more
    // than two entries, so the index is always valid.
    val item = items.firstOrNull { it.zalraTec.mirrorId == id }
    item?.let {
      selectItem(item)
    } ?: selectItem(items[1])
  }

  /**
   * Only resource ids on the existing entries change, so the adapter contents need no refresh and
   * the full redraw is enough.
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
