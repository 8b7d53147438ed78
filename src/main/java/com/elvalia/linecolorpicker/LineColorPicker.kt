package com.elvalia.linecolorpicker

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The colour line of the collage's border panel (line_color_picker); the collage binding holds it
 * and no file calls a member of it.
 */
class LineColorPicker(context: Context, attrs: AttributeSet?) : View(context, attrs)
