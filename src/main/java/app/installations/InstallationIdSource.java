package app.installations;

import com.google.android.gms.tasks.Task;

/**
 * Provides the installation ID ({@link #getId()}) and its auth token ({@link #getAuthToken()}).
 */
public interface InstallationIdSource {
    /**
     * Gets the installation ID.
     */
    Task<String> getId();

    /**
     * Gets the auth token of the installation.
     */
    Task getAuthToken();
}
