package app.color.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.elvalia.doubleexposurelib.ui.SyvaVexActionHandler;

import app.sketch2.SketchAdjustBinding;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;

    public final SyvaVexActionHandler listener;

    public final SketchAdjustBinding item;

    /**
     * The item view becomes the holder's root, and clicks on it go to the shared listener.
     */
    public ColorViewHolder(SketchAdjustBinding item, SyvaVexActionHandler syvaVexActionHandler) {
        super(item.e);
        this.item = item;
        this.listener = syvaVexActionHandler;
        // The argument 6 chooses which click behavior the shared listener class runs for this
        // holder.
        item.e.setOnClickListener(new d_2(this, 6));
    }
}
