/*
 * Checks that CompositeIntentResolver asks its PremiumIntentFactory list in order and keeps the
 * first non-null Intent: a factory that gives null is passed over, a later factory's Intent is not
 * used, and a list whose only factory gives null yields null.
 */
package premium.intent

import android.content.Intent
import com.telriro.premium.delegate.PremiumScreenType
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The premium screen opens with the first strategy's intent that is not null.
 */
@RunWith(RobolectricTestRunner::class)
class CompositeIntentResolverTest {

    @Test
    fun firstStrategyWithAnIntentWins() {
        val context = RuntimeEnvironment.getApplication()
        val relaunch = Intent("relaunch")
        val none = PremiumIntentFactory { _, _, _ -> null }
        val resolver = CompositeIntentResolver(
            listOf(none, PremiumIntentFactory { _, _, _ -> relaunch }, PremiumIntentFactory { _, _, _ -> Intent("later") })
        )
        // assertSame needs the very Intent object made by the second factory, so the third
        // factory's "later" Intent would fail it even though it is not null.
        assertSame(relaunch, resolver.createIntent(context, PremiumScreenType.RELAUNCH, "home"))
        // The third argument is null here, so the all-null case is checked without the "home"
        // value.
        assertNull(CompositeIntentResolver(listOf(none)).createIntent(context, PremiumScreenType.RELAUNCH, null))
    }
}
