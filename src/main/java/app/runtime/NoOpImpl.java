/*
 * Empty final class that implements Marker and adds no members.
 */
package app.runtime;

public final class NoOpImpl implements Marker {
}
