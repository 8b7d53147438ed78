/*
 * Forwards a click on a log list row to a handler, passing it the LogItem that the row shows when
 * the click happens.
 */
package logs;

import android.view.View;

import com.telriro.premiumhelper.ui.settings.secret.fragments.LogsFragment$setupViews$1$1$a;

import java.util.List;

import logdata.LogItem;

public final class ItemClickListener implements View.OnClickListener {

    public final LogsFragment$setupViews$1$1$a logsFragment;
    public final List items;
    public final LogsAdapter.ViewHolder holder;

    public ItemClickListener(LogsFragment$setupViews$1$1$a logsFragment, List items, LogsAdapter.ViewHolder holder) {
        this.logsFragment = logsFragment;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // The position is read when the click happens, not when the row was bound, so it indexes
        // items by the row's current place in the adapter.
        LogItem logItem = (LogItem) this.items.get(adapterPosition);
        // The item is handed to the stored object's a method; this listener does nothing else with
        // it.
        this.logsFragment.a(logItem);
    }
}
