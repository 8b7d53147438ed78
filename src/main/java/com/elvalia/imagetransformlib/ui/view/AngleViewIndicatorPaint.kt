/*
 * A Paint subtype that AngleView uses for its centre marker.
 */
package com.elvalia.imagetransformlib.ui.view

import android.graphics.Paint

class AngleViewIndicatorPaint(flags: Int) : Paint(flags)
