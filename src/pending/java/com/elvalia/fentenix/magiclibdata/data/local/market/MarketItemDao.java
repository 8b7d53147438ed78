/*
 * Declares the two read operations on market_items that the DAO implements.
 */
package com.elvalia.fentenix.magiclibdata.data.local.market;

import cn.g_2;

public interface MarketItemDao {
    g_2 getAll();

    int count();
}
