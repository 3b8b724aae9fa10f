/*
 * Holds a single Config in a final field set once at construction.
 */
package app.fragment;

import config.Config;

public final class ConfigHolder {

    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
