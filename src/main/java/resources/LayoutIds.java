package resources;

/**
 * Layout resource ids under their layout names, as the billing screens read them.
 */
public final class LayoutIds {
    public static final int fragment_subscription = R.layout.fragment_subscription;
    public static final int fragment_onboarding = R.layout.fragment_onboarding;
    public static final int fragment_onboarding_item = R.layout.fragment_onboarding_item;
}
