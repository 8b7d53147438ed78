/*
 * Typed view holder for one continue-editing tool row on top of StateBinding<ActionItemViewState>.
 * setViewState hands the state to the base class through setBound, getViewState reads the base's
 * mState, and bind turns a state into the icon and the label. sViewIds maps each view id to the
 * views slot the constructor casts.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.dialogslib.continueediting.ActionItemViewState;

import com.elvalia.dialogslib.databinding.StateBinding;

import dialogs.R;

/**
 * Binding of include_item_continue_editing: one tool of the continue-editing row, its icon and
 * its label from the row's view state.
 */
public final class ItemContinueEditingBinding extends StateBinding<ActionItemViewState> {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imageViewActionIcon, 1);
        sViewIds.put(R.id.textViewActionLabel, 2);
    }

    public final ImageView imageViewActionIcon;
    public final TextView textViewActionLabel;

    public ItemContinueEditingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.imageViewActionIcon = (ImageView) views[1];
        this.textViewActionLabel = (TextView) views[2];
    }

    public ActionItemViewState getViewState() {
        return mState;
    }

    public void setViewState(ActionItemViewState viewState) {
        // The state goes to StateBinding through setBound, and getViewState reads it back from the
        // same base class's mState.
        setBound(viewState);
    }

    @Override
    protected void bind(ActionItemViewState state) {
        // A null state leaves the icon and label as they were, so a reused row keeps its previous
        // content.
        if (state != null) {
            imageViewActionIcon.setImageResource(state.getActionItemIconRes());
            // The label is resolved with the text view's own context, so it uses that view's
            // resources.
            textViewActionLabel.setText(state.getLabel(textViewActionLabel.getContext()));
        }
    }
}
