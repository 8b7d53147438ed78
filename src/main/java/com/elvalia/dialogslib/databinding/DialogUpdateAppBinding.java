/*
 * Fills the app update dialog from an UpdateAppState. setState stores the state and schedules a
 * rebind, and bind reads the state's config for the icon, the name and the description. A zero
 * resource id is skipped, so the layout's own icon or name stays. The two buttons are left for the
 * dialog to wire.
 */
package com.elvalia.dialogslib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.dialogslib.updateapp.UpdateAppDialogConfig;

import dialogs.R;
import viewstate.UpdateAppState;

/**
 * Binding of dialog_update_app: the app's icon and name and the description from the state's
 * config (gone when it has none), and the two buttons.
 */
public final class DialogUpdateAppBinding extends StateBinding<UpdateAppState> {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imageViewAppIcon, 1);
        sViewIds.put(R.id.textViewAppName, 2);
        sViewIds.put(R.id.textViewDescription, 3);
        sViewIds.put(R.id.dismissButton, 4);
        sViewIds.put(R.id.cancelButton, 5);
    }

    public final ImageView imageViewAppIcon;
    public final TextView textViewAppName;
    public final TextView textViewDescription;
    public final Button dismissButton;
    public final Button cancelButton;

    public DialogUpdateAppBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.imageViewAppIcon = (ImageView) views[1];
        this.textViewAppName = (TextView) views[2];
        this.textViewDescription = (TextView) views[3];
        this.dismissButton = (Button) views[4];
        this.cancelButton = (Button) views[5];
    }

    public UpdateAppState getState() {
        return mState;
    }

    public void setState(UpdateAppState state) {
        setBound(state);
    }

    @Override
    protected void bind(UpdateAppState state) {
        // A null state changes nothing, and that includes the description's visibility.
        if (state == null) {
            return;
        }
        UpdateAppDialogConfig config = state.getConfig();
        if (config.getAppIconRes() != 0) {
            imageViewAppIcon.setImageResource(config.getAppIconRes());
        }
        if (config.getAppNameRes() != 0) {
            textViewAppName.setText(config.getAppNameRes());
        }
        // The description id is nullable. Null or zero hides the view with GONE, so it takes no
        // space. Any other id sets the text and makes the view visible again, because a later
        // state may follow one that hid it.
        Integer description = config.getDescriptionRes();
        if (description != null && description != 0) {
            textViewDescription.setText(description);
            textViewDescription.setVisibility(View.VISIBLE);
        } else {
            textViewDescription.setVisibility(View.GONE);
        }
    }
}
