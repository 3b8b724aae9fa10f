/*
 * Static helpers that forward to PrecomputedText.Params.Builder, JobInfo.Builder and
 * DisplayCutout, holding no state of their own.
 */
package app.compat;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;

public abstract class TextAndJobCompat {
    public static void buildTextParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static PrecomputedText.Params.Builder newTextParamsBuilder(TextPaint paint) {
        // The paint given here sets the base of the text parameters.
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        // Always sets true; this helper cannot turn the flag off.
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void getSafeInsetBottom(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }
}
