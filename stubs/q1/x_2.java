// Stand-in for the emoji library's font-provider config (EmojiInitializer, DispatchRunnable's default kind).
package q1;

public class x_2 {
    public final z0.h b;

    public x_2(z0.h b) {
        this.b = b;
    }
}
