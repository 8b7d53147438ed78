package app.constants;

import java.util.HashMap;

/**
 * Holds a shared default value of 0.
 */
public final class Constants {

	public static final int defaultValue = 0;

	static {
		// The map is created but not stored.
		new HashMap<>();
	}
}
