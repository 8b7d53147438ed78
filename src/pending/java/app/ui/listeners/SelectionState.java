package app.ui.listeners;

import app.segmentation.background.BackgroundState;

/**
 * Abstract holder for a selection: a paging source fixed at construction plus a mutable selected
 * item and flag, exposed through plain getters and setters.
 */
public abstract class SelectionState {

    public final androidx.paging.k_2 source;
    public BackgroundState selectedItem;
    public boolean flagged;

    public SelectionState(androidx.paging.k_2 source, BackgroundItemViewConfiguration viewConfiguration) {
        this.source = source;
        // A new state has no selection and the flag off. The setters accept null or any value
        // without checks.
        selectedItem = null;
        flagged = false;
    }

    public androidx.paging.k_2 getSource() {
        return source;
    }

    public BackgroundState getSelectedItem() {
        return selectedItem;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setSelectedItem(BackgroundState selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
