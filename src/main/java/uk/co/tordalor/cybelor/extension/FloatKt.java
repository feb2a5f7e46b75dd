package uk.co.tordalor.cybelor.extension;

public abstract class FloatKt {

    // Equal within an absolute tolerance, or within a tolerance relative to the larger magnitude.
    public static final boolean approximatelyEquals(float number, float value) {
        float diff = Math.abs(number - value);
        // At 1000f, for example, a difference up to about 0.000119 still counts as equal.
        return diff <= 1e-07F || diff <= Math.max(Math.abs(number), Math.abs(value)) * 1.19e-07F;
    }
}
