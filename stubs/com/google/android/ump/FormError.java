// Stand-in for the User Messaging Platform's form error (see UserMessagingPlatform): its message.
// The stand-in never fails, so it makes none.
package com.google.android.ump;

/**
 * Holds no error code, unlike UMP's FormError.
 */
public final class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
