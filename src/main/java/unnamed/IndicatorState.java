package unnamed;

/**
 * The selected dot while it moves: its edges (lower, upper), its rest edges (start, end) and its
 * height (size), all in pixels.
 */
public class IndicatorState extends Range {
    public int start;
    public int end;
    public int size;
}
