/*
 * Handler that tests one enum constant and returns a shared result without reading any parameter
 * of the link.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a SCRAP_BOOK link to the shared scrapbook result, which carries no parameters.
 */
public final class ScrapBookDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Enum identity, so a null or other type gives false.
        return deepLinkObject.deepLinkType == DeepLinkType.SCRAP_BOOK;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.ScrapBookDeepLinkData.INSTANCE;
    }
}
