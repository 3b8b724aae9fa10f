package app.runtime;

/**
 * Base of the source interfaces (ConfigSource).
 */
public interface BaseSource {
}
