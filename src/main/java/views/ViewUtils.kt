package views

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * View helpers the screens share.
 */
object ViewUtils {

    /** Inflates a bound layout without a parent; null when the layout has no binding. */
    fun inflate(context: Context, layoutRes: Int): ViewDataBinding? =
        DataBindingUtil.inflate(LayoutInflater.from(context), layoutRes, null, false)
}
