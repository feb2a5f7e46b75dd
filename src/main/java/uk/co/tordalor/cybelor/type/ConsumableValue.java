package uk.co.tordalor.cybelor.type;

/**
 * A value paired with a flag recording whether it has been consumed.
 */

public final class ConsumableValue<T> {
    /**
     * Starts false and is public, so holders mark consumption by setting it directly.
     */
    public boolean consumed = false;
    public final T value;

    public ConsumableValue(T value) {
        this.value = value;
    }
}
