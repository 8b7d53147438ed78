/*
 * Contract for supplying a user-agent string through a single getter.
 */
package app.useragent;

public interface UserAgent {

	String getUserAgent();
}
