/*
 * Enumerates three parent kinds, garden, area and plant, with int codes 0, 1 and 2. fromValue
 * turns a stored Long code back into a constant. getImageType maps each constant to the
 * ImageHelper image type of the same name, and getDescription maps it to a lower-case label.
 */
package uk.co.tordalor.cybelor.model;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public enum ParentType {
    garden(0),
    area(1),
    plant(2);
    
    public static final Companion Companion = new Companion(0);
    private final int value;

    ParentType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(int i) {
            this();
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * Long narrowed to int, e.g. 1L gives area. A null value, or a code that no constant has
         * such as 7L, returns null.
         */
        public static ParentType fromValue(Long l) {
            ParentType[] values = ParentType.values();
            int length = values.length;
            for (int i = 0; i < length; i++) {
                ParentType parentType = values[i];
                if (l != null && parentType.getValue() == (int) l.longValue()) {
                    return parentType;
                }
            }
            return null;
        }
    }

    public final ImageHelper.ImageType getImageType() {
        // The default branch throws for any constant without a case, so each constant needs its
        // own case here and in getDescription.
        switch (this) {
            case garden:
                return ImageHelper.ImageType.garden;
            case area:
                return ImageHelper.ImageType.area;
            case plant:
                return ImageHelper.ImageType.plant;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final String getDescription() {
        switch (this) {
            case garden:
                return "garden";
            case area:
                return "area";
            case plant:
                return "plant";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
