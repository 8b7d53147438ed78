/*
 * A Paint subtype that AngleView uses for its ruler labels.
 */
package com.elvalia.imagetransformlib.ui.view

import android.graphics.Paint

class AngleViewTextPaint(flags: Int) : Paint(flags)
