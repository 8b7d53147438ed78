/*
 * Builds a user-agent string from name/version pairs: a fixed part computed once from the
 * constructor's libraries, followed by whatever libraries the registry holds at each getUserAgent
 * call.
 */
package app.useragent;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class DefaultUserAgent implements UserAgent {
	public final String userAgent;

	public final LibraryRegistry registry;

	public DefaultUserAgent(
		Set<Library> libraries,
		LibraryRegistry libraryRegistry
	) {
		userAgent =
			buildUserAgent(libraries);
		registry = libraryRegistry;
	}

	/**
	 * Joins entries as name/version separated by single spaces, with no trailing space, in the
	 * set's iteration order; for example, libraries a 1 and b 2 give "a/1 b/2".
	 */
	public static String buildUserAgent(
		Set<Library> libraries
	) {
		StringBuilder userAgentBuilder =
			new StringBuilder();
		Iterator<Library> iterator =
			libraries.iterator();
		while (iterator.hasNext()) {
			Library library =
				iterator.next();
			userAgentBuilder.append(
				library.getLibraryName()).append(
				'/').append(
				library.getVersion());
			if (!iterator.hasNext())
				continue;
			userAgentBuilder.append(
				' ');
		}
		return userAgentBuilder.toString();
	}

	@Override
	public final String getUserAgent() {
		LibraryRegistry registry = this.registry;
		Set<Library>
			convertedLibraries;
		// The registry set is read while holding a lock on that set and is wrapped in a read-only
		// view.
		synchronized (registry.libraries) {
			convertedLibraries =
				Collections.unmodifiableSet(registry.libraries);
		}
		// With an empty registry only the fixed part is returned, without a trailing space.
		if (convertedLibraries.isEmpty())
			return userAgent;
		StringBuilder userAgentBuilder =
			new StringBuilder().append(
				userAgent).append(
				' ');
		Set<Library> currentLibraries;
		synchronized (registry.libraries) {
			currentLibraries =
				Collections.unmodifiableSet(registry.libraries);
		}
		return userAgentBuilder.append(
			buildUserAgent(
				currentLibraries)).toString();
	}
}
