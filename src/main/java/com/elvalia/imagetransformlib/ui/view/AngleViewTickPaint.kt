/*
 * A Paint subtype that AngleView uses for its ruler ticks and zero dot.
 */
package com.elvalia.imagetransformlib.ui.view

import android.graphics.Paint

class AngleViewTickPaint(flags: Int) : Paint(flags)
