/*
 * Tab layout that refuses to select tabs whose tag is in lockedControllerTypes and reports the tap
 * to selectedOnLockedModeListener instead.
 */
package com.elvalia.texteditorlib.ui.util.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.ui.view.TextControllerType

/**
 * 选项卡布局
 */
class SelectableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    // 锁定模式下不允许直接选中的类型
    val lockedControllerTypes = arrayListOf<TextControllerType>()

    var selectedOnLockedModeListener: ((Tab?) -> Unit)? = null

    override fun selectTab(tab: Tab?) {
        // A null tab or a null tag is not in the list, so it falls through to the standard
        // two-argument selectTab, which also moves the indicator.
        when (tab?.tag in lockedControllerTypes) {
            true -> selectedOnLockedModeListener?.invoke(tab)
            else -> selectTab(tab, true)
        }
    }

}
