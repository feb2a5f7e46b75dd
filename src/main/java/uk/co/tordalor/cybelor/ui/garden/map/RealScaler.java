/*
 * Keeps the transform between map object coordinates and view pixels as a base matrix, set by
 * fitToView to fit the last known shape bounds, followed by a user matrix that pan and zoom
 * gestures post-multiply. updateMatrices must run after either matrix changes. It rebuilds the
 * total matrix and its inverse, and from them derives the view area, view centre, scale, rotation,
 * Web Mercator zoom level and map view parameters, which it stores in public fields. A fixed
 * translation is added to points mapped back from the view. After zooming or fitting, the selector
 * selects at the new view centre and the view model's pending job is cancelled.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.Pair;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import kotlin.collections.MapsKt;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.extension.FloatKt;
import uk.co.tordalor.cybelor.extension.PointFKt;
import uk.co.tordalor.cybelor.type.AreaRectD;
import uk.co.tordalor.cybelor.type.PointD;
import uk.co.tordalor.cybelor.type.RealViewAreaF;
import uk.co.tordalor.cybelor.type.VectorF;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.LogTags;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.utils.math.WebMercator;

public final class RealScaler implements Scaler {
    /**
     * Declared as a ScalerListener, but the constructor stores a GardenViewModel, which the casts
     * below rely on. When it is null, the selection and sketcher updates are skipped.
     */
    public final ScalerListener gardenViewModel;
    public final Logger logger;
    /**
     * Maps object coordinates to view pixels before the user matrix is applied; fitToView replaces
     * it as a whole.
     */
    public Matrix baseMatrix;
    /**
     * Gesture transform in view pixels, applied after baseMatrix; zoomAbout and the selector's pan
     * post-multiply it.
     */
    public final Matrix userMatrix;
    public final Matrix totalMatrix;
    /**
     * Inverse of totalMatrix, used to map view pixels back to object coordinates.
     */
    public final Matrix invTotalMatrix;
    public RectF viewBounds;
    public RealViewAreaF viewArea;
    public PointF viewCentre;
    /**
     * Source bounds for fitToView; while this is null, fitToView does nothing.
     */
    public AreaRectD lastViewBounds;
    public MapOrientation orientation = MapOrientation.bestFit;
    /**
     * Added to every point mapped back from the view, and subtracted before the old view centre is
     * mapped forward during a readjust.
     */
    public VectorF translation = new VectorF();
    public float mapWidth, mapHeight;
    /**
     * Null whenever the view area or its corner coordinates cannot be turned into valid bounds.
     */
    public Double zoomLevel;
    public ViewParams viewParams;
    public float scale = 1f;
    public float rotation;

    public float pivotX;
    public float pivotY;

    public RealScaler(GardenViewModel vm, Logger logger) {
        gardenViewModel = vm;
        this.logger = logger;
        baseMatrix = new Matrix();
        userMatrix = new Matrix();
        totalMatrix = new Matrix();
        invTotalMatrix = new Matrix();
    }

    /**
     * Maps a view point through the inverse matrix into object coordinates and adds the
     * translation, the same mapping updateMatrices uses for the view centre.
     */
    public final PointF toScreenPoint(float x, float y) {
        float[] pOff = {x, y};
        invTotalMatrix.mapPoints(pOff);
        return new PointF(pOff[0] + translation.dx, pOff[1] + translation.dy);
    }

    /**
     * Scales the user matrix about focus, given in view pixels, so the focus stays fixed on
     * screen. The matrices are refreshed without readjusting, then the point now under the view
     * centre is selected without force, so a locked selection is kept.
     */
    public final void zoomAbout(float scaleFactor, PointF focus) {
        userMatrix.postScale(scaleFactor, scaleFactor, focus.x, focus.y);
        updateMatrices(false);
        PointF viewCentre = this.viewCentre;
        if (viewCentre != null && gardenViewModel != null) {
            RealSelector selector = ((GardenViewModel) gardenViewModel).getSelector();
            selector.selectAt(viewCentre, false);
            SelectListener listener = selector.selectListener;
            if (listener != null) {
                ((GardenViewModel) listener).cancelPendingJob();
            }
        }
    }

    /**
     * Recomputes the total and inverse matrices and from them the view area, view centre, scale,
     * rotation, zoom level and view parameters.
     *
     * If [readjust] is true and the user matrix is not the identity, the user matrix is first
     * translated so that the previous view centre is again at the centre of the view bounds.
     */
    public final void updateMatrices(boolean readjust) {
        PointF centre = this.viewCentre;
        Matrix total = totalMatrix;
        // postConcat applies user after base, so total maps object coordinates to view pixels
        // through base first.
        total.set(baseMatrix);
        Matrix user = userMatrix;
        total.postConcat(user);
        Matrix inv = invTotalMatrix;
        total.invert(inv);
        // keep the previous view centre in the middle of the view
        if (readjust && !user.isIdentity()) {
            RectF view = this.viewBounds;
            if (view != null && centre != null) {
                // viewCentre holds object coordinates plus translation, so the translation is
                // removed before the point is mapped forward to view pixels with the new total
                // matrix.
                float[] objPt = { centre.x - translation.dx, centre.y - translation.dy };
                total.mapPoints(objPt);
                PointF pt = new PointF(objPt[0], objPt[1]);
                // transformation required to return to view bounds
                float dx = pt.x - (view.left + view.right) / 2f;
                float dy = pt.y - (view.top + view.bottom) / 2f;
                // For example, if the old centre now lands at (520, 300) in a view centred at
                // (500, 300), the user matrix moves 20 px left. Total and inverse are then rebuilt
                // so the later steps use the corrected matrices.
                user.postTranslate(-dx, -dy);
                total.set(baseMatrix);
                total.postConcat(user);
                total.invert(inv);
            }
        }
        RectF view = this.viewBounds;
        if (view != null) {
            // calculate viewArea
            float[] objFdt = new float[8];
            // View corners are mapped back in the order bottom-left, bottom-right, top-right,
            // top-left (view y grows downward) and passed to RealViewAreaF in that order.
            objFdt[0] = view.left;
            objFdt[1] = view.bottom;
            objFdt[2] = view.right;
            objFdt[3] = view.bottom;
            objFdt[4] = view.right;
            objFdt[5] = view.top;
            objFdt[6] = view.left;
            objFdt[7] = view.top;
            inv.mapPoints(objFdt);
            PointF p0 = PointFKt.plus(new PointF(objFdt[0], objFdt[1]), translation);
            PointF p1 = PointFKt.plus(new PointF(objFdt[2], objFdt[3]), translation);
            PointF p2 = PointFKt.plus(new PointF(objFdt[4], objFdt[5]), translation);
            PointF p3 = PointFKt.plus(new PointF(objFdt[6], objFdt[7]), translation);
            this.viewArea = new RealViewAreaF(p0, p1, p2, p3);
        } else
            viewArea = null;
        if (view != null) {
            float[] objCen = {(view.left + view.right) / 2f, (view.top + view.bottom) / 2f};
            inv.mapPoints(objCen);
            // The new view centre, in the same object-plus-translation coordinates as the view
            // area.
            centre = new PointF(objCen[0] + translation.dx, objCen[1] + translation.dy);
        } else {
            centre = null;
        }
        viewCentre = centre;

        // update the scale; the sketcher's stroke widths follow it
        float[] values = new float[9];
        total.getValues(values);
        float sx = values[Matrix.MSCALE_X];
        float sy = values[Matrix.MSKEW_Y];
        // Length of the image of the x unit vector, so it ignores rotation: scale 2 rotated by 90
        // degrees gives MSCALE_X 0 and MSKEW_Y 2, hence 2.
        float newScale = (float) Math.sqrt(sx * sx + sy * sy);
        // Sketcher paints are only touched when the scale changes beyond approximatelyEquals.
        if (!FloatKt.approximatelyEquals(newScale, scale)) {
            scale = newScale;
            if (gardenViewModel != null) {
                RealSketcher sketcher = (RealSketcher) ((GardenViewModel) gardenViewModel).getSketcher();
                if (!FloatKt.approximatelyEquals(sketcher.scale, newScale)) {
                    sketcher.scale = newScale;
                    // Stroke width is divided by the scale, e.g. a sketcher width of 4 at scale 2
                    // sets the paints to 2.
                    float strokeWidth = sketcher.strokeWidth / newScale;
                    // only resize paints that have already been created
                    if (sketcher.linePaint.isInitialized()) {
                        ((Paint) sketcher.linePaint.getValue()).setStrokeWidth(strokeWidth);
                    }
                    if (sketcher.outlinePaint.isInitialized()) {
                        ((Paint) sketcher.outlinePaint.getValue()).setStrokeWidth(strokeWidth);
                    }
                }
            }
        }

        // rotation in degrees
        values = new float[9];
        total.getValues(values);
        float skewX = values[Matrix.MSKEW_X];
        // Degrees from atan2(MSKEW_X, MSCALE_X); the identity matrix gives 0.
        rotation = (float) (Math.atan2(skewX, values[Matrix.MSCALE_X]) * (180 / Math.PI));

        // update the zoom level from the unrotated corners of the view area
        if (viewBounds != null && viewArea != null) {
            LatLng swLatLng, neLatLng;
            LatLngBounds bnds = null;
            PointF areaCentre = viewArea.centre;
            // Undoes the rotation so the two corners span an axis-aligned rectangle; rotation is
            // in degrees, this angle is in radians with the opposite sign.
            double angle = -(double) (rotation / 180 * (float) Math.PI);
            PointF swPt = PointFKt.rotateAround(viewArea.topLeft, areaCentre, angle);
            PointF nePt = PointFKt.rotateAround(viewArea.bottomRight, areaCentre, angle);
            swLatLng = WebMercator.toLatLng(swPt);
            neLatLng = WebMercator.toLatLng(nePt);
            // invalid coordinates are logged and leave the zoom level unset
            if (swLatLng != null && !Double.isNaN(swLatLng.latitude) && !Double.isNaN(swLatLng.longitude)) {
                if (neLatLng != null && !Double.isNaN(neLatLng.latitude) && !Double.isNaN(neLatLng.longitude)) {
                    try {
                        // LatLngBounds throws when the southwest latitude is above the northeast
                        // one; that case is logged with both corners and leaves bnds null.
                        LatLngBounds bounds = new LatLngBounds(swLatLng, neLatLng);
                        bnds = bounds;
                    } catch (Exception e) {
                        if (logger != null) {
                            ((CrashlyticsLogger) logger).logEvent(LogTags.tag(RealScaler.class), e, null,
                                    EventLevel.error, MapsKt.mapOf(new Pair[] {
                                            new Pair(CrashlyticsKey.swLatLng, swLatLng),
                                            new Pair(CrashlyticsKey.neLatLng, neLatLng)}));
                        }
                    }
                } else {
                    if (logger != null) {
                        ((CrashlyticsLogger) logger).logEvent(LogTags.tag(RealScaler.class),
                                new Exception(CrashlyticsLogger.latLngInvalid),
                                null, EventLevel.error, MapsKt.mapOf(new Pair[] {
                                        new Pair(CrashlyticsKey.neLatLng, String.valueOf(neLatLng)),
                                        new Pair(CrashlyticsKey.invalidValue, nePt.toString())}));
                    }
                }
            } else {
                if (logger != null) {
                    ((CrashlyticsLogger) logger).logEvent(LogTags.tag(RealScaler.class),
                            new Exception(CrashlyticsLogger.latLngInvalid),
                            null, EventLevel.error, MapsKt.mapOf(new Pair[] {
                                    new Pair(CrashlyticsKey.swLatLng, String.valueOf(swLatLng)),
                                    new Pair(CrashlyticsKey.invalidValue, swPt.toString())}));
                }
            }
            if (bnds != null) {
                // View size in density-independent pixels, using the system display density.
                double widthDp = viewBounds.width() /
                        Resources.getSystem().getDisplayMetrics().density;
                double heightDp = viewBounds.height() /
                        Resources.getSystem().getDisplayMetrics().density;

                // largest Web Mercator zoom level at which the bounds fit into the view
                LatLng ne = bnds.northeast;
                LatLng sw = bnds.southwest;
                // Share of the Mercator y range spanned by the bounds, measured against π.
                double latFraction = (WebMercator.latToMercatorY(ne.latitude) - WebMercator.latToMercatorY(sw.latitude)) / Math.PI;
                double lngDiff = ne.longitude - sw.longitude;
                // Wraps spans across the antimeridian: ne -170 and sw 170 give -340, plus 360 is
                // 20, a fraction of 1/18.
                double lngFraction = (lngDiff < 0.0 ? lngDiff + 360 : lngDiff) / 360.0;
                // Each axis gives log2(sizeDp / 256 / fraction), treating the world as 256 dp
                // across at zoom 0; the smaller result wins so both axes fit. For example, widthDp
                // 512 and lngFraction 0.5 give log2(4) = 2.
                zoomLevel = Math.min(Math.log(heightDp / 256.0 / latFraction) / Math.log(2.0),
                        Math.log(widthDp / 256.0 / lngFraction) / Math.log(2.0));
            } else
                zoomLevel = null;
        } else
            zoomLevel = null;

        // update the map view parameters
        ViewParams params;
        if (zoomLevel == null) {
            params = null;
        } else {
            // Params also need a centre whose latitude is not NaN; otherwise viewParams stays null
            // even when there is a zoom level.
            LatLng centreLL = WebMercator.toLatLng(viewCentre);
            if (centreLL != null && Double.isNaN(centreLL.latitude)) centreLL = null;

            params = centreLL != null ?
                new ViewParams(centreLL, zoomLevel.floatValue(), rotation) :
                    null;
        }
        viewParams = params;
    }

    /**
     * Rebuilds the base matrix so lastViewBounds fills the view around its reference centre. It
     * then refreshes with readjust, which moves a non-identity user matrix so the previous view
     * centre stays centred, and finally selects at the new centre.
     */
    public final void fitToView() {
        RectF v = viewBounds;
        if (v == null) return;
        if (lastViewBounds == null) return;
        AreaRectD shp = lastViewBounds;
        double desiredScale = 0.0;
        double rotInBaseMatrix = 0.0;
        PointD objCtr = null;
        // desiredScale sets base, not user matrix
        switch (orientation) {
            case bestFit:
                //estimate scale to use
                double px = Math.max(v.width(), v.height());
                double py = Math.min(v.width(), v.height());
                double qx = shp.minAreaRect.longSide;
                double qy = shp.minAreaRect.shortSide;
                desiredScale = Math.min(px / qx, py / qy);
                // A view wider than tall adds a quarter turn (π/2 radians) to the negated
                // rectangle orientation.
                float rot = (v.width() > v.height()) ? 90f : 0f;
                rotInBaseMatrix = -shp.minAreaRect.orientation +
                        rot / 180 * (float) Math.PI;
                objCtr = shp.minAreaRect.centre;
                break;
            case north:
                double viewWdth = v.width();
                double viewHgt = v.height();
                double px1 = shp.bounds.width;
                double py1 = shp.bounds.height;
                // north compares aspect ratios and applies no rotation: 40x10 bounds (ratio 4) in
                // an 800x400 view (ratio 2) are limited by width, giving 800/40 = 20.
                if (px1 / py1 > v.width() / v.height())
                    // match to width
                    desiredScale = viewWdth / px1;
                else
                    // match to height
                    desiredScale = viewHgt / py1;
                objCtr = shp.bounds.centre;
                break;
            default:
                // Any other orientation value is rejected with an exception.
                throw new NoWhenBranchMatchedException();
        }
        Matrix base = new Matrix();
        float cnx = (v.left + v.right) / 2f;
        float cny = (v.top + v.bottom) / 2f;
        // Pre-operations apply to points in reverse order: move the object centre to the origin,
        // rotate, flip y so object y grows upward on screen, scale, then move to the view centre.
        base.preTranslate(cnx, cny);
        base.preScale((float) desiredScale, (float) desiredScale);
        base.preScale(1f, -1f);
        base.preRotate(-(float) (rotInBaseMatrix * 180 / Math.PI));
        base.preTranslate(-(float) objCtr.x, -(float) objCtr.y);
        baseMatrix = base;
        updateMatrices(true);
        PointF centre = viewCentre;
        // As in zoomAbout, the selection follows the new view centre and the pending job is
        // cancelled.
        if (centre != null && gardenViewModel != null) {
            RealSelector selector = ((GardenViewModel) gardenViewModel).getSelector();
            selector.selectAt(centre, false);
            SelectListener listener = selector.selectListener;
            if (listener != null) {
                ((GardenViewModel) listener).cancelPendingJob();
            }
        }
    }
}
