/*
 * Two public arrays in a fixed order; final guards only the references, so callers can still
 * overwrite elements.
 */
package ui.attrs;

// Attribute resource ids
public abstract class AttrIds {
    public static final int[] primaryAttrs = {
            2130969259,
            2130969695
    };
    public static final int[] secondaryAttrs = {
            16842931,
            2130969274,
            2130969275,
            2130969276,
            2130969325,
            2130969335,
            2130969336
    };
}
