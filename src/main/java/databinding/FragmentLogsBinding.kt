/*
 * The private constructor leaves bind as the only factory: it finds the five views by id under the
 * root once, so later code reads fields instead of searching the view tree again.
 */
package databinding

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telriro.premiumhelper.R

/**
 * The views of the logs screen (layout fragment_logs): the list of log files, back, and the open
 * log with its share button.
 */
class FragmentLogsBinding private constructor(
    val root: View,
    val rvLogs: RecyclerView,
    val ivBack: ImageView,
    val ivShareLog: ImageView,
    val logsOpenLayout: View,
    val logsWebView: WebView
) {
    companion object {
        /**
         * logsOpenLayout is typed only as View, so any view with that id is accepted; the other
         * four are typed by their parameters.
         */
        @JvmStatic
        fun bind(view: View): FragmentLogsBinding = FragmentLogsBinding(
            view,
            view.findViewById(R.id.rvLogs),
            view.findViewById(R.id.ivBack),
            view.findViewById(R.id.ivShareLog),
            view.findViewById(R.id.logsOpenLayout),
            view.findViewById(R.id.logsWebView)
        )
    }
}
