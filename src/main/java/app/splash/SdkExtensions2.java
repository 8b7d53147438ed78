/*
 * Returns the SDK extension version that android.os.ext.SdkExtensions reports for extension 31.
 */
package app.splash;

import android.os.ext.SdkExtensions;

public final class SdkExtensions2 {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
