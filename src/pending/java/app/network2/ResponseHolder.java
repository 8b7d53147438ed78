/*
 * Keeps one okhttp3 t_2 value, fixed at construction.
 */
package app.network2;

import okhttp3.t_2;

public final class ResponseHolder {

    public final t_2 response;

    public ResponseHolder(t_2 response) {
        this.response = response;
    }
}
