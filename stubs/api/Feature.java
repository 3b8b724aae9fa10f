// Stand-in for the Play-services feature descriptor (ipc.Features).
package api;

public final class Feature {

    /**
     * The name is ignored; the real Feature keeps its name.
     */
    public Feature(String name) {
    }
}
