package app.runtime;

/**
 * Marker interface with no members (NoOpImpl).
 */
public interface Marker {
}
