/*
 * Final class with no declared fields, constructors or methods.
 */
package app.runtime;

public final class Placeholder {
}
