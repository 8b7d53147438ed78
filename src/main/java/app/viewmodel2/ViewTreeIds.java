/*
 * Re-exposes the lifecycle library's view_tree_view_model_store_owner R id as a field.
 */
package app.viewmodel2;

import androidx.lifecycle.viewmodel.R;

public final class ViewTreeIds {

    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
