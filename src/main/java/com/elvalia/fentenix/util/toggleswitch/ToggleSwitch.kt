package com.elvalia.fentenix.util.toggleswitch

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The mode switch of the magic screen (in no file: written from its binding, which only holds
 * it as a view).
 */
class ToggleSwitch(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
