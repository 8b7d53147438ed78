/*
 * Maps each PremiumScreenType to an explicit Intent for its activity, and the when has no else
 * branch, so it names every screen type. Only RELAUNCH carries the caller's source, possibly null,
 * as the "source" extra.
 */
package premium.intent

import android.content.Context
import android.content.Intent
import com.telriro.premium.base.relaunch.RelaunchActivity
import com.telriro.premium.base.startLikePro.StartLikeProActivity
import com.telriro.premium.delegate.PremiumScreenType

class PremiumIntentResolver : PremiumIntentFactory {
    override fun createIntent(context: Context, type: PremiumScreenType, source: String?): Intent {
        return when (type) {
            PremiumScreenType.START_LIKE_PRO -> Intent(context, StartLikeProActivity::class.java)
            PremiumScreenType.RELAUNCH -> Intent(context, RelaunchActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }
}
