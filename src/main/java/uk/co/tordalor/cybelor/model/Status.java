/*
 * Three item statuses with integer codes: 2 for deleted, 4 for normal and 5 for draft.
 */
package uk.co.tordalor.cybelor.model;

public enum Status {

    deleted(0b10),
    normal(0b100),
    draft(0b101);

    private final int value;

    Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Returns the status whose code equals the Long narrowed to int, or null when value is
         * null or matches none.
         */
        public static Status fromValue(Long value) {

            Status[] values = Status.values();
            int count = values.length;
            for (int index = 0; index < count; index++) {
                Status valueItem = values[index];
                if (value != null && valueItem.getValue() == (int)value.longValue()) {
                    return valueItem;
                }
            }
            return null;

        }
    }

}
