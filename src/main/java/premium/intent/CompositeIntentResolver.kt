/*
 * Chains PremiumIntentFactory strategies: createIntent asks each one in list order and returns the
 * first non-null Intent, so earlier strategies take precedence. It returns null when every
 * strategy declines or the list is empty.
 */
package premium.intent

import android.content.Context
import android.content.Intent
import com.telriro.premium.delegate.PremiumScreenType

class CompositeIntentResolver(
    val strategies: List<PremiumIntentFactory>
) : PremiumIntentFactory {

    override fun createIntent(
        context: Context,
        type: PremiumScreenType,
        source: String?
    ): Intent? {
        for (strategy in strategies) {
            val intent = strategy.createIntent(context, type, source)
            if (intent != null) return intent
        }
        return null
    }
}
