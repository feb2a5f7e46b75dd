/*
 * Converts between latitude/longitude in degrees and spherical Web Mercator metres on a sphere of
 * radius 6378137. Each direction rejects coordinates past ±180° longitude or ±MAX_LATITUDE by
 * returning null. When the static logger is set, the rejection is also logged as a warning.
 * latToMercatorY is the unitless variant clamped to the ±π square.
 */
package uk.co.tordalor.cybelor.utils.math;

import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.google.android.gms.maps.model.LatLng;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import com.google.firebase.firestore.GeoPoint;

import kotlin.collections.MapsKt;

import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

public final class WebMercator {
    private WebMercator() {}

    public static final WebMercator INSTANCE = new WebMercator();
    /**
     * Set from outside; it starts as null, and while it is null the warnings are skipped. Every
     * use casts it to CrashlyticsLogger, so any other Logger type fails the cast.
     */
    public static Logger logger = null;
    /**
     * Latitude where the Mercator y reaches π, making the world map square, about 85.05°.
     */
    public static final double MAX_LATITUDE = Math.atan(Math.sinh(Math.PI)) * 180 / Math.PI;
    public static final double MAX_LONGITUDE = 180.0;

    /**
     * Computes 0.5·ln((1+sin φ)/(1-sin φ)), clamps it to [-π, π] and halves it. The result lies in
     * [-π/2, π/2], with 0° mapping to 0 and MAX_LATITUDE mapping to π/2. At ±90° the log is
     * infinite and only the clamp bounds it.
     */
    public static double latToMercatorY(double latDeg) {
        double maxMercatorY = Math.PI;
        double latRad = latDeg * Math.PI / 180.0;
        double ratio = (1 + Math.sin(latRad)) / (1 - Math.sin(latRad));
        return Math.max(Math.min((0.5 * Math.log(ratio)), maxMercatorY), -maxMercatorY) / 2.0;
    }

    public static PointD toMercator(GeoPoint geoPoint) {
        Intrinsics.checkNotNullParameter(geoPoint, "geoPoint");

        double r = 6378137.0;

        double longitude = geoPoint.getLongitude();
        Double x;
        if (Math.abs(longitude) > MAX_LONGITUDE) {
            if (logger != null) {
                ((CrashlyticsLogger) logger).logEvent(getTag(), new Exception(CrashlyticsLogger.longitudeOutOfBounds), null, EventLevel.warn, null);
            }
            x = null;
        } else {
            // Scaling degrees by r before converting equals r times radians. For example, 180°
            // gives π·6378137, about 20037508 m.
            x = degreesToRadians(longitude * r);
        }

        Double y = null;
        if (x != null) {
            double latDeg = geoPoint.getLatitude();

            // Latitude is only checked after longitude passes, so a bad longitude skips this
            // warning.
            if (Math.abs(latDeg) > MAX_LATITUDE) {
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(getTag(), new Exception(CrashlyticsLogger.latitudeOutOfBounds), null, EventLevel.warn, MapsKt.mapOf(new Pair(CrashlyticsKey.invalidValue, Double.valueOf(latDeg))));
                }
                y = null;
            } else {
                y = r * Math.log(Math.tan(degreesToRadians(latDeg) / 2 + Math.PI / 4));
            }
        } else {
            y = null;
        }

        if (x != null && y != null) {
            double xTemp = x;
            return new PointD(xTemp, y);
        }
        return null;
    }

    public static LatLng toLatLng(PointF point) {
        Double longitude = longitudeFromMercX(point.x);
        Double latitude = latitudeFromMercY(point.y);

        if (latitude != null && longitude != null) {
            return new LatLng(latitude, longitude);
        }
        return null;
    }

    public static Double longitudeFromMercX(double mercX) {
        double mercXMeters = mercX;
        double longitudeDeg = mercXMeters / 6378137.0 * 180 / Math.PI;

        if (Math.abs(longitudeDeg) > MAX_LONGITUDE) {
            if (logger != null) {
                ((CrashlyticsLogger) logger).logEvent(getTag(), new Exception(CrashlyticsLogger.longitudeOutOfBounds), null, EventLevel.warn, MapsKt.mapOf(new Pair(CrashlyticsKey.invalidValue, Double.valueOf(longitudeDeg))));
            }
            return null;
        }

        return longitudeDeg;
    }

    public static Double latitudeFromMercY(double mercY) {
        double halfPi = Math.PI / 2;
        double mercYMeters = mercY;
        // 2·atan(e^(y/r)) - π/2 inverts the forward formula, so y = 0 gives 0°.
        double latitudeDeg = (2 * Math.atan(Math.exp(mercYMeters / 6378137.0)) - halfPi) * 180 / Math.PI;

        if (Math.abs(latitudeDeg) > MAX_LATITUDE) {
            if (logger != null) {
                ((CrashlyticsLogger) logger).logEvent(getTag(), new Exception(CrashlyticsLogger.latitudeOutOfBounds), null, EventLevel.warn, MapsKt.mapOf(new Pair(CrashlyticsKey.invalidValue, Double.valueOf(latitudeDeg))));
            }
            return null;
        }

        return latitudeDeg;
    }

    public static double degreesToRadians(double degrees) {
        return (degrees / 180.0) * Math.PI;
    }

    /**
     * Tag passed with every warning logged by this class.
     */
    public static String getTag() {
        return LogTags.tag(WebMercator.class);
    }
}
