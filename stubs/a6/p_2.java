// Stand-in for the startup library's exception (AppInitializer).
package a6;

public final class p_2 extends RuntimeException {
    public p_2(Throwable cause) {
        super(cause);
    }
}
