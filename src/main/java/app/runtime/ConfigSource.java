/*
 * Interface extending BaseSource that exposes a primary me0 and a FallbackConfig.
 */
package app.runtime;

import ads_mobile_sdk.me0;

public interface ConfigSource extends BaseSource {
    me0 getPrimary();
    FallbackConfig getFallback();
}
