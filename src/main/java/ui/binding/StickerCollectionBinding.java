/*
 * Abstract data binding holding a RecyclerView and a DorvoNiaTabView used for fast tab selection,
 * both passed in by the concrete binding. It declares no bound item and forwards the root and
 * component to ViewDataBinding.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.DorvoNiaTabView;

public abstract class StickerCollectionBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final DorvoNiaTabView viewFastTabSelection;

    public StickerCollectionBinding(DataBindingComponent component, View root, RecyclerView recyclerView, DorvoNiaTabView viewFastTabSelection) {
        super(root, 0, component);
        this.recyclerView = recyclerView;
        this.viewFastTabSelection = viewFastTabSelection;
    }
}
