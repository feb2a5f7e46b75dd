package uk.co.tordalor.cybelor.model;

/**
 * Event kinds, each with a fixed integer code, plus fromValue, which maps a stored code back to
 * its constant.
 */
public enum EventType {
    journalEntry(0),
    todoItem(1);

    public static final Companion Companion = new Companion(0);
    private final int value;

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }

        public static EventType fromValue(Long l) {
            EventType eventType;
            EventType[] values = values();
            int length = values.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    eventType = null;
                    break;
                }
                eventType = values[i];

                if (l != null && eventType.getValue() == ((int) l.longValue())) {
                    break;
                }
                i++;
            }
            return eventType;
        }
    }

    EventType(int i3) {
        this.value = i3;
    }

    public final int getValue() {
        return this.value;
    }
}
