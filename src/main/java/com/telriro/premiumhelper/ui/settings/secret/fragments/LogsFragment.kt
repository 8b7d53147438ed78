/*
 * Shows a list of log items in a RecyclerView and, when one is picked, shows that log file's
 * contents in a WebView. After the view is created, the item list and adapter are built on the IO
 * dispatcher and then attached on the main thread. Item picks go through LogItemClickListener. It
 * reveals the open-log layout and share button, then reads the chosen file on IO before loading
 * its text into the web view.
 */
package com.telriro.premiumhelper.ui.settings.secret.fragments

import adapter.LogsAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.ui.settings.secret.PhLogsHelper
import databinding.FragmentLogsBinding
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.LogItem

class LogsFragment : Fragment() {

    /**
     * Set in onCreateView. Every later view access, including from LogItemClickListener, relies on
     * it being set before any other method runs.
     */
    lateinit var binding: FragmentLogsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_logs, container, false).apply {
            binding = FragmentLogsBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no context here, nothing is launched and the list stays empty.
        getContext()?.let { context ->
            lifecycleScope.launch(Dispatchers.IO) {
                loadLogs(context)
            }
        }
    }

    private suspend fun loadLogs(context: Context) {
        val logList = PhLogsHelper.getLogItems(context)
        val adapter = LogsAdapter(logList, LogItemClickListener(this@LogsFragment))

        // Views may only be touched on the main thread, so the adapter is attached after switching
        // back to Main.
        withContext(Dispatchers.Main){
            setupLogsList(adapter)
        }
    }

    private fun setupLogsList(adapter: LogsAdapter) {
        val recyclerView = binding.rvLogs
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        binding.ivBack.setOnClickListener { requireActivity().finish()}
    }

    // Reads the log file line by line and shows its contents in the web view.
    private suspend fun openLog(logItem: LogItem) {
        val textBuilder = StringBuilder()
        // Despite its name, filePath holds the file's text. With no context it is an empty string,
        // so the web view gets an empty page.
        val filePath = if(getContext() != null){
            val file = File(logItem.path)
            try {
                val reader =
                    BufferedReader(FileReader(file))
                var line: String? = reader.readLine()
                while (line != null) {
                    // readLine drops line terminators, so lines are joined end to end before being
                    // loaded as HTML.
                    textBuilder.append(line)
                    line = reader.readLine()
                }
                reader.close()
            } catch (e: Exception) { e.printStackTrace() }
            textBuilder.toString()
        }else ""

        withContext(Dispatchers.Main){
            binding.logsWebView.loadData(filePath, "text/html", "UTF-8")
        }
    }

    class LogItemClickListener {
        constructor(fragment: LogsFragment){
            this.fragment = fragment
        }

        val fragment: LogsFragment

        /**
         * Shows the share button and open layout, binds sharing to this item, and then reads the
         * file off the main thread.
         */
        fun showLog(model: LogItem){
            fragment.binding.ivShareLog.visibility = View.VISIBLE
            fragment.binding.logsOpenLayout.visibility = View.VISIBLE
            fragment.binding.ivShareLog.setOnClickListener(ShareLogsClickListener(fragment, model))

            fragment.lifecycleScope.launch(Dispatchers.IO){ fragment.openLog(model) }
        }
    }

}
