/*
 * Shows the settings screen and wires each row to an analytics event or to a close action. The
 * view model is created in onCreate and the view is inflated and bound in onCreateView. Listeners
 * and the uiState observer are attached in onViewCreated, and onResume refreshes the contact text.
 * The binding is only usable between onCreateView and onDestroyView. Both the hardware back key
 * and the back image go through closeSettings, which pops the activity's back stack.
 */
package com.elvalia.homepagelib.settings

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.homepagelib.R
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.settings.VersionClickListener
import app.homepage.FragmentSettingsBinding
import net.elvalia.analyticslib.eventbox.EventBox

internal class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreate, which runs before any view callback reads it.
     */
    private lateinit var settingsViewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory builds SettingsViewModel from the application's stores, and ViewModelProvider
        // reuses the same instance across configuration changes.
        val viewModelFactory = ViewModelProvider.Factory.from(SettingsViewModel.FACTORY)

        // Scoped to the fragment, not its view, so the same instance survives view recreation.
        settingsViewModel = ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_settings, container, false)
        _binding = FragmentSettingsBinding.bind(root)

        with(binding.root) {
            // The root must be focusable and hold focus, or the key listener below never receives
            // key events.
            isFocusableInTouchMode = true
            requestFocus()

            // The hardware back key closes the settings screen
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    closeSettings()
                    true
                } else {
                    false
                }
            }
        }

        return binding.root
    }

    /**
     * The view can be destroyed while the fragment stays alive, so the binding must not outlive
     * it.
     */
    override fun onDestroyView() {

        // dereference the binding object
        _binding = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so a change in premium access shows when the user returns to
        // this screen.
        if (PremiumHelper.getInstance().hasPremiumAccess()) {
            binding.tvContactUsText.setText(R.string.contact_vip_support_title)
        } else {
            binding.tvContactUsText.setText(R.string.contact_support_title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appVersionView: View = binding.textViewAppVersion
        val settingsApi = PremiumHelper.getInstance().settingsApi
        appVersionView.setOnClickListener(VersionClickListener(appVersionView, settingsApi))

        // A non-null saved state means the view is being recreated, so the event is logged only on
        // the first show.
        if (savedInstanceState == null) {
            EventBox.logEvent("settings_viewed")
        }

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and never touch a
        // cleared binding.
        settingsViewModel
            .uiState.observe(viewLifecycleOwner) { viewState ->
                binding.textViewAppVersion.text = viewState.versionName
                binding.layoutSettingsItemRemoveAd.visibility =
                    if (viewState.isUserPro) View.GONE else View.VISIBLE
            }

        val consentView: View = binding.layoutSettingsItemConsent
        // Read once per view creation and not observed, so later consent changes only show after
        // the view is rebuilt.
        consentView.visibility =
            if (PremiumHelper.getInstance().consentManager.isPrivacyOptionsRequired())
                View.VISIBLE
            else
                View.GONE

        consentView.setOnClickListener {
            EventBox.logEvent(EventLogger.CONSENT_DETAIL_OPENED)
        }

        binding.layoutSettingsItemRemoveAd.setOnClickListener {
            EventBox.logEvent(EventLogger.REMOVE_AD_CLICKED)
        }

        binding.switchHomePageType.setOnClickListener {
            EventBox.logEvent(EventLogger.HOME_PAGE_CHANGED)
        }

        // Tapping anywhere on the row forwards to the switch, so the switch toggles and its click
        // logs HOME_PAGE_CHANGED.
        binding.layoutSettingsItemHomePageType.setOnClickListener {
            binding.switchHomePageType.performClick()
        }

        binding.imageViewBack.setOnClickListener {
            closeSettings()
        }

        binding.layoutSettingsItemShare.setOnClickListener {
            EventBox.logEvent(EventLogger.SHARE_CLICKED)
        }

        binding.layoutSettingsItemContactUs.setOnClickListener {
            EventBox.logEvent(EventLogger.CONTACT_US_CLICKED)
        }

        binding.layoutSettingsItemRateReview.setOnClickListener {
            EventBox.logEvent(EventLogger.RATE_US_CLICKED)
        }

        binding.layoutSettingsItemTermsOfUse.setOnClickListener {
            EventBox.logEvent(EventLogger.TERMS_CLICKED)
        }

        binding.layoutSettingsItemPrivacyPolicy.setOnClickListener {
            EventBox.logEvent(EventLogger.PRIVACY_CLICKED)
        }

        binding.layoutSettingsItemManageSubscription.setOnClickListener {
            EventBox.logEvent(EventLogger.MANAGE_SUBSCRIPTION_FROM_OFFER_CLICKED)
        }
    }

    /**
     * Does nothing when the fragment has no activity; any exception from logging or popping is
     * caught and dropped, leaving the screen open.
     */
    fun closeSettings() {
        activity?.let {
            try {
                EventBox.logEvent("settings_closed")
                it.supportFragmentManager.popBackStack()
            } catch (ex: Exception) {

            }
        }
    }
}
