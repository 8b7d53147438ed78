package com.elvalia.billinguilib.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import billingbinding.ViewPurchasableProductListBinding
import billingbinding.ViewPurchasableProductListItemBinding
import billingresources.LayoutIds
import app.billing.products.PurchasableProductItem
import billingstate.PurchasableProductListViewState
import com.elvalia.billinglib.PurchasableProducts

/**
 * A [LinearLayout] view that shows purchasable products in two lists.
 */
class PurchasableProductListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToRoot false so that init can clear the layout and then add this root
     * explicitly as the only child.
     */
    private val binding: ViewPurchasableProductListBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_purchasable_product_list, this, false)

    /**
     * Callback method that is invoked when any item in either list is clicked.
     */
    var itemSelectedListener: ((PurchasableProductItem) -> Unit)? = null

    /**
     * Rebuilds the first list from scratch on every call, so calling it twice never duplicates
     * item views. An empty product list leaves the group empty.
     */
    fun populateFirstList(
        purchasableProductListState: PurchasableProductListViewState,
    ) {
        // First, remove all the existing purchasable products views from the first list view group.
        binding.layoutFirstList.removeAllViews()

        // Now, inject each purchasable product to the view group.
        purchasableProductListState.firstListProducts().forEach { purchasableProduct ->
            val purchasableProductItem = PurchasableProductItem(
                purchasableProduct,
                purchasableProductListState.firstListProducts(),
            )

            // Inflate a new item view for the current purchasable product.
            val viewPurchasableProductList: ViewPurchasableProductListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                LayoutIds.view_purchasable_product_list_item, null,
                false
            )

            // Now invoke the [itemSelectedListener] when this view is clicked.
            viewPurchasableProductList.root.setOnClickListener {
                // The item read back from the binding is the one set after the view was added; it
                // is non-null here because setItem always runs before the view can be clicked.
                itemSelectedListener?.invoke(viewPurchasableProductList.getItem()!!)
            }

            // Add this current item view to the first list view group.
            binding.layoutFirstList.addView(viewPurchasableProductList.root)

            // Now bind the current purchasable product item to view.
            viewPurchasableProductList.setItem(purchasableProductItem)
            // Bindings are flushed now so each item view shows its product at once instead of on
            // the next frame.
            viewPurchasableProductList.executePendingBindings()
        }
    }

    /**
     * Same rules as the first list, but for the second list's products and view group.
     */
    fun populateSecondList(
        purchasableProductListState: PurchasableProductListViewState,
    ) {
        // First, remove all the existing purchasable products views from the second list view group.
        binding.layoutSecondList.removeAllViews()

        // Now, inject each purchasable product to the view group.
        purchasableProductListState.secondListProducts().forEach { purchasableProduct ->
            val purchasableProductItem = PurchasableProductItem(
                purchasableProduct,
                purchasableProductListState.secondListProducts(),
            )

            // Inflate a new item view for the current purchasable product.
            val viewPurchasableProductList: ViewPurchasableProductListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                LayoutIds.view_purchasable_product_list_item, null,
                false
            )

            // Now invoke the [itemSelectedListener] when this view is clicked.
            viewPurchasableProductList.root.setOnClickListener {
                itemSelectedListener?.invoke(viewPurchasableProductList.getItem()!!)
            }

            // Add this current item view to the second list view group.
            binding.layoutSecondList.addView(viewPurchasableProductList.root)

            // Now bind the current purchasable product item to view.
            viewPurchasableProductList.setItem(purchasableProductItem)
            // Flushed immediately for the same reason as in the first list.
            viewPurchasableProductList.executePendingBindings()
        }
    }

    /**
     * Both lists are filled before the view state is bound, so the layout's state-driven bindings
     * see child views that already exist.
     */
    private fun populatePurchasableProductViews(
        purchasableProducts: PurchasableProducts,
    ) {
        // Convert purchasable products model to purchasable product state.
        val purchasableProductListState = PurchasableProductListViewState(
            purchasableProducts,
        )

        // Now, populate the first list.
        populateFirstList(purchasableProductListState)

        // Now, populate the second list.
        populateSecondList(purchasableProductListState)

        // Bind the purchasable products state to view.
        binding.setViewState(purchasableProductListState)
        // Forces the state binding to apply synchronously rather than waiting for the next frame.
        binding.executePendingBindings()
    }

    /**
     * Sets the purchasable products data.
     * Does nothing when [purchasableProducts] is null.
     */
    fun setPurchasableProducts(
        purchasableProducts: PurchasableProducts?,
    ) {
        // A null value keeps whatever lists are currently shown instead of clearing them.
        if (purchasableProducts != null) {
            populatePurchasableProductViews(purchasableProducts)
        }
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // Clears any children the LinearLayout may already hold so the inflated layout is always
        // the single child.
        removeAllViews()
        addView(binding.root)
    }
}
