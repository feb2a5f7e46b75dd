/*
 * Picks an image resolution tier for the device and holds metadata about image kinds.
 * updateDeviceImageSize has to run before getDeviceImageSize, because the getter throws
 * UninitializedPropertyAccessException while the shared static field is still null. ImageType maps
 * each kind to a stored integer code and a placeholder drawable. ImageSize defines each tier's
 * pixel bounds and label.
 */
package uk.co.tordalor.cybelor.utils.image;

import android.graphics.Point;

import kotlin.NoWhenBranchMatchedException;
import kotlin.UninitializedPropertyAccessException;

import uk.co.tordalor.cybelor.R;

public final class ImageHelper {
    public static final ImageHelper INSTANCE = new ImageHelper();

    /**
     * Behaves like a lateinit accessor: it throws instead of returning null.
     */
    public static ImageSize getDeviceImageSize() {
        ImageSize size = deviceImageSize;
        if (size == null) {
            throw new UninitializedPropertyAccessException("lateinit property deviceImageSize has not been initialized");
        }
        return size;
    }

    /**
     * Stays null until updateDeviceImageSize assigns it.
     */
    public static ImageSize deviceImageSize;

    public static void updateDeviceImageSize(Point displaySize) {
        // The shorter screen side decides the tier, so rotating the display gives the same result.
        // Example: a 1080x2340 display gives 1080, which is not below 960 but is below 1440, so
        // size5 is chosen.
        int smallestDimension = Math.min(displaySize.x, displaySize.y);
        // The checks use strict less-than against each tier's largest dimension, so a side of
        // exactly 360 moves up to size2. The thumb tier is never picked here.
        if (smallestDimension < ImageSize.size1.getLargestDimension()) {
            deviceImageSize = ImageSize.size1; // ldpi
        } else if (smallestDimension < ImageSize.size2.getLargestDimension()) {
            deviceImageSize = ImageSize.size2; // mdpi
        } else if (smallestDimension < ImageSize.size3.getLargestDimension()) {
            deviceImageSize = ImageSize.size3; // hdpi
        } else if (smallestDimension < ImageSize.size4.getLargestDimension()) {
            deviceImageSize = ImageSize.size4; // xhdpi
        } else if (smallestDimension < ImageSize.size5.getLargestDimension()) {
            deviceImageSize = ImageSize.size5; // xxhdpi
        } else if (smallestDimension < ImageSize.size6.getLargestDimension()) {
            deviceImageSize = ImageSize.size6; // xxxhdpi
        } else {
            // Any shorter side of 1920 or more falls through to full.
            deviceImageSize = ImageSize.full;
        }
    }

    private ImageHelper() {}

    public enum ImageType {
        /**
         * fromValue matches on these integer codes, so each code must stay unique and unchanged.
         */
        garden(0),
        plant(1),
        area(2),
        tag(3),
        event(4),
        building(5);

        public static final Companion Companion = new Companion();
        private final int value;

        ImageType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public final int getPlaceholderId() {
            switch (this) {
                case garden:
                    return R.drawable.ic_outline_garden_white;
                case plant:
                    return R.drawable.ic_outline_flower_white_24;
                case area:
                    return R.drawable.ic_outline_area_white_24;
                case tag:
                    return R.drawable.ic_outline_tag_24;
                case event:
                    return R.drawable.ic_outline_event_note_24;
                case building:
                    return R.drawable.ic_outline_building_white_24;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public static final class Companion {

            /**
             * Scans every constant in a linear search. It returns null for a null argument or an
             * unknown code. The Long is narrowed to int before the comparison, so large values
             * wrap: 4294967296 narrows to 0 and yields garden.
             */
            public static ImageType fromValue(Long value) {
                for (ImageType it : ImageType.values()) {
                    if (value != null && it.getValue() == (int) value.longValue()) return it;
                }

                return null;
            }

            private Companion() {}
        }
    }

    public enum ImageSize {
        /**
         * Tiers are listed in ascending order, and updateDeviceImageSize depends on size1 through
         * size6 growing in largestDimension.
         */
        thumb, size1, size2, size3, size4, size5, size6, full;

        public static final Companion Companion = new Companion();

        /**
         * Each tier's largest and smallest dimensions keep a 3:2 ratio, for example 1440 by 960
         * for size5. thumb is the exception at 160 by 100.
         */
        public final int getLargestDimension() {
            switch (this) {
                case thumb:
                    return 160;
                case size1:
                    return 360;
                case size2:
                    return 480;
                case size3:
                    return 720;
                case size4:
                    return 960;
                case size5:
                    return 1440;
                case size6:
                    return 1920;
                case full:
                    return 2880;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public final int getSmallestDimension() {
            switch (this) {
                case thumb:
                    return 100;
                case size1:
                    return 240;
                case size2:
                    return 320;
                case size3:
                    return 480;
                case size4:
                    return 640;
                case size5:
                    return 960;
                case size6:
                    return 1280;
                case full:
                    return 1920;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * size1 to size6 are labelled with density bucket names, while thumb and full use their
         * own labels.
         */
        public final String getLabel() {
            switch (this) {
                case thumb:
                    return "THUMB";
                case size1:
                    return "LDPI";
                case size2:
                    return "MDPI";
                case size3:
                    return "HDPI";
                case size4:
                    return "XHDPI";
                case size5:
                    return "XXHDPI";
                case size6:
                    return "XXXHDPI";
                case full:
                    return "IMAGE";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public static final class Companion {
            private Companion() {}
        }
    }
}
