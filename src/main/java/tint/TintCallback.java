/*
 * Only holds the c_2 instance it is built with, in source.
 */
package tint;

import h5.c_2;

/** Ties a check box to its animated button drawable, whose animation applies the box's tint. */
public class TintCallback {
    public final c_2 source;

    public TintCallback(c_2 source) {
        this.source = source;
    }
}
