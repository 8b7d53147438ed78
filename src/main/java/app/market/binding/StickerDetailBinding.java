/*
 * Binds a sticker pack's detail state with a plain dirty flag. setViewState and invalidateAll
 * raise the flag and request a rebind, and executeBindings clears it and copies the download
 * percent into the progress bar. The back and download buttons are exposed as public fields and
 * are not touched by the bindings.
 */
package app.market.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragmentViewState;

/**
 * Binding of fragment_sticker_market_detail: a sticker pack's detail with its back and download
 * buttons and the download progress.
 */
public class StickerDetailBinding extends ViewDataBinding {

    public final View buttonBack;
    public final TextView buttonDownload;
    public final ProgressBar progressBar;

    private StickerMarketDetailFragmentViewState viewState;
    private boolean dirty;

    public StickerDetailBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        buttonBack = root.findViewById(R.id.buttonBack);
        buttonDownload = root.findViewById(R.id.buttonDownload);
        progressBar = root.findViewById(R.id.progressBar);
        root.setTag(null);
        setRootTag(root);
    }

    public StickerMarketDetailFragmentViewState getViewState() {
        return viewState;
    }

    public void setViewState(StickerMarketDetailFragmentViewState viewState) {
        this.viewState = viewState;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        StickerMarketDetailFragmentViewState viewState = this.viewState;
        if (viewState == null) {
            return;
        }
        // The percent is passed on unchanged, so it is read against the bar's own maximum; a null
        // state leaves the bar where it was.
        progressBar.setProgress(viewState.getDownloadPercent());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        // The stored state is kept; invalidateAll only makes the next pass bind it again.
        dirty = true;
        requestRebind();
    }
}
