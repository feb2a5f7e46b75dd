/*
 * Groups two map-view types. ViewParams is a value holding a camera centre as a Google Maps
 * LatLng, plus zoom and rotation. MapOrientation has two constants, north and bestFit. ViewParams
 * defines value equality, so instances with the same fields compare equal and hash alike.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.LatLng;

public interface Scaler {

    final class ViewParams {
        public final LatLng centre;
        public final float zoom;
        public final float rotation;

        public ViewParams(LatLng centre, float zoom, float rotation) {
            this.centre = centre;
            this.zoom = zoom;
            this.rotation = rotation;
        }

        /**
         * Centres are compared with Intrinsics.areEqual, which accepts null. Floats use
         * Float.compare, so NaN equals NaN while 0.0 and -0.0 count as different.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ViewParams)) {
                return false;
            }
            ViewParams viewParams = (ViewParams) other;
            if (!Intrinsics.areEqual(this.centre, viewParams.centre)) {
                return false;
            }
            if (Float.compare(this.zoom, viewParams.zoom) != 0) {
                return false;
            }
            if (Float.compare(this.rotation, viewParams.rotation) != 0) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Standard 31-multiplier combination of the three fields; it calls centre.hashCode()
            // directly, so centre must be non-null to hash.
            return (((this.centre.hashCode() * 31) + Float.hashCode(this.zoom)) * 31) + Float.hashCode(this.rotation);
        }

        @Override
        public final String toString() {
            return "ViewParams(centre=" + this.centre + ", zoom=" + this.zoom + ", rotation=" + this.rotation + ")";
        }
    }

    enum MapOrientation {
        north,
        bestFit
    }
}
