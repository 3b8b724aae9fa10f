package app.runtime;

import android.content.pm.PackageManager;

/**
 * Receives the checksums asked for by ContentAndInsetsCompat.requestChecksums.
 */
public interface ChecksumsListener extends PackageManager.OnChecksumsReadyListener {
}
