/*
 * Shows debug log entries as RecyclerView rows, each a timestamped and optionally coloured title
 * with a details line underneath. Tapping a row adds its entry to a selection set or removes it,
 * then rebinds that row. Binding shows the details line only for selected entries. Submitted lists
 * are diffed with LogDiffCallback, so equal entries keep their rows and their expanded state.
 */
package com.telriro.premiumhelper.ui.settings.secret.dialog

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telriro.premiumhelper.R
import databinding.LogItemLayoutBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class LogAdapter : ListAdapter<LogEntry, LogAdapter.LogViewHolder>(LogDiffCallback()) {

    /**
     * Expanded entries, looked up by LogEntry equality rather than by position, so an equal entry
     * in a newly submitted list stays expanded.
     */
    private val selectedItems = mutableSetOf<LogEntry>()

    internal class LogDiffCallback : DiffUtil.ItemCallback<LogEntry>() {
        // Identity ignores screen name and colour, so an entry that differs only in those is
        // treated as the same row with changed contents and is rebound in place.
        override fun areItemsTheSame(oldItem: LogEntry, newItem: LogEntry): Boolean {
            return oldItem.timestamp == newItem.timestamp &&
                    oldItem.type == newItem.type &&
                    oldItem.title == newItem.title &&
                    oldItem.details == newItem.details
        }

        override fun areContentsTheSame(oldItem: LogEntry, newItem: LogEntry): Boolean {
            return oldItem == newItem
        }
    }

    internal inner class LogViewHolder(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        val binding = LogItemLayoutBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // The holder may be detached or waiting for layout, and without this check getItem
                // would receive -1.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)

                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                } else {
                    selectedItems.add(item)
                }

                // Rebinding runs onBindViewHolder, which reads the selection set to show or hide
                // the details line.
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return LogViewHolder(
            LogItemLayoutBinding.bind(
                inflater.inflate(
                    R.layout.log_item_layout, parent, false
                )
            ).root
        )
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        val item = getItem(position)

        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        // A local time of 14:05:09 and the title Login give [14:05:09] Login.
        val infoText = "[" + sdf.format(Date(item.timestamp)) + "] ${item.title}"

        // A set colour is applied as a span over the whole string; otherwise the text is plain and
        // white.
        item.color?.let {
            holder.binding.logTitle.text = SpannableStringBuilder(infoText).apply {
                setSpan(
                    ForegroundColorSpan(it), 0, infoText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } ?: run {
            holder.binding.logTitle.text = infoText
            holder.binding.logTitle.setTextColor(Color.WHITE)
        }

        // Screen name Main and details 200 OK give [Screen: Main] 200 OK. Empty parts are dropped,
        // so a null screen name with empty details gives an empty line.
        holder.binding.logDetails.text =
            listOf(if (item.screenName != null) "[Screen: ${item.screenName}]" else "", item.details)
                .filter { it.isNotEmpty() }.joinToString(" ")
        holder.binding.logDetails.isVisible = selectedItems.contains(item)
    }
}
