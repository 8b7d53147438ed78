/*
 * The base class of the effect list's cell states, which the adapter chooses its layouts by.
 */
package fxselection;

import app.config2.FXItemState;
import com.elvalia.imagefxlib.model.FXDataModel;
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration;

/**
 * One cell of the effect list (the "none" cell or an effect): its effect data, whether it is
 * selected and the list's cell configuration; the subclasses keep the load result of the effect.
 */
public abstract class FxItem {

    private final FXDataModel fxDataModel;
    private final boolean isSelected;
    private final FXItemViewConfiguration fxItemViewConfiguration;

    public FxItem(FXDataModel fxDataModel, boolean isSelected, FXItemViewConfiguration fxItemViewConfiguration) {
        this.fxDataModel = fxDataModel;
        this.isSelected = isSelected;
        this.fxItemViewConfiguration = fxItemViewConfiguration;
    }

    /**
     * Subclasses supply the effect data that the adapter uses to pick the icon source.
     */
    public abstract FXDataModel getFxDataModel();

    /**
     * The load state the subclass holds for the effect, once it has been set.
     */
    public abstract FXItemState getFxLoadResult();

    public abstract void setFxLoadResult(FXItemState fxLoadResult);

    /**
     * Selection can change on an existing cell, which lets the list update it in place.
     */
    public abstract void setSelected(boolean value);
}
