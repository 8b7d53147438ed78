/*
 * Writes the ads_provider remote value on the configuration of the shared PremiumHelper instance
 * and reads AdsProviderSettings.adsProvider after each write. The test therefore expects the
 * provider to be read from the configuration at every access, not kept from an earlier read.
 */
package premium.util

import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.TestPremiumApplication
import com.telriro.premiumhelper.configuration.Configuration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ads provider comes from the configuration; a value that names no provider falls back to
 * the key's default (AdMob).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class AdsProviderSettingsTest {

    @Test
    fun unknownProviderFallsBackToTheDefault() {
        val remoteValues = PremiumHelper.getInstance().configuration.remoteValues
        remoteValues["ads_provider"] = "applovin"
        assertEquals(Configuration.AdsProvider.APPLOVIN, AdsProviderSettings.adsProvider)

        remoteValues["ads_provider"] = "unity"
        assertEquals(Configuration.AdsProvider.ADMOB, AdsProviderSettings.adsProvider)
        // Removing the key leaves the shared configuration as the test found it for later tests
        // that run on the same PremiumHelper instance.
        remoteValues.remove("ads_provider")
    }
}
