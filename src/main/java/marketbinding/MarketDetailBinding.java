/*
 * Binding for a font pack's detail. The back and download views are looked up by id in the root,
 * and setViewState stores the state and schedules a rebind.
 */
package marketbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragmentViewState;

/**
 * Binding of fragment_market_detail: a font pack's detail with its back and download
 * buttons.
 */
public class MarketDetailBinding extends ViewDataBinding {

    public final View buttonBack;
    public final TextView buttonDownload;

    private FontMarketDetailFragmentViewState viewState;

    public MarketDetailBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        buttonBack = root.findViewById(R.id.buttonBack);
        buttonDownload = root.findViewById(R.id.buttonDownload);
        // The layout's own root tag is cleared, then setRootTag stores this binding on the root so
        // it can be found from that view.
        root.setTag(null);
        setRootTag(root);
    }

    public FontMarketDetailFragmentViewState getViewState() {
        return viewState;
    }

    public void setViewState(FontMarketDetailFragmentViewState viewState) {
        this.viewState = viewState;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
