package app.installations;

import android.text.TextUtils;

import androidx.paging.r_2;

import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Checks if an installation's auth token needs to be refreshed.
 */
public final class InstallationTokenValidator {
    // Tokens expiring within this many seconds are treated as needing a refresh
    public static final long EXPIRATION_THRESHOLD_SECONDS = TimeUnit.HOURS.toSeconds(1);
    // The accepted format string is 'A[\w-]{38}'.
    public static final Pattern VALID_FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static InstallationTokenValidator instance;
    public final r_2 timeSource;

    public InstallationTokenValidator(r_2 timeSource) {
        this.timeSource = timeSource;
    }

    /**
     * An empty token always needs a refresh. Otherwise f + g, in seconds, must reach now plus one
     * hour. For example, with f + g = 10000 the entry counts as fresh until now passes 6400
     * seconds.
     */
    public final boolean needsRefresh(PersistedInstallationEntry event) {
        if (!TextUtils.isEmpty(event.d) && event.f + event.g >= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + EXPIRATION_THRESHOLD_SECONDS) {
            return false;
        }
        return true;
    }
}
