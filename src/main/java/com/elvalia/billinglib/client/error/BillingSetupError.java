/*
 * Throwable carrying a billing setup failure message, also exposed as a public field.
 */
package com.elvalia.billinglib.client.error;

public final class BillingSetupError extends Throwable {

    public final String error;

    public BillingSetupError(String error) {
        super(error);
        this.error = error;
    }

}
