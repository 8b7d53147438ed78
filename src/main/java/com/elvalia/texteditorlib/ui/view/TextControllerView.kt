/*
 * Hosts a tab strip and five slide-in style panels (preset, font, color, shadow and alignment),
 * all inflated from one data-bound layout. When a new tab is chosen it slides the previous panel
 * out and the chosen one in. Two fields hold the state: currentControllerType is the type last
 * chosen, and isSelected records whether a panel is open or add-text was chosen. A tap on a new
 * tab goes through selectControllerPrimaryType, and a tap on the same tab goes through
 * toggleSlide. Locked mode turns taps on the five style tabs into calls to the tab layout's locked
 * listener. Most public setters only forward data or callbacks to the matching panel.
 */
package com.elvalia.texteditorlib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.TextEditorBaseBinding
import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.util.view.SelectableTabLayout
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.view.TextControllerType.ADD_TEXT
import com.elvalia.texteditorlib.ui.view.TextControllerType.ALIGNMENT
import com.elvalia.texteditorlib.ui.view.TextControllerType.COLOR
import com.elvalia.texteditorlib.ui.view.TextControllerType.FONT
import com.elvalia.texteditorlib.ui.view.TextControllerType.PRESET
import com.elvalia.texteditorlib.ui.view.TextControllerType.SHADOW
import com.elvalia.texteditorlib.ui.view.ViewSlideState.SLIDED_IN
import com.elvalia.texteditorlib.ui.view.ViewSlideState.SLIDED_OUT
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItem
import res.LayoutIds
import textstyle.TextStyleSelection

/**
 * 文本编辑工具组件
 */
class TextControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 当前选中类型
    private var currentControllerType: TextControllerType? = null

    // 当前是否选中了
    private var isSelected = false

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout;
     * it is declared before the init block, so binding is ready when the tab listener is
     * registered.
     */
    val binding: TextEditorBaseBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), LayoutIds.view_text_controller, this, true
    )

    // The layout's own selected-tab indicator, which locked mode clears and its end puts back.
    private val tabIndicator = binding.tabLayout.tabSelectedIndicator

    /**
     * Called when add-text is chosen, from toggleSlide or from selectControllerPrimaryType; while
     * it is null the call is skipped.
     */
    private var addTextSelectionListener: (() -> Unit)? = null

    /**
     * Told the new type at the end of every selectControllerPrimaryType, after the panels have
     * moved.
     */
    private var controllerTypeChangedListener: ((TextControllerType) -> Unit)? = null


    init {
        // 监听主标签选中事件
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selections made before the tab strip's first layout, such as the initial tab
                // being set, are ignored here, so they slide nothing and fire no listener.
                if (binding.tabLayout.isLaidOut) {
                    // Each tab's tag must be a TextControllerType, or this cast throws.
                    selectControllerPrimaryType(tab?.tag as TextControllerType)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tapping the already selected tab opens or closes its panel instead of switching.
                if (binding.tabLayout.isLaidOut) {
                    toggleSlide()
                }
            }
        })
    }

    /**
     * 进入锁定模式：收起展开的组件，除添加文本外的标签变暗且不可点击
     */
    fun enableLockedMode() {
        // An open style panel is closed first: with isSelected true, toggleSlide takes its closing
        // branch. An add-text selection or no selection has nothing to close.
        if (isSelected) {
            currentControllerType.apply {
                if (this != ADD_TEXT && this != null) {
                    toggleSlide()
                }
            }
        }
        binding.tabLayout.apply {
            setSelectedTabIndicator(null)
            // addAll does not check for duplicates, so repeated calls stack entries;
            // disableLockedMode clears all of them together.
            lockedControllerTypes.addAll(arrayListOf(PRESET, FONT, SHADOW, COLOR, ALIGNMENT))
            setStyleTabsEnabled(false)
            // Scrolls the strip back so the add-text tab at the start is visible.
            smoothScrollTo(0, 0)
        }
    }

    /**
     * Ends locked mode once a text exists: no type locked, the five tabs bright and clickable
     * again, the tab indicator back.
     */
    fun disableLockedMode() {
        binding.tabLayout.apply {
            // Restores the indicator drawable saved at construction, which enableLockedMode
            // replaced with null.
            setSelectedTabIndicator(tabIndicator)
            lockedControllerTypes.clear()
            setStyleTabsEnabled(true)
        }
    }

    /**
     * Dims and blocks the five tabs after add-text, or brings them back.
     */
    private fun SelectableTabLayout.setStyleTabsEnabled(enabled: Boolean) {
        // Child 0 of TabLayout is its strip of tab views; indexes 1 to 5 are the five style tabs
        // and skip index 0, the add-text tab. Missing children come back null and are skipped.
        for (i in 1 until 6) {
            (getChildAt(0) as? ViewGroup)?.getChildAt(i)?.apply {
                alpha = if (enabled) 1f else 0.2f
                isClickable = enabled
            }
        }
    }

    /**
     * 选中指定类型的标签
     */
    fun selectControllerType(textControllerType: TextControllerType) {
        // Asking for the type already current does nothing, so it never toggles the open panel.
        if (currentControllerType == textControllerType) {
            return
        }
        binding.tabLayout.apply {
            // The ordinal is used as the tab index, for example FONT is 2, so getTabAt(2). The
            // call passes through SelectableTabLayout, where a locked type only triggers the
            // locked listener.
            selectTab(getTabAt(textControllerType.ordinal))
        }
    }

    /**
     * 初始化文本样式数据
     */
    fun setInitialData(textStyleData: TextStyleData) {
        binding.apply {
            // Only the color, shadow and alignment panels receive initial data here; the preset
            // and font lists come from setStyleItems and setFontItems.
            colorView.setColorData(textStyleData.textStyleColorData)
            shadowView.setShadowData(textStyleData.textStyleShadowData)
            alignmentView.setAlignmentData(textStyleData.textStyleAlignmentData)
        }
    }

    /**
     * 设置预设样式选中监听
     */
    fun setPresetSelectionListener(presetSelectionListener: (TextStyleSelection, Int) -> Unit) {
        binding.presetView.setPresetSelectedListener(presetSelectionListener)
    }

    /**
     * 获取预设view
     */
    val presetSelectionView: PresetSelectionView
        get() {
            return binding.presetView
        }

    /**
     * 获取字体view
     */
    val fontSelectionView: FontSelectionView
        get() {
            return binding.fontView
        }

    /**
     * 设置字体选中监听
     */
    fun setFontSelectionListener(fontSelectionListener: (FontItemViewState) -> Unit) {
        binding.fontView.setFontSelectedListener(fontSelectionListener)
    }

    /**
     * The font list (the fonts view model's items, which the fragment hands in).
     */
    fun setFontItems(fontItems: List<FontItemViewState>) {
        binding.fontView.setItems(fontItems)
    }

    /**
     * 设置字体市场点击监听
     */
    fun setFontMarketClickedListener(fontMarketClickListener: () -> Unit) {
        binding.fontView.setFontMarketSelectedListener(fontMarketClickListener)
    }

    /**
     * 设置阴影配色选中监听
     */
    fun setShadowColorSelectionListener(shadowColorSelectionListener: (ShadowColorItem) -> Unit) {
        binding.shadowView.setColorSelectionListener(shadowColorSelectionListener)
    }

    /**
     * 设置阴影透明度改变监听
     */
    fun setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        binding.shadowView.setShadowAdjustOpacityChangeListener(shadowAdjustOpacityChangeListener)
    }

    /**
     * 设置阴影模糊程度改变监听
     */
    fun setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener: (TextStyleShadowAdjustData) -> Unit) {
        binding.shadowView.setShadowAdjustBlurChangeListener(shadowAdjustBlurChangeListener)
    }

    /**
     * 设置阴影水平距离调整监听
     */
    fun setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        binding.shadowView.setShadowPositionHorizontalChangeListener(shadowPositionHorizontalChangeListener)
    }

    /**
     * 设置阴影垂直距离调整监听
     */
    fun setShadowPositionVerticalChangeListener(shadowPositionVerticalChangeListener: (TextStyleShadowPositionData) -> Unit) {
        binding.shadowView.setShadowPositionVerticalChangeListener(shadowPositionVerticalChangeListener)
    }


    /**
     * 设置字体配色选中监听
     */
    fun setColorFontSelectionListener(itemSelectListener: (TextStyleColorFontData, Int) -> Unit) {
        binding.colorView.setColorFontSelectionListener(itemSelectListener)
    }

    /**
     * 设置字体配色不透明度改变监听
     */
    fun setColorFontOpacityChangeListener(colorFontOpacityChangeListener: (TextStyleColorFontData) -> Unit) {
        binding.colorView.setColorFontOpacityChangeListener(colorFontOpacityChangeListener)
    }

    /**
     * 设置背景配色选中监听
     */
    fun setColorBackgroundSelectionListener(itemSelectListener: (TextStyleColorBackgroundData, Int) -> Unit) {
        binding.colorView.setColorBackgroundSelectionListener(itemSelectListener)
    }

    /**
     * 设置背景配色不透明度改变监听
     */
    fun setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener: (TextStyleColorBackgroundData) -> Unit) {
        binding.colorView.setColorBackgroundOpacityChangeListener(colorBackgroundOpacityChangeListener)
    }

    /**
     * 设置描边配色选中监听
     */
    fun setColorStrokeSelectionListener(itemSelectListener: (TextStyleColorStrokeData, Int) -> Unit) {
        binding.colorView.setColorStrokeSelectionListener(itemSelectListener)
    }

    /**
     * 设置描边宽度改变监听
     */
    fun setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener: (TextStyleColorStrokeData) -> Unit) {
        binding.colorView.setColorStrokeWidthChangeListener(colorStrokeWidthChangeListener)
    }

    /**
     * 设置文本对齐模式切换监听
     */
    fun setAlignmentChangedListener(alignmentChangeListener: (TextStyleAlignmentData) -> Unit) {
        binding.alignmentView.setAlignmentChangeListener(alignmentChangeListener)
    }

    /**
     * 设置文字行间距改变监听
     */
    fun setAlignmentLineSpaceChangedListener(alignmentLineSpaceChangeListener: (TextStyleAlignmentData) -> Unit) {
        binding.alignmentView.setAlignmentLineSpaceChangeListener(alignmentLineSpaceChangeListener)
    }

    /**
     * 设置文本字间距改变监听
     */
    fun setAlignmentCharacterSpaceChangedListener(alignmentCharacterSpaceChangeListener: (TextStyleAlignmentData) -> Unit) {
        binding.alignmentView.setAlignmentCharacterSpaceChangeListener(alignmentCharacterSpaceChangeListener)
    }

    /**
     * 设置选中模式改变监听
     */
    fun setControllerTypeChangedListener(selectedControllerTypeChangedListener: (TextControllerType) -> Unit) {
        // Only one listener is kept; a later call replaces the earlier one.
        controllerTypeChangedListener = selectedControllerTypeChangedListener
    }

    /**
     * 设置初始的selectedConfig
     */
    fun setupInitialSegmentation(textControllerType: TextControllerType?) {
        currentControllerType = textControllerType
        // Only ever raises isSelected: a null or ADD_TEXT leaves its earlier value in place. Tab
        // events are bypassed here, so no listener fires.
        if (textControllerType != null && textControllerType != ADD_TEXT)
            isSelected = true
        binding.apply {
            setControllerType(textControllerType)
            // Exactly the panel that matches the type starts slid in. For FONT, fontView is
            // SLIDED_IN and the other four are SLIDED_OUT; for null or ADD_TEXT all five are
            // SLIDED_OUT.
            presetView.slideState =
                if (textControllerType == PRESET) SLIDED_IN else SLIDED_OUT
            fontView.slideState =
                if (textControllerType == FONT) SLIDED_IN else SLIDED_OUT
            colorView.slideState =
                if (textControllerType == COLOR) SLIDED_IN else SLIDED_OUT
            shadowView.slideState =
                if (textControllerType == SHADOW) SLIDED_IN else SLIDED_OUT
            alignmentView.slideState =
                if (textControllerType == ALIGNMENT) SLIDED_IN else SLIDED_OUT
            // Applies the binding changes at once rather than on the next frame, so the slide
            // states hold before the first layout.
            executePendingBindings()
        }
    }

    /**
     * 设置添加文本点击监听
     */
    fun setAddTextSelectionListener(addTextSelectionListener: () -> Unit) {
        // Also read by enableLockedMode's callers through the add-text tab, which is never locked.
        this.addTextSelectionListener = addTextSelectionListener
    }

    /**
     * Whether a panel is open (the selected tab's panel is slid in).
     */
    val panelOpen: Boolean
        get() = isSelected

    /**
     * The style presets (the preset list view model's items, which the fragment hands in).
     */
    fun setStyleItems(styleItems: List<TextStyleSelection>) {
        // Forwards the preset list unchanged to the preset panel.
        binding.presetView.setItems(styleItems)
    }

    /**
     * 获取当前文本控制类型
     */
    fun getCurrentTextControllerType(): TextControllerType? = currentControllerType

    /**
     * 收起/展开组件
     */
    fun toggleSlide() {
        currentControllerType.apply {

            // With no type or add-text current, a tap means creating text: isSelected becomes
            // true, so panelOpen also reports true even though no panel slid in.
            if (this == ADD_TEXT || this == null) {
                // 新建文本
                isSelected = true
                addTextSelectionListener?.invoke()
                return
            }

            // The panel state flips on each call. With COLOR current and closed, the first call
            // sets isSelected true and slides colorView in; the next call sets it false and slides
            // colorView out.
            if (isSelected.not()) {
                // 标记展开，显示对应内容
                isSelected = true
                // 展开
                when (this) {
                    ADD_TEXT -> addTextSelectionListener?.invoke()
                    PRESET -> binding.presetView.slideIn()
                    FONT -> binding.fontView.slideIn()
                    COLOR -> binding.colorView.slideIn()
                    SHADOW -> binding.shadowView.slideIn()
                    ALIGNMENT -> binding.alignmentView.slideIn()
                }
            } else {
                // 标记收起
                isSelected = false
                // 收起
                when (this) {
                    // Only the current type's panel is moved; the other panels keep their state.
                    PRESET -> binding.presetView.slideOut()
                    FONT -> binding.fontView.slideOut()
                    COLOR -> binding.colorView.slideOut()
                    SHADOW -> binding.shadowView.slideOut()
                    ALIGNMENT -> binding.alignmentView.slideOut()
                    else -> {
                        // do nothing.
                    }
                }
            }
        }
    }

    /**
     * tab选中事件
     */
    private fun selectControllerPrimaryType(selectedType: TextControllerType) {
        // Choosing any tab, add-text included, marks the view as selected.
        if (isSelected.not())
            isSelected = true
        // 收起之前项目
        currentControllerType.apply {
            // This must run before currentControllerType is reassigned below, because it reads the
            // old type. For FONT to COLOR, fontView slides out, colorView slides in,
            // currentControllerType becomes COLOR and the listener gets COLOR.
            when (this) {
                PRESET -> binding.presetView.slideOut()
                FONT -> binding.fontView.slideOut()
                COLOR -> binding.colorView.slideOut()
                SHADOW -> binding.shadowView.slideOut()
                ALIGNMENT -> binding.alignmentView.slideOut()
                else -> {
                    // do nothing.
                }
            }
        }
        // 展开当前项目
        when (selectedType) {
            // The new panel is opened whether or not the previous one was open.
            PRESET -> binding.presetView.slideIn()
            FONT -> binding.fontView.slideIn()
            COLOR -> binding.colorView.slideIn()
            SHADOW -> binding.shadowView.slideIn()
            ALIGNMENT -> binding.alignmentView.slideIn()
            // Add-text opens no panel; it only runs the add-text callback.
            ADD_TEXT -> addTextSelectionListener?.invoke()
        }
        // 设置当前控制类型
        currentControllerType = selectedType
        // 通知控制类型改变
        controllerTypeChangedListener?.invoke(selectedType)
    }

}
