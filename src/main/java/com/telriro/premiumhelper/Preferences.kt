/*
 * Reads and writes the private "premium_helper_data" SharedPreferences file, where a stored
 * purchase token means premium. setActivePurchase both writes the token and updates premiumFlow
 * for observers.
 */
package com.telriro.premiumhelper

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The premium helper's own preferences file: whether a paid purchase is active, the onboarding
 * flag and the helper's timestamps.
 */
class Preferences(context: Context) {

    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("premium_helper_data", Context.MODE_PRIVATE)

    /** True only while a purchase that the billing client reported as paid is stored. */
    val isPremium: Boolean
        get() = getActivePurchase() != null

    /**
     * Read from the file once. Only setActivePurchase changes it afterwards, so writes to the file
     * made any other way never reach the flow.
     */
    private val premiumFlow = MutableStateFlow(getActivePurchase() != null)

    /** Emits the premium state each time the stored purchase changes. */
    val premiumStatus: StateFlow<Boolean>
        get() = premiumFlow

    fun getActivePurchase(): String? = sharedPreferences.getString("active_purchase_info", null)

    fun setActivePurchase(purchaseToken: String?) {
        // apply writes to disk later, but the in-memory value is visible to getActivePurchase at
        // once, so isPremium agrees with the flow immediately.
        sharedPreferences.edit().putString("active_purchase_info", purchaseToken).apply()
        premiumFlow.value = purchaseToken != null
    }

    fun isOnboardingComplete(): Boolean = sharedPreferences.getBoolean("is_onboarding_complete", false)

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }
}
