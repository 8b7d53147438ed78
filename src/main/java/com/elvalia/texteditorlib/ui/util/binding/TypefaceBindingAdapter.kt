package com.elvalia.texteditorlib.ui.util.binding

import android.graphics.Typeface
import android.widget.TextView

import androidx.databinding.BindingAdapter

/**
 * Provides extra binding functionality for [Typeface] data.
 */
@BindingAdapter(value = ["typeface"], requireAll = true)
fun setTypeface(textView: TextView, typeface: Typeface?) {
    // A null typeface is passed straight to the TextView.
    textView.typeface = typeface
}
