/*
 * Static pass-throughs to Android package and signing APIs, each calling one framework method
 * directly with its arguments.
 */
package signing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public final class PackageCompat {

    public static Signature[] getApkSigners(SigningInfo signingInfo) {
        return signingInfo.getApkContentsSigners();
    }

    public static long getVersionCode(PackageInfo packageInfo) {
        // Returns the full 64-bit version code, which combines the major and minor version fields.
        return packageInfo.getLongVersionCode();
    }

    public static Signature[] getSigningHistory(SigningInfo signingInfo) {
        // Returns the certificate lineage, including past certificates of a rotated signing key.
        return signingInfo.getSigningCertificateHistory();
    }

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    /**
     * type selects how PackageManager reads the certificate bytes, such as raw X.509 or a SHA-256
     * digest.
     */
    public static boolean hasSigningCertificate(PackageManager packageManager,
                                                String packageName,
                                                byte[] certificate,
                                                int type) {
        return packageManager.hasSigningCertificate(packageName, certificate, type);
    }

}
