package app.runtime;

/**
 * Single-method supplier whose only result type is w6.k.
 */
public interface UnitSupplier {
    w6.k get();
}
