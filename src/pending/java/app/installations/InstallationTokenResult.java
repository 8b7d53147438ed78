package app.installations;

import com.google.auto.value.AutoValue;

/**
 * Contains firebase installation token and token times.
 */
@AutoValue
public abstract class InstallationTokenResult {
    // The auth token
    public abstract String getToken();

    // When the token was created
    public abstract long getCreationTimestamp();

    // When the token expires
    public abstract long getExpirationTimestamp();
}
