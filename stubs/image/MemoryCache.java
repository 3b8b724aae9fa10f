// Stands in for the image loader's memory cache map (image.MemoryCache in ipc.CallbackHandler),
// which can't be had here: bitmaps by request key, bounded by their byte count.
package image;

import android.util.LruCache;

public class MemoryCache extends LruCache<String, CacheEntry> {

    public MemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, CacheEntry entry) {
        return entry.bitmap.getByteCount();
    }
}
