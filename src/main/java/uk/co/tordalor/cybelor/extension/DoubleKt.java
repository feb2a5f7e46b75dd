package uk.co.tordalor.cybelor.extension;

public abstract class DoubleKt {

    // Equal within an absolute tolerance, or within a tolerance relative to the larger magnitude.
    public static final boolean approximatelyEquals(double number, double value) {
        double diff = Math.abs(number - value);
        // The relative term covers large values: at 1e6 a gap up to about 0.119 counts as equal.
        return diff <= 1e-07 || diff <= Math.max(Math.abs(number), Math.abs(value)) * 1.19e-07;
    }
}
