// Stand-in for Firebase's app object (com.google.firebase.FirebaseApp), whose components the
// program looks up by class. Firebase is not available here: the only component it gives is the
// crash tracker (app.component.ErrorTracker) on the crash-reporting stand-in, which sends nothing.
package app.core;

import app.component.ErrorTracker;
import app.crashlytics.CrashlyticsController;

public final class CoreApp {

    private static final CoreApp INSTANCE = new CoreApp();

    private final ErrorTracker errorTracker = new ErrorTracker(new CrashlyticsController());

    private CoreApp() {
    }

    /**
     * This always gives the instance, while FirebaseApp.getInstance throws IllegalStateException
     * when no app has been initialized.
     */
    public static CoreApp getInstance() {
        return INSTANCE;
    }

    /** The component of that class, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> componentClass) {
        if (componentClass == ErrorTracker.class) {
            return (T) errorTracker;
        }
        return null;
    }
}
