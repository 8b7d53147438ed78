package app.sketch2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A single dirty bit; nothing is bound besides clearing it.
 */
public final class SketchRecyclerBindingImpl extends SketchRecyclerBinding {
    public long mDirtyFlags;

    @Override
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Reports whether a rebind is still pending.
     */
    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.m();
    }

    public SketchRecyclerBindingImpl(androidx.databinding.DataBindingComponent dataBindingComponent, View view, RecyclerView recyclerView) {
        super(dataBindingComponent, view, recyclerView);
    }
}
