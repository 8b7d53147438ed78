/*
 * Completes a pending installation-ID task with the entry's b field once the entry is
 * unregistered, registered or in register error. Any other status returns false and leaves the
 * task open.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public final class FidListener implements InstallationStatusListener {
    public final TaskCompletionSource<String> completionSource;

    public FidListener(TaskCompletionSource<String> completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public boolean onStateReceived(PersistedInstallationEntry event) {
        if (event.f() == PersistedInstallation.RegistrationStatus.UNREGISTERED || event.f() == PersistedInstallation.RegistrationStatus.REGISTERED || event.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
            // trySetResult ignores a repeat completion, so later states can arrive without
            // throwing.
            completionSource.trySetResult(event.b);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onException(Exception ex) {
        // Exceptions are not passed on to the task, and returning false leaves it pending.
        return false;
    }
}
