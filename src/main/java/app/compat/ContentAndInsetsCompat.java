/*
 * Static one-line helpers that forward to Android platform APIs: checksum requests on
 * PackageManager, rounded-corner lookups on WindowInsets, the expedited flag on JobInfo.Builder,
 * and creation and setup of ContentInfo.Builder. The helpers share no state. The ContentInfo
 * setters change the builder they are given, so a caller gets it from newContentInfoBuilder,
 * applies the setters, then builds it.
 */
package app.compat;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import app.runtime.ChecksumsListener;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class ContentAndInsetsCompat {
    public static void requestChecksums(PackageManager packageManager, String packageName, ArrayList requiredHashAlgorithms, ChecksumsListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // includeSplits is fixed to false and the int argument is passed as given; results reach
        // listener instead of being returned.
        packageManager.requestChecksums(packageName, false, 8, requiredHashAlgorithms, listener);
    }

    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        // Each corner getter passes a fixed position int; the platform returns null when that
        // corner is not rounded, so callers must check.
        return windowInsets.getRoundedCorner(3);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(2);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        // Always passes true, so this helper cannot clear the flag.
        builder.setExpedited(true);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
