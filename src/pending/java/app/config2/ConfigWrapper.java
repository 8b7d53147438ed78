package app.config2;

import config.Config;

/**
 * Holds a Config reference.
 */
public final class ConfigWrapper {
	public final Config config;

	public ConfigWrapper(
		Config config
	) {
		this.config = config;
	}
}
