/*
 * Unit checks of the geometry helpers on small shapes whose answers can be worked out by hand.
 * They cover GrahamScan's hull, MinAreaRectangle and AreaRectD on a turned 6 by 2 rectangle,
 * WebMercator's round trip and its null results, and Trig's point classification and ray
 * intersection. rotated turns a shape about the origin, so the expected sizes hold for a shape
 * that is not axis-aligned.
 */
package uk.co.tordalor.cybelor.utils.math

import com.google.firebase.firestore.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import uk.co.tordalor.cybelor.type.AreaRectD
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.type.VectorD
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class GeometryRulesTest {

    /**
     * Rotates by angle radians about the origin; lengths and areas are unchanged.
     */
    private fun rotated(points: List<PointD>, angle: Double) =
        points.map { PointD(it.x * cos(angle) - it.y * sin(angle), it.x * sin(angle) + it.y * cos(angle)) }

    @Test
    fun convexHullKeepsOnlyTheOuterCorners() {
        val corners = listOf(PointD(0.0, 0.0), PointD(4.0, 0.0), PointD(4.0, 4.0), PointD(0.0, 4.0))
        // (2,2) and (1,3) both lie inside the 4 by 4 square, so the hull keeps only its four
        // corners.
        val hull = GrahamScan().convexHull(ArrayList(corners + listOf(PointD(2.0, 2.0), PointD(1.0, 3.0))))
        assertEquals(4, hull.size)
        assertTrue(corners.all { c -> hull.any { it.x == c.x && it.y == c.y } })
    }

    @Test
    fun minimumAreaRectangleFitsATurnedRectangle() {
        // A 6 by 2 rectangle with its centre (3,1) added as an inner point; its area is 12.
        val rectangle = listOf(PointD(0.0, 0.0), PointD(6.0, 0.0), PointD(6.0, 2.0), PointD(0.0, 2.0), PointD(3.0, 1.0))
        // Turned by 0.5 radians, the best-fitting box must still have area 12.
        val box = MinAreaRectangle.minimumAreaRectangle(rotated(rectangle, 0.5))
        assertEquals(4, box.size)
        assertEquals(12.0, abs(Trig.Companion.polygonArea(box)), 1e-6)
        // A shape's rectangle starts at its long side.
        val area = AreaRectD(rotated(rectangle, 0.5), VectorD(0.0, 0.0))
        // The rectangle's long side is 6 and its short side 2, whatever the turn.
        assertEquals(6.0, area.minAreaRect.longSide, 1e-6)
        assertEquals(2.0, area.minAreaRect.shortSide, 1e-6)
    }

    @Test
    fun webMercatorRoundTripsAndRefusesThePoles() {
        // Latitude 51.5 and longitude -0.12 go to Mercator and back within 1e-9.
        val point = WebMercator.toMercator(GeoPoint(51.5, -0.12))!!
        assertEquals(51.5, WebMercator.latitudeFromMercY(point.y)!!, 1e-9)
        assertEquals(-0.12, WebMercator.longitudeFromMercX(point.x)!!, 1e-9)
        // The equator maps to y = 0.
        assertEquals(0.0, WebMercator.toMercator(GeoPoint(0.0, 0.0))!!.y, 1e-9)
        // Latitude 89 is beyond Web Mercator's latitude limit of about 85.05 degrees, and
        // longitude 181 is beyond 180, so both give null.
        assertNull(WebMercator.toMercator(GeoPoint(89.0, 0.0)))
        assertNull(WebMercator.toMercator(GeoPoint(0.0, 181.0)))
    }

    @Test
    fun pointsAreClassifiedAgainstAPolygon() {
        val square = listOf(PointD(0.0, 0.0), PointD(2.0, 0.0), PointD(2.0, 2.0), PointD(0.0, 2.0))
        assertEquals(Trig.PolygonRelation.inside, Trig.Companion.classifyPoint(square, PointD(1.0, 1.0)))
        assertEquals(Trig.PolygonRelation.outside, Trig.Companion.classifyPoint(square, PointD(3.0, 1.0)))
        // (2,1) lies on the right edge, so it is classed as on the boundary, not inside.
        assertEquals(Trig.PolygonRelation.onBoundary, Trig.Companion.classifyPoint(square, PointD(2.0, 1.0)))
    }

    @Test
    fun aRayMeetsASegmentHeadOnAndAClosedPolygonsClosingEdgeHasNoLength() {
        // A ray from the origin along +x meets the segment x = 1, from y = -1 to 1, at (1,0).
        val hit = Trig.Companion.rayIntersection(PointD(0.0, 0.0), VectorD(1.0, 0.0), PointD(1.0, -1.0), PointD(1.0, 1.0))!!
        assertEquals(1.0, hit.x, 1e-9)
        assertEquals(0.0, hit.y, 1e-9)
        // The last point repeats the first, giving a zero-length closing edge; a point far above
        // the square must still be classed as outside.
        val closed = listOf(PointD(0.0, 0.0), PointD(2.0, 0.0), PointD(2.0, 2.0), PointD(0.0, 2.0), PointD(0.0, 0.0))
        assertEquals(Trig.PolygonRelation.outside, Trig.Companion.classifyPoint(closed, PointD(0.0, 10.0)))
    }
}
