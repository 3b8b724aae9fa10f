// Stand-in for the Play-services feature descriptor (ipc.Features).
package api;

public final class Feature {
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
