// Stands in for the image loader's memory cache (com.squareup.picasso.LruCache), which can't be had
// here: it holds the bitmaps by request key in the map that ipc.CallbackHandler reads.
package com.squareup.picasso;

import image.MemoryCache;

public class LruCache {

    public final MemoryCache map;

    /**
     * Package-private here; the real constructor is public.
     */
    LruCache(int maxBytes) {
        map = new MemoryCache(maxBytes);
    }
}
