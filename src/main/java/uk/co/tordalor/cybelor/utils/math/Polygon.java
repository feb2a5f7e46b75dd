/*
 * Singleton with no behaviour: it holds only INSTANCE and a private constructor.
 */
package uk.co.tordalor.cybelor.utils.math;

public final class Polygon {
    public static final Polygon INSTANCE = new Polygon();

    private Polygon() {}
}
