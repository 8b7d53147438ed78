/*
 * Binding for one sticker pack row. The five views are looked up by id in the root. setViewState
 * stores the state and raises the dirty flag, and the scheduled executeBindings copies everything
 * from the state into the views. The state computes the button's text, color, background and
 * visibility with the root's context.
 */
package marketbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketItemViewState;

/**
 * Binding of item_sticker: one sticker pack of the market, its preview and name, the use button
 * (the whole card) and the download/price button with its progress.
 */
public class StickerItemBinding extends ViewDataBinding {

    public final View useButton;
    public final TextView promoButton;
    public final ImageView previewImageView;
    public final TextView categoryNameTextView;
    public final ProgressBar progressBar;

    private StickersMarketItemViewState viewState;
    private boolean dirty;

    public StickerItemBinding(DataBindingComponent component, View root) {
        super(root, 0, component);
        useButton = root.findViewById(R.id.useButton);
        promoButton = root.findViewById(R.id.promoButton);
        previewImageView = root.findViewById(R.id.previewImageView);
        categoryNameTextView = root.findViewById(R.id.categoryNameTextView);
        progressBar = root.findViewById(R.id.progressBar);
        root.setTag(null);
        setRootTag(root);
    }

    public StickersMarketItemViewState getViewState() {
        return viewState;
    }

    public void setViewState(StickersMarketItemViewState viewState) {
        this.viewState = viewState;
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        StickersMarketItemViewState viewState = this.viewState;
        // Cleared before the null check, so a null state still counts as bound and the views keep
        // what they showed.
        dirty = false;
        if (viewState == null) {
            return;
        }
        android.content.Context context = getRoot().getContext();
        // Glide cancels any earlier request on this view, so a recycled row's old load can't
        // finish late over this preview.
        Glide.with(previewImageView).load(viewState.getPreviewImage()).into(previewImageView);
        categoryNameTextView.setText(viewState.getCategoryName());
        promoButton.setText(viewState.getButtonText(context));
        promoButton.setTextColor(viewState.getButtonTextColor(context));
        promoButton.setBackground(viewState.getButtonBackground(context));
        promoButton.setVisibility(viewState.getButtonVisibility(context));
        // Progress visibility needs no context, unlike the button's values.
        progressBar.setVisibility(viewState.getProgressVisibility());
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }
}
