package unnamed;

import android.graphics.Bitmap;

/**
 * A bitmap transformation to apply on loaded images
 */
public interface BitmapTransformation {

    /**
     * Transform the given {@link Bitmap} and return the result.
     */
    Bitmap transform(Bitmap bitmap);

    /**
     * Key of this transformation
     */
    String getKey();
}
