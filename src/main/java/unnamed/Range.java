package unnamed;

/**
 * A span of pixels from lower to upper, written by the animators as they run.
 */
public class Range {
    public int lower;
    public int upper;
}
