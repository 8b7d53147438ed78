/*
 * Declares intercept on a nested chain type; the chain's a method, like intercept, may throw
 * IOException.
 */
package okhttp3;

import java.io.IOException;

public interface q_2 {
  z_2 intercept(a_2 chain) throws IOException;

  interface a_2 {
    z_2 a(u_2 request) throws IOException;

    u_2 request();
  }
}
