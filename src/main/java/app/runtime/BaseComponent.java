package app.runtime;

/**
 * Base of the component interfaces (SessionOwner).
 */
public interface BaseComponent {
}
