package uk.co.tordalor.cybelor.model;

/**
 * Push state; any value other than noPush needs a push
 */
public enum PushStatus {

    /**
     * The int values 0 to 2 follow declaration order, so ordinal and value agree.
     */
    noPush(0),
    firstPush(1),
    push(2);

    private final int value;

    PushStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public final boolean getPushNeeded() {
        return this != PushStatus.noPush;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

    }
}
