/*
 * Declares one check that reports a failure by throwing IOException.
 */
package media.bandwidth;

import java.io.IOException;

public interface LoadErrorHandler {
    void maybeThrowError() throws IOException;
}
