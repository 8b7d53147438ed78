/*
 * Contract for releasing a resource and asking afterwards whether it has been released.
 */
package disposables;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
