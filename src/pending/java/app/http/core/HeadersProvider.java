/*
 * Declares one getter through which an object exposes its Headers.
 */
package app.http.core;

public interface HeadersProvider {
    Headers getHeaders();
}
