// Stand-in for the emoji library's metadata loader (EmojiInitializer, DispatchRunnable's default kind).
package z0;

public interface h {
    void a(n3.a_2 callback);
}
