/*
 * Callbacks reporting a market detail model on click and on update.
 */
package net.elvalia.marketlibrary.ui;

import net.elvalia.marketlibrary.ui.model.MarketDetailModel;

public interface MarketDetailListener {
    void onDetailClicked(MarketDetailModel marketDetailModel);
    void onDetailUpdated(MarketDetailModel marketDetailModel);
}
