/*
 * Runs one of three unrelated jobs, chosen by taskType, on the target object. Type 0 treats the
 * target as FirebaseInstallations and updates its registration. It reads the persisted entry under
 * the class-wide lock, registers or refreshes the entry outside that lock, and writes the result
 * back under the lock. It then notifies id-change listeners if the id changed, caches a registered
 * id, and finally reports either an error or the new entry. Type 1 passes the target to vk2.a, and
 * any other value puts a key listener on a CropFragment's content view.
 */
package app.installations;

import android.text.TextUtils;

import androidx.compose.ui.platform.h2_2;

import app.core.CoreApp;
import app.crop.CropFragment;
import app.listeners.IdChangeListener;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;
import com.elvalia.imagefilterlib.ImageFilterKeyListener;

import java.io.IOException;
import java.util.HashSet;

import yads.vk2;

public final class InstallationTaskRunnable implements Runnable {

    public final int taskType;
    public final Object target;

    /**
     * obj must have the type that the branch for i casts it to, or run throws ClassCastException.
     */
    public InstallationTaskRunnable(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                FirebaseInstallations installations = (FirebaseInstallations) this.target;
                Object lock = FirebaseInstallations.m;
                PersistedInstallationEntry entry;
                // The lock is held only for the read, and the entry update below runs after it is
                // released. The finally block calls b() even when the read throws.
                synchronized (lock) {
                    CoreApp firebaseApp = installations.a_5;
                    firebaseApp.ensureActive();
                    h2_2 traceManager = h2_2.a(firebaseApp.appContext);
                    try {
                        entry = installations.c.c();
                    } finally {
                        if (traceManager != null) {
                            traceManager.b();
                        }
                    }
                }
                PersistedInstallationEntry updatedEntry;
                try {
                    // Entries in error or unregistered state go through f. Any other entry is
                    // returned unchanged unless the validator says its token needs a refresh, in
                    // which case c updates it.
                    if (entry.f() != PersistedInstallation.RegistrationStatus.REGISTER_ERROR
                            && entry.f() != PersistedInstallation.RegistrationStatus.UNREGISTERED) {
                        if (!installations.d.needsRefresh(entry)) {
                            return;
                        }
                        updatedEntry = installations.c(entry);
                    } else {
                        updatedEntry = installations.f(entry);
                    }
                } catch (FirebaseInstallationsException e) {
                    installations.g(e);
                    return;
                }
                synchronized (lock) {
                    CoreApp firebaseApp2 = installations.a_5;
                    firebaseApp2.ensureActive();
                    h2_2 atomicFileTraceManager = h2_2.a(firebaseApp2.appContext);
                    try {
                        installations.c.b(updatedEntry);
                    } finally {
                        if (atomicFileTraceManager != null) {
                            atomicFileTraceManager.b();
                        }
                    }
                }
                synchronized (installations) {
                    // Listeners are called only when the id b differs from the one read earlier;
                    // TextUtils.equals treats two nulls as equal.
                    if (installations.k.size() != 0 && !TextUtils.equals(entry.b, updatedEntry.b)) {
                        for (IdChangeListener listener : (HashSet<IdChangeListener>) installations.k) {
                            listener.onIdChanged();
                        }
                    }
                }
                if (updatedEntry.f() == PersistedInstallation.RegistrationStatus.REGISTERED) {
                    String str = updatedEntry.b;
                    synchronized (installations) {
                        // j is set inside the installations monitor, the same one that guards k
                        // above.
                        installations.j = str;
                    }
                }
                // The entry was persisted before this check, so an error status is saved first and
                // then reported.
                if (updatedEntry.f() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR) {
                    installations.g(new FirebaseInstallationsException(FirebaseInstallationsException.Status.BAD_CONFIG));
                    return;
                }
                PersistedInstallation.RegistrationStatus registrationStatus2 = PersistedInstallation.RegistrationStatus.NOT_GENERATED;
                PersistedInstallation.RegistrationStatus registrationStatus3 = updatedEntry.c;
                // Entries that are neither not-generated nor awaiting migration are passed to h.
                // Otherwise g receives an IOException asking for the last request to be retried.
                if (registrationStatus3 != registrationStatus2 && registrationStatus3 != PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION) {
                    installations.h(updatedEntry);
                    return;
                } else {
                    installations.g(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                }
            }
            case 1:
                vk2 item = (vk2) this.target;
                vk2.a(item);
                return;
            default:
                CropFragment.Companion companion = CropFragment.Companion;
                CropFragment fragment = (CropFragment) this.target;
                fragment.getBinding().contentView.setOnKeyListener(new ImageFilterKeyListener(fragment, 1));
                return;
        }
    }
}
