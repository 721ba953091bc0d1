package unnamed;

/**
 * Told each time an animator moves an edge of the range.
 */
public interface RangeUpdateListener {
    void onRangeChanged(Range range);
}
