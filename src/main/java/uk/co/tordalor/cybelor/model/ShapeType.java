/*
 * Lists the shape types, each with an integer code and a lowercase label, plus a lookup from a
 * stored Long code back to the constant.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.NoWhenBranchMatchedException;

public enum ShapeType {

    plant(300),
    boundary(0),
    photoPoint(400),
    building(100),
    area(200);

    private final int value;

    ShapeType(int value) {
        this.value = value;
    }

    /**
     * Labels are lowercase, and photoPoint becomes photopoint with no capital.
     */
    public String getLabel() {
        switch (this) {
            case plant:
                return "plant";
            case area:
                return "area";
            case building:
                return "building";
            case photoPoint:
                return "photopoint";
            case boundary:
                return "boundary";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public int getValue() {
        return this.value;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Scans the constants in declaration order and returns null for a null or unknown code.
         * The Long is narrowed to int first, so 4294967596 wraps to 300 and returns plant.
         */
        public static ShapeType fromValue(Long value) {
            ShapeType[] values = ShapeType.values();
            int count = values.length;
            for (int index = 0; index < count; index++) {
                ShapeType shapeType = values[index];
                if (value != null && shapeType.getValue() == (int)value.longValue()) {
                    return shapeType;
                }
            }
            return null;
        }
    }

}
