package app.runtime;

/**
 * The fallback configuration a ConfigSource gives beside its primary one.
 */
public interface FallbackConfig {
}
