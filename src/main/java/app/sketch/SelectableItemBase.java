package app.sketch;

/**
 * Base for list items that track a selection index.
 */
public abstract class SelectableItemBase{
    public int selectedIndex;

    public SelectableItemBase(){
        // -1 marks "nothing selected" until a subclass or caller assigns a real index.
        this.selectedIndex=-1;
    }

    // Does nothing by default; subclasses may override.
    public void onSelectionChanged(boolean selected){

    }
}
