package com.elvalia.collagelib

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

/**
 * The flipper of the collage screen's bottom panels (collage_view_flipper): one child per tab,
 * the one shown picked by CollageEditFragment.selectTab.
 */
class MyViewFlipper(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs)
