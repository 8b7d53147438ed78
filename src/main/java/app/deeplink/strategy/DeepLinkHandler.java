/*
 * Strategy contract for one deep-link type: matches tests a link's type, and createData builds the
 * DeepLinkResult for it.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;

public interface DeepLinkHandler {
    boolean matches(DeepLinkObject deepLinkObject);

    DeepLinkResult createData(DeepLinkObject deepLinkObject);
}
