/*
 * Static helpers: a four-way int mix and a copy of a RepeatedList into a new list.
 */
package app.runtime;

/**
 * Small helpers for KeyTable and ListenerRegistry.
 */
public final class Utils {

    private Utils() {
    }

    public static int mix(int a, int b, int c, int d) {
        // XOR makes the order of the arguments irrelevant, and equal pairs cancel: mix(1, 1, 2, 3)
        // gives 1.
        return a ^ b ^ c ^ d;
    }

    /**
     * A mutable copy of the list, for a repeated field that is about to be changed.
     */
    public static RepeatedList mutableCopy(RepeatedList list) {
        ads_mobile_sdk.j_2 copy = new ads_mobile_sdk.j_2(true);
        // The copy is filled from list, so later changes go to the copy and leave list as it was.
        copy.addAll(list);
        return copy;
    }
}
