/*
 * Binds one market font item. The constructor finds the three views once, and setViewState stores
 * the state, marks the binding dirty and requests a rebind. executeBindings later loads the
 * preview with Glide and styles the action button from that state. hasPendingBindings reports the
 * flag that setViewState raises and executeBindings clears first.
 */
package app.market.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketItemViewState;

/**
 * Binding of item_fonts: one font pack of the market, its preview (the card, which opens it) and
 * its download/price button.
 */
public class FontItemBinding extends ViewDataBinding {

    public final View itemContent;
    public final ImageView previewImageView;
    public final TextView actionButton;

    private FontsMarketItemViewState viewState;
    /**
     * The only pending-work signal this binding keeps; setViewState sets it, and executeBindings
     * clears it as soon as it starts.
     */
    private boolean dirty;

    public FontItemBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        itemContent = root.findViewById(R.id.itemContent);
        previewImageView = root.findViewById(R.id.previewImageView);
        actionButton = root.findViewById(R.id.actionButton);
        // The root's tag is cleared before setRootTag stores this binding on it, so the view can
        // be traced back to its binding.
        root.setTag(null);
        setRootTag(root);
    }

    public FontsMarketItemViewState getViewState() {
        return viewState;
    }

    public void setViewState(FontsMarketItemViewState viewState) {
        this.viewState = viewState;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        FontsMarketItemViewState viewState = this.viewState;
        // Without a state nothing is bound, and the views keep whatever they showed before.
        if (viewState == null) {
            return;
        }
        // Text, colour and background are resolved against the root's context, so they follow that
        // context's resources and theme.
        Context context = getRoot().getContext();
        Glide.with(previewImageView).load(viewState.getPreviewImage()).into(previewImageView);
        actionButton.setText(viewState.getButtonText(context));
        actionButton.setTextColor(viewState.getButtonTextColor(context));
        actionButton.setBackground(viewState.getButtonBackground(context));
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
