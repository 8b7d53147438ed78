/*
 * Lists PatternSelection.selectedNames in a RecyclerView whose anonymous adapter reads that shared
 * static list directly for both the count and the rows. A row tap removes the name from the list,
 * deletes the matching folder under patternDir with PatternDetailFragment.deleteFolder, updates
 * the adapter and reports the name through onDeselected.
 */
package com.elvalia.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.R;

import java.io.File;

/**
 * The downloaded pattern packs, one row a pack; a tap deletes the pack's folder, takes it off the
 * selection and tells the listener. The screen closes when no pack is left.
 */
public class PatternDeleteFragment extends Fragment {

    public PatternOnlineFragment.PatternSelectionListener listener;

    public void setListener(PatternOnlineFragment.PatternSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pattern_delete, container, false);
        RecyclerView list = view.findViewById(R.id.pattern_delete_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pattern_delete_row, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(PatternSelection.selectedNames.get(position));
                holder.itemView.setOnClickListener(row -> {
                    // The position is read at tap time, not at bind time, because earlier removals
                    // shift the rows; NO_POSITION means the row is already leaving the list.
                    int index = holder.getBindingAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removing the name before notifyItemRemoved keeps the adapter's count equal
                    // to the list size when RecyclerView checks it.
                    String name = PatternSelection.selectedNames.remove(index);
                    PatternDetailFragment.deleteFolder(new File(PatternSelection.patternDir(row.getContext()), name));
                    notifyItemRemoved(index);
                    if (listener != null) {
                        listener.onDeselected(name);
                    }
                    if (PatternSelection.selectedNames.isEmpty()) {
                        // Closes the screen once the last pack is removed.
                        getParentFragmentManager().popBackStack();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // A null list counts as empty.
                return PatternSelection.selectedNames == null ? 0 : PatternSelection.selectedNames.size();
            }
        });
        return view;
    }
}
