/*
 * Wraps one ZalvevexRepository reference, set once in the constructor and exposed as a final
 * field.
 */
package app.config;

import app.zalvevex.ZalvevexRepository;

/**
 * Holds a {@link ZalvevexRepository}.
 */
public final class ConfigHolder {
    public final ZalvevexRepository config;

    public ConfigHolder(ZalvevexRepository config) {
        this.config = config;
    }
}
