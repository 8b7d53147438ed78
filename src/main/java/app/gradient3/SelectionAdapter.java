package app.gradient3;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose highlighted row can be cleared, as the collage's layout picker
 * (app.common.CollageAdapter) gives it.
 */
public abstract class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void clearSelection();
}
