package app.installations;

import com.google.firebase.installations.local.PersistedInstallationEntry;

/**
 * Receives status of current registration state
 */
public interface InstallationStatusListener {
    /**
     * Implementations return true only after completing their task.
     */
    boolean onStateReceived(PersistedInstallationEntry event);

    boolean onException(Exception ex);
}
