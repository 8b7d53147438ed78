/*
 * Data binding for one onboarding page, with one variable, an OnBoardingItemViewModel.
 * setViewModel stores it, marks the binding dirty and requests a rebind. executeBindings then
 * clears the flag, takes the stored model under the same lock and writes its three resource ids
 * into the image and the two text views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import onboardingmodel.OnBoardingItemViewModel;
import resources.R;

/**
 * Binding of fragment_onboarding_item: shows the view model's image, title and description.
 */
public final class OnBoardingItemBinding extends androidx.databinding.ViewDataBinding {

    public static final SparseIntArray sViewIds;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.imageViewOnBoarding, 1);
        sViewIds.put(R.id.textViewOnBoardingTitle, 2);
        sViewIds.put(R.id.textViewOnBoardingDescription, 3);
    }

    public final ImageView imageViewOnBoarding;
    public final TextView textViewOnBoardingTitle;
    public final TextView textViewOnBoardingDescription;

    /**
     * Written by setViewModel, read by executeBindings under the binding's lock.
     */
    protected OnBoardingItemViewModel mViewModel;

    public long dirtyFlags;

    public OnBoardingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ImageView imageViewOnBoarding,
            TextView textViewOnBoardingTitle, TextView textViewOnBoardingDescription) {
        super(root, 0, bindingComponent);
        this.imageViewOnBoarding = imageViewOnBoarding;
        this.textViewOnBoardingTitle = textViewOnBoardingTitle;
        this.textViewOnBoardingDescription = textViewOnBoardingDescription;
    }

    public OnBoardingItemViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(OnBoardingItemViewModel viewModel) {
        // The field is written before the flag and the rebind request, so the pass that follows
        // uses this model. Several calls before a rebind merge into one pass using the last model.
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        OnBoardingItemViewModel viewModel;
        // The flag is cleared and the model read under one lock, so a setViewModel arriving during
        // the pass marks a new one.
        synchronized (this) {
            dirtyFlags = 0;
            viewModel = mViewModel;
        }
        // A null model leaves the views as they are.
        if (viewModel != null) {
            // All three values are resource ids: setText(int) looks up a string resource.
            imageViewOnBoarding.setImageResource(viewModel.getImageRes());
            textViewOnBoardingTitle.setText(viewModel.getTitleRes());
            textViewOnBoardingDescription.setText(viewModel.getDescriptionRes());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
