/*
 * Holds typed references to the three child views of the continue-editing dialog layout.
 * StateBinding<Void> supplies the base behaviour, and no state is bound.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.databinding.StateBinding;

import dialogs.R;

/**
 * Binding of dialog_continue_editing: the row of tools to go on with, and the discard and keep
 * buttons. It binds no variable.
 */
public final class DialogContinueEditingBinding extends StateBinding<Void> {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        // Maps each view id to its slot in the views array the constructor reads, 1 to 3. Slot 0
        // is not read here.
        sViewIds.put(R.id.recyclerViewActions, 1);
        sViewIds.put(R.id.buttonDiscard, 2);
        sViewIds.put(R.id.buttonKeep, 3);
    }

    public final RecyclerView recyclerViewActions;
    public final Button buttonDiscard;
    public final Button buttonKeep;

    public DialogContinueEditingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // The casts expect the views array to follow the sViewIds slots. A view of another type
        // fails with ClassCastException at construction.
        this.recyclerViewActions = (RecyclerView) views[1];
        this.buttonDiscard = (Button) views[2];
        this.buttonKeep = (Button) views[3];
    }
}
