/*
 * Holds layout resource ids as static int constants, one per layout, each copied from the layout
 * entry of the same name. The values are ids for inflation, usable with LayoutInflater or
 * setContentView.
 */
package resources;

/**
 * Layout resource ids under their layout names, as the billing screens read them.
 */
public final class LayoutIds {
    public static final int fragment_subscription = R.layout.fragment_subscription;
    public static final int fragment_onboarding = R.layout.fragment_onboarding;
    public static final int fragment_onboarding_item = R.layout.fragment_onboarding_item;
    public static final int item_magic = R.layout.item_magic;
    public static final int item_none = R.layout.item_none;
    public static final int fragment_image_download_dialog = R.layout.fragment_image_download_dialog;
    public static final int fragment_magic_image = R.layout.fragment_magic_image;
}
