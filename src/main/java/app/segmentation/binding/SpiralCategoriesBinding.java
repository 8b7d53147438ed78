/*
 * Declares the view references of the spiral categories layout: the adjustment and mask edit
 * holders, their images, the cancel and apply images, a tab layout and a view pager. The
 * constructor stores each of them once as a final field.
 */
package app.segmentation.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class SpiralCategoriesBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout adjustmentHolder;
    public final AppCompatImageView imgAdjustment;
    public final AppCompatImageView maskEditImage;
    public final AppCompatImageView cancelImage;
    public final AppCompatImageView applyImage;
    public final FrameLayout maskEditHolder;
    public final TabLayout categoriesTabLayout;
    public final ViewPager categoriesViewPager;

    /**
     * Parameter order differs from field order and places bindingComponent and the pager before
     * the tab layout. The two FrameLayouts and the four image views share types, so a misordered
     * call compiles but binds the wrong view.
     */
    public SpiralCategoriesBinding(View root_, FrameLayout adjustmentHolder, FrameLayout maskEditHolder, AppCompatImageView imgAdjustment, AppCompatImageView maskEditImage, AppCompatImageView cancelImage, AppCompatImageView applyImage, androidx.databinding.DataBindingComponent bindingComponent, ViewPager categoriesViewPager, TabLayout categoriesTabLayout) {
        super(root_, 0, bindingComponent);
        this.adjustmentHolder = adjustmentHolder;
        this.imgAdjustment = imgAdjustment;
        this.maskEditImage = maskEditImage;
        this.cancelImage = cancelImage;
        this.applyImage = applyImage;
        this.maskEditHolder = maskEditHolder;
        this.categoriesTabLayout = categoriesTabLayout;
        this.categoriesViewPager = categoriesViewPager;
    }
}
