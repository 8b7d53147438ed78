/*
 * Holds one DefaultConfig, created when this class is initialized and shared by every reader.
 */
package app.config3;

import config.DefaultConfig;

public final class DefaultsHolder
{
	public static final DefaultConfig DEFAULT_CONFIG = new DefaultConfig();
}
