/*
 * Claims TEXT deep links and copies ten styling parameters from the link's map into a
 * TextDeepLinkData. Each value is looked up under its own key and replaced by an empty string when
 * absent, so the result never carries null.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

import java.util.HashMap;

public final class TextDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.TEXT;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        HashMap<String, String> deepLinkMap = deepLinkObject.deepLinkMap;

        // Each key is read independently: a link carrying only text, for example, fills text and
        // leaves the nine other fields as empty strings.
        String text = deepLinkMap.get("text");
        if (text == null) {
            text = "";
        }

        String fontId = deepLinkMap.get("fontId");
        if (fontId == null) {
            fontId = "";
        }

        String colorId = deepLinkMap.get("colorId");
        if (colorId == null) {
            colorId = "";
        }

        String strokeColorId = deepLinkMap.get("strokeColorId");
        if (strokeColorId == null) {
            strokeColorId = "";
        }

        String backgroundColorId = deepLinkMap.get("backgroundColorId");
        if (backgroundColorId == null) {
            backgroundColorId = "";
        }

        String shadowColorId = deepLinkMap.get("shadowColorId");
        if (shadowColorId == null) {
            shadowColorId = "";
        }

        String shadow = deepLinkMap.get("shadow");
        if (shadow == null) {
            shadow = "";
        }

        String shadowX = deepLinkMap.get("shadowX");
        if (shadowX == null) {
            shadowX = "";
        }

        String shadowY = deepLinkMap.get("shadowY");
        if (shadowY == null) {
            shadowY = "";
        }

        String alignment = deepLinkMap.get("alignment");
        if (alignment == null) {
            alignment = "";
        }

        // The arguments are positional and all Strings, so their order must match the
        // TextDeepLinkData constructor exactly; swapping two would still compile but would mix up
        // fields such as shadowX and shadowY.
        return new DeepLinkResult.TextDeepLinkData(
                text, fontId, colorId, strokeColorId, backgroundColorId, shadowColorId,
                shadow, shadowX, shadowY, alignment
        );
    }
}
