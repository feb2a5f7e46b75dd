/*
 * Declares ShapeKt, a final class with no fields or methods.
 */
package uk.co.tordalor.cybelor.model;

public final class ShapeKt {
}
