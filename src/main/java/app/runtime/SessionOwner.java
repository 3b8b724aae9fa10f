/*
 * BaseComponent extension adding getSession, which returns an f6.q0_2 value.
 */
package app.runtime;

public interface SessionOwner extends BaseComponent {
    f6.q0_2 getSession();
}
