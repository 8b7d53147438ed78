/*
 * Completes a pending auth-token task from installation state updates. It sets a result only for a
 * registered entry whose token the validator does not want refreshed, and it fails the task on any
 * exception. It returns true once it has acted on the task.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public final class AuthTokenListener implements InstallationStatusListener {
    public final InstallationTokenValidator validator;
    public final TaskCompletionSource<InstallationTokenResult> completionSource;

    public AuthTokenListener(InstallationTokenValidator validator, TaskCompletionSource<InstallationTokenResult> completionSource) {
        this.validator = validator;
        this.completionSource = completionSource;
    }

    @Override
    public final boolean onStateReceived(PersistedInstallationEntry event) {
        // Unregistered, errored or nearly expired entries return false without touching the task,
        // which leaves it open for a later state.
        if (event.f() != PersistedInstallation.RegistrationStatus.REGISTERED || validator.needsRefresh(event)) {
            return false;
        } else {
            String token = event.d;
            if (token == null) {
                throw new NullPointerException("Null token");
            }
            // Passes event.f as the expiration and event.g as the creation, following the
            // constructor's order (token, expiration, creation).
            AutoValueInstallationTokenResult result = new AutoValueInstallationTokenResult(token, event.f, event.g);
            completionSource.setResult(result);
            return true;
        }
    }

    @Override
    public final boolean onException(Exception ex) {
        // Unlike setResult above, trySetException does not throw if the task has already
        // completed.
        completionSource.trySetException(ex);

        return true;
    }
}
