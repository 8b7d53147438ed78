/*
 * Checks how the cdn_base_url remote value is normalised before use. Surrounding spaces and
 * trailing slashes are cut, and a value that ends up empty falls back to the built-in default.
 */
package androidx.compose.ui.node

import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.TestPremiumApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The backend address comes from the cdn_base_url setting, trimmed and without trailing slashes;
 * an empty or all-slash setting gives the default address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class CdnBaseUrlTest {

    @Test
    fun trailingSlashesAreDroppedAndAnEmptySettingGivesTheDefault() {
        val remoteValues = PremiumHelper.getInstance().configuration.remoteValues
        remoteValues["cdn_base_url"] = " http://127.0.0.1:8080/market// "
        assertEquals("http://127.0.0.1:8080/market", z_2.getCdnBaseUrl())

        // Two slashes trim to nothing, so the default comes back.
        remoteValues["cdn_base_url"] = "//"
        assertEquals("https://cdn.photoapp.example", z_2.getCdnBaseUrl())
        // The remote values belong to the shared PremiumHelper instance, so the key is removed to
        // keep it from reaching other tests.
        remoteValues.remove("cdn_base_url")
    }
}
