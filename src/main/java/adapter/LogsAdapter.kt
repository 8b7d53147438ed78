/*
 * Shows a fixed list of log items as plain TextViews built in code, with no layout file; each
 * bound row has a click listener that hands its own item to the fragment's listener.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telriro.premiumhelper.ui.settings.secret.fragments.LogsFragment
import model.LogItem

/** The list of log files, one row a file (its name); a tap opens that log. */
class LogsAdapter(
    private val items: List<LogItem>,
    private val listener: LogsFragment.LogItemClickListener
) : RecyclerView.Adapter<LogsAdapter.LogViewHolder>() {

    class LogViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val textView = TextView(parent.context).apply {
            // RecyclerView.LayoutParams is used because the TextView is the row itself; full width
            // makes the whole row tappable, not just the text.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // setPadding takes pixels, so this is 32 px at the sides and 24 px above and below on
            // any screen density.
            setPadding(32, 24, 32, 24)
        }
        return LogViewHolder(textView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.name
        // Set on every bind because holders are recycled; the lambda captures this position's
        // item, so a reused row opens its new log.
        holder.textView.setOnClickListener { listener.showLog(item) }
    }
}
