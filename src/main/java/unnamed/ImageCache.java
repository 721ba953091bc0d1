package unnamed;

import android.graphics.Bitmap;

/**
 * Image cache storing bitmaps by key
 */
public interface ImageCache {
    /**
     * @return The capacity of this cache
     */
    int capacity();

    /**
     * @return The size of the data currently stored in the cache
     */
    int size();

    /**
     * Return the {@link Bitmap} stored in the cache with the provided key
     */
    Bitmap get(String key);

    /**
     * Add a {@link Bitmap} to the cache with the given key
     *
     * @param key    Identifier used to retrieve the bitmap
     * @param bitmap A bitmap to store
     */
    void put(String key, Bitmap bitmap);
}
