/*
 * An abstract base that stores one untyped source object and a kind code; subclasses supply the
 * text and icon getters. The keyframe methods and toString treat the source as a list, while
 * isAdTestMode treats it as a Configuration. Calling a method that expects the other form throws
 * ClassCastException.
 */
package app.premium.config;

import com.telriro.premiumhelper.configuration.Configuration;
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import animation.KeyframedValue;

import keyframes.Keyframe;

import java.util.Arrays;
import java.util.List;

public abstract class AdConfig implements KeyframedValue {
    public final int kind;
    public final Object source;

    public AdConfig(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public abstract String getActionLabel();

    public abstract String getFooter();

    public abstract String getIconUrl();

    public abstract String getSubtitle();

    public abstract String getTitle();

    @Override // animation.KeyframedValue
    public boolean isStatic() {
        List<Keyframe> list = (List) this.source;
        // An empty list counts as static, and a single keyframe defers to its own isStatic. Any
        // two keyframes are not static.
        return list.isEmpty() || (list.size() == 1 && list.get(0).isStatic());
    }

    @Override // animation.KeyframedValue
    public List getValues() {
        // Returns the stored list itself, so changes through it reach this object.
        return (List) this.source;
    }

    public boolean isAdTestMode() {
        Configuration configuration = (Configuration) this.source;

        PremiumHelperConfiguration premiumHelperConfiguration = configuration.b;

        // True only when both the debug mode flag and the test-ads flag are set.
        return premiumHelperConfiguration.isDebugMode() && premiumHelperConfiguration.getAdManagerTestAds();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                StringBuilder sb = new StringBuilder();
                List list = (List) this.source;

                // With kind 1, a list [a, b] prints as values=[a, b], and an empty list prints as
                // an empty string.
                if (!list.isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(list.toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
