/*
 * Wraps a log row the caller has already inflated: bind casts the root to LinearLayout and finds
 * the title and details texts by their R ids, so an adapter sets both per row without lookups.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.telriro.premiumhelper.R

/**
 * The views of one row of the debug log list (layout log_item_layout), found once by id.
 */
class LogItemLayoutBinding private constructor(
    val root: LinearLayout,
    val logTitle: TextView,
    val logDetails: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): LogItemLayoutBinding = LogItemLayoutBinding(
            view as LinearLayout,
            view.findViewById(R.id.log_title),
            view.findViewById(R.id.log_details)
        )
    }
}
