/*
 * Handler whose matches tests a single type constant and whose createData always returns the same
 * object, ignoring the link's map.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps an APP_SETTINGS link to the settings result, which carries no parameters.
 */
public final class SettingsDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Identity comparison, so null or any other type gives false.
        return deepLinkObject.deepLinkType == DeepLinkType.APP_SETTINGS;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.AppSettingsDeepLinkData.INSTANCE;
    }
}
