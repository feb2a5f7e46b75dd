package uk.co.tordalor.cybelor.ui.garden.map

import android.graphics.PointF
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.type.AreaRectD
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.type.VectorD
import uk.co.tordalor.cybelor.type.VectorF
import uk.co.tordalor.cybelor.utils.HolderUtil
import uk.co.tordalor.cybelor.utils.ui.Selection
import java.util.Date

/** The rules the map jobs rest on: point edits kept in bounds, scaling between map and screen, a tap finding its shape. */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {
    private fun shape(type: ShapeType, parent: Shape?, vararg xy: Double) =
        Shape("$type${xy[0]}", Status.normal, Date(), null, Date(), parent?.uid ?: "g", "g", null, null, type,
            xy.toList().chunked(2).map { PointD(it[0], it[1]) }.toMutableList()).also { child ->
            child.parentShape = parent
            parent?.let { it.shapes = it.shapes + child }
        }

    /** Squares given by their lower-left corner and side, corners listed anticlockwise as the app makes them. */
    private fun square(type: ShapeType, parent: Shape?, x: Double, y: Double, side: Double) =
        shape(type, parent, x, y, x + side, y, x + side, y + side, x, y + side)

    private fun assertAt(x: Double, y: Double, point: PointD) = assertTrue("($x, $y) ~ $point", point.distanceTo(PointD(x, y)) < 1e-6)

    @Test
    fun aMovedPointStaysInsideTheParentAndOutOfASibling() {
        val garden = square(ShapeType.boundary, null, 0.0, 0.0, 100.0)
        val area = square(ShapeType.area, garden, 10.0, 10.0, 20.0)
        val bed = square(ShapeType.area, garden, 50.0, 50.0, 20.0)
        val editor = CybeLorEditor()
        // Dragged out of the garden: held on its edge.
        editor.moveShape(area, 2, PointD(), VectorD(100.0, 0.0))
        assertAt(100.0, 30.0, area.points[2])
        // Dragged into the bed beside it: held on the bed's nearest edge.
        editor.moveShape(area, 3, PointD(), VectorD(45.0, 30.0))
        assertAt(50.0, 60.0, area.points[3])
    }

    @Test
    fun aPointIsDeletedOnlyWhileThreeRemainAndWhatIsInsideStaysInside() {
        val bed = square(ShapeType.area, square(ShapeType.boundary, null, 0.0, 0.0, 100.0), 50.0, 50.0, 20.0)
        shape(ShapeType.plant, bed, 68.0, 68.0, 68.5, 68.0)
        val editor = CybeLorEditor()
        assertFalse(editor.canResize(bed, 1))
        assertEquals(4, bed.points.size)
        bed.shapes = emptyList()
        assertTrue(editor.canResize(bed, 1))
        assertFalse(editor.canResize(bed, 0))
        assertEquals(listOf(PointD(50.0, 50.0), PointD(70.0, 70.0), PointD(50.0, 70.0)).toString(), bed.points.toString())
    }

    @Test
    fun theScalerFitsTheShapeToTheViewAndMapsBothWays() {
        // A 30 m by 10 m bed near London, in a view 300 by 600 pixels.
        val origin = VectorF(-13360f, 6710200f)
        val bed = square(ShapeType.boundary, null, -13360.0, 6710200.0, 10.0).points
            .map { PointD(it.x + (it.x + 13360) * 2, it.y) }
        val scaler = RealScaler(null, null).apply {
            translation = origin
            viewBounds = RectF(0f, 0f, 300f, 600f)
            lastViewBounds = AreaRectD(bed, VectorD(-origin.dx.toDouble(), -origin.dy.toDouble()))
            orientation = Scaler.MapOrientation.north
            fitToView()
        }
        // North up, the long side across the width; the bed's middle in the view's middle.
        assertEquals(10f, scaler.scale, 1e-3f)
        assertEquals(0f, scaler.rotation, 1e-3f)
        val middle = scaler.toScreenPoint(150f, 300f)
        assertEquals(-13345f, middle.x, 0.01f)
        assertEquals(6710205f, middle.y, 0.5f)
        val north = floatArrayOf(15f, 10f).also { scaler.totalMatrix.mapPoints(it) }
        assertEquals(250f, north[1], 0.01f)
        // Zooming about a point keeps that point under the finger.
        val under = scaler.toScreenPoint(60f, 400f)
        scaler.zoomAbout(2f, PointF(60f, 400f))
        assertEquals(20f, scaler.scale, 1e-3f)
        assertEquals(under.x, scaler.toScreenPoint(60f, 400f).x, 0.01f)
        // Best fit turns the long side along the view's long side.
        scaler.orientation = Scaler.MapOrientation.bestFit
        scaler.userMatrix.reset()
        scaler.fitToView()
        assertEquals(20f, scaler.scale, 1e-3f)
        assertEquals(90f, Math.abs(scaler.rotation), 1e-3f)
    }

    @Test
    fun aTapSelectsTheDeepestShapeUnderItAndAPanKeepsATappedSelection() {
        val garden = square(ShapeType.boundary, null, 0.0, 0.0, 100.0)
        val area = square(ShapeType.area, garden, 10.0, 10.0, 40.0)
        val plant = shape(ShapeType.plant, area, 20.0, 20.0, 22.0, 20.0)
        square(ShapeType.area, garden, 60.0, 60.0, 30.0).status = Status.deleted
        val holder = HolderUtil.OptionalDocumentHolder<Shape>().apply { value = garden }
        val selector = RealSelector(holder, null, null, 50.0, null, HolderUtil.BooleanHolder())
        fun tapped(x: Float, y: Float, force: Boolean = true) = selector.selectAt(PointF(x, y), force).let { selector.selection.shape }
        assertSame(plant, tapped(21.5f, 21f))
        assertSame(area, tapped(23f, 23f))
        assertSame(garden, tapped(70f, 70f))
        assertEquals(null, tapped(150f, 50f))
        assertTrue(selector.selection is Selection.None)
        // A pan reselects at the view's centre only until a tap chose a shape.
        assertSame(garden, tapped(70f, 70f, false))
        assertSame(area, tapped(40f, 40f))
        assertSame(area, tapped(70f, 70f, false))
    }
}
