/*
 * Declares J taking a callback, execute that may throw IOException, cancel, isCanceled and
 * request, and extends Cloneable.
 */
package okhttp3;

import java.io.IOException;

public interface e_2 extends Cloneable {
    void J(f_2 callback);

    void cancel();

    z_2 execute() throws IOException;

    boolean isCanceled();

    u_2 request();

    interface a_2 {
        okhttp3.internal.connection.e_2 a(u_2 request);
    }
}
