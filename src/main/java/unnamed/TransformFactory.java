/*
 * Static factory from an image source and options to a result; create returns null for any input.
 */
package unnamed;

public final class TransformFactory {
    public static ImageResult create(ImageSource source, ImageOptions options) {
        return null;
    }
}
