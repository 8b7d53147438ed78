/*
 * ConstraintLayout subclass with no added behavior; @JvmOverloads lets it be built from code or
 * inflated from XML.
 */
package com.elvalia.homepagelib.template.internal.ui.container

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

internal class ContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle)
