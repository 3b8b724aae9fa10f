// Stand-in for the emoji library's metadata loader callback (EmojiInitializer, DispatchRunnable's default kind).
package n3;

public abstract class a_2 {
    /** The metadata could not be loaded. */
    public abstract void B(Throwable error);
}
