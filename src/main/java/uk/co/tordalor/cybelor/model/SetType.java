/*
 * Two set modes with single-bit integer codes read through getValue: normal is 2 and noTrigger is
 * 4.
 */
package uk.co.tordalor.cybelor.model;

public enum SetType {

    normal(0b010),
    noTrigger(0b100);

    private final int value;

    SetType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

    }
}
