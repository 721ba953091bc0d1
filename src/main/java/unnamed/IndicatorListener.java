package unnamed;

/**
 * Told each time the indicator animator changes the selected dot's size.
 */
public interface IndicatorListener {
    void onValueUpdated(IndicatorState state);
}
