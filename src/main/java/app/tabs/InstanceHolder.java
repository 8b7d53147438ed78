/*
 * Abstract base whose one nested final subclass exposes a single shared INSTANCE.
 */
package app.tabs;

public abstract class InstanceHolder {
    public static final class SharedInstance extends InstanceHolder {
        public static final InstanceHolder.SharedInstance INSTANCE = new InstanceHolder.SharedInstance();
    }
}
