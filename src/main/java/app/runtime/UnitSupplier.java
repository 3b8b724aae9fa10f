package app.runtime;

/**
 * Single-method supplier whose only result type is kotlin.Unit.
 */
public interface UnitSupplier {
    kotlin.Unit get();
}
