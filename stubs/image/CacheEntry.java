// Stands in for the image loader's cached bitmap entry (image.CacheEntry in ipc.CallbackHandler),
// which can't be had here.
package image;

import android.graphics.Bitmap;

public class CacheEntry {

    public final Bitmap bitmap;

    public CacheEntry(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
