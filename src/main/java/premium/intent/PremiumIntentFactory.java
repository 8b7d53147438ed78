/*
 * Contract for building an Intent to a premium screen of the given type, carrying one string
 * value.
 */
package premium.intent;

import android.content.Context;
import android.content.Intent;

import com.telriro.premium.delegate.PremiumScreenType;

public interface PremiumIntentFactory {
    Intent createIntent(Context context, PremiumScreenType premiumScreenType, String value);
}
