/*
 * Static wrappers over Android platform calls: SdkExtensions.getExtensionVersion for extensions
 * 31, 33 and 1000000, WindowInsets.getInsets with two fixed type masks, and constructors for
 * WindowInsetsAnimation and its Bounds. None of them keeps state.
 */
package app.runtime;

public abstract class WindowInsetsHelper {
    public static int getSdkExtension31Version() {
        return android.os.ext.SdkExtensions.getExtensionVersion(31);
    }

    public static int getSdkExtension33Version() {
        return android.os.ext.SdkExtensions.getExtensionVersion(33);
    }

    public static android.graphics.Insets getInsetsMask647(android.view.WindowInsets windowInsets) {
        return windowInsets.getInsets(647);
    }

    public static android.view.WindowInsetsAnimation.Bounds createBounds(android.graphics.Insets insets, android.graphics.Insets insets2) {
        return new android.view.WindowInsetsAnimation.Bounds(insets, insets2);
    }

    /**
     * Arguments go straight to the WindowInsetsAnimation constructor in order: type mask,
     * interpolator, then duration.
     */
    public static android.view.WindowInsetsAnimation createInsetsAnimation(int i, android.view.animation.Interpolator interpolator, long j) {
        return new android.view.WindowInsetsAnimation(i, interpolator, j);
    }

    public static void noOp() {
    }

    public static int getSdkExtensionMax() {
        return android.os.ext.SdkExtensions.getExtensionVersion(1000000);
    }

    public static android.graphics.Insets getInsetsType128(android.view.WindowInsets windowInsets) {
        return windowInsets.getInsets(128);
    }
}
