package unnamed;

/**
 * Named by TransformFactory only; it has no members.
 */
public class ImageResult {
}
