/*
 * Gives typed access to the settings screen's views. bind looks up each child by id in an already
 * inflated view and passes them, with that view as root, to the private constructor. Because the
 * constructor is private, bind is the only way to build one. It does all its lookups once per
 * call, so a screen can bind once and keep the object.
 */
package app.homepage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.elvalia.homepagelib.R

/**
 * The views of the settings screen (layout fragment_settings): back, the items, the home page
 * switch and the version text.
 */
class FragmentSettingsBinding private constructor(
    val root: View,
    val imageViewBack: ImageView,
    val layoutSettingsItemRemoveAd: View,
    val layoutSettingsItemHomePageType: View,
    val switchHomePageType: SwitchCompat,
    val layoutSettingsItemShare: View,
    val layoutSettingsItemContactUs: View,
    val tvContactUsText: TextView,
    val layoutSettingsItemRateReview: View,
    val layoutSettingsItemConsent: View,
    val layoutSettingsItemManageSubscription: View,
    val layoutSettingsItemTermsOfUse: View,
    val layoutSettingsItemPrivacyPolicy: View,
    val textViewAppVersion: TextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View): FragmentSettingsBinding = FragmentSettingsBinding(
            view,
            view.findViewById(R.id.image_view_back),
            view.findViewById(R.id.layout_settings_item_remove_ad),
            view.findViewById(R.id.layout_settings_item_home_page_type),
            view.findViewById(R.id.switch_home_page_type),
            view.findViewById(R.id.layout_settings_item_share),
            view.findViewById(R.id.layout_settings_item_contact_us),
            view.findViewById(R.id.tv_contact_us_text),
            view.findViewById(R.id.layout_settings_item_rate_review),
            view.findViewById(R.id.layout_settings_item_consent),
            view.findViewById(R.id.layout_settings_item_manage_subscription),
            view.findViewById(R.id.layout_settings_item_terms_of_use),
            view.findViewById(R.id.layout_settings_item_privacy_policy),
            view.findViewById(R.id.text_view_app_version)
        )
    }
}
