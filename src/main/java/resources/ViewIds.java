/*
 * Copies one view id, containerSubscription, into a static int constant.
 */
package resources;

/**
 * View ids under their names, as the billing screens read them.
 */
public final class ViewIds {
    public static final int containerSubscription = R.id.containerSubscription;
}
