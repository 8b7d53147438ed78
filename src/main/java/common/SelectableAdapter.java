/*
 * Fixes the holder type to the base RecyclerView.ViewHolder, so subclasses can mix row kinds, and
 * each subclass must implement clearSelection.
 */
package common;

import androidx.recyclerview.widget.RecyclerView;

/** A list whose picked row is highlighted; clearSelection drops the highlight. */
public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract void clearSelection();
}
