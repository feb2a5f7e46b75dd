/*
 * Models a garden shape whose points are held in Web Mercator coordinates in memory and stored in
 * Firestore as GeoPoints. toMap converts points to latitude and longitude, and the map constructor
 * converts them back through WebMercator. equals and the copy constructor cover the same fields.
 * getPlantSize and resize_plant work only on plant shapes with exactly two points, where the
 * second point's offset from the first gives the plant's size.
 */
package uk.co.tordalor.cybelor.model

import android.graphics.Path
import kotlin.math.abs
import com.google.firebase.firestore.GeoPoint
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.type.PointDKt.copyPoints
import uk.co.tordalor.cybelor.utils.math.WebMercator
import kotlin.math.roundToInt

class Shape : GardenContent {
    /**
     * Keys for the fields this class adds to the map built by GardenContent.toMap.
     */
    enum class MapFields(val value: String) {
        shapeName("name"),
        shapeType("type"),
        points("points"),
        imageUid("image_uid")
    }

    var shapes: List<Shape> = listOf()
    var parentShape: Shape? = null

    var name: String? = null
    var imageUid: String? = null
    /**
     * Only the constructors assign the type, because the setter is private.
     */
    var type: ShapeType
        private set
    val points: List<PointD>

    var path: Path? = null

    constructor(
        uid: String,
        status: Status,
        clientTimestamp: java.util.Date,
        serverTimestamp: java.util.Date?,
        originalTimestamp: java.util.Date,
        parentUid: String,
        gardenUid: String,
        name: String?,
        imageUid: String?,
        type: ShapeType,
        points: List<PointD>
    ) : super(
        uid,
        status,
        clientTimestamp,
        serverTimestamp,
        originalTimestamp,
        parentUid,
        gardenUid
    ) {
        this.name = name
        this.imageUid = imageUid
        this.type = type
        this.points = points
    }

    override fun toMap(): Map<String, Any?> {
        // Points are stored as geographic coordinates; if any point fails to convert, no points are stored
        var array_of_dict: MutableList<GeoPoint>? = mutableListOf()
        points.forEach {
            // Once the list has been set to null, later points are still converted, but the
            // safe-call add does nothing, so the list stays null.
            var long = WebMercator.longitudeFromMercX(it.x)
            var lat = WebMercator.latitudeFromMercY(it.y)
            var geoPoint = if (lat != null && long != null) GeoPoint(lat, long) else null
            if (geoPoint == null) {
                array_of_dict = null
            } else {
                array_of_dict?.add(geoPoint)
            }
        }

        // Where a key appears in both maps, this map's value wins, because the right-hand side of
        // Kotlin's map plus takes precedence.
        return super.toMap() + mutableMapOf(
            MapFields.shapeName.value to name,
            MapFields.imageUid.value to imageUid,
            MapFields.shapeType.value to this.type.value,
            MapFields.points.value to array_of_dict
        )
    }

    /**
     * Parent fields are checked first; points must match in count and order, and each pair must
     * pass isApproximatelyEqual rather than exact equality.
     */
    override fun equals(o: Any?): Boolean {
        if (!super.equals(o)) {
            return false
        }
        return if (o is Shape) {
            if (name != o.name) return false
            if (imageUid != o.imageUid) return false
            if (type.value != o.type.value) return false
            if (points.size != o.points.size) return false
            points.forEachIndexed { index, point ->
                if (!point.isApproximatelyEqual(o.points[index])) return false
            }
            return true
        } else false
    }

    fun getPlantSize(): Int {
        return when (type) {
            ShapeType.boundary -> TODO("Should not be called for this shape type")
            // The distance between the two points is scaled by 10 * 2, passed to roundToInt, and that
            // result is multiplied by 10.
            ShapeType.plant -> if (points.size != 2) 100 else
                (points[0].distanceTo(points[1]) * 10 * 2).roundToInt() * 10

            ShapeType.photoPoint -> TODO("Should not be called for this shape type")
            ShapeType.building -> TODO("Should not be called for this shape type")
            ShapeType.area -> TODO("Should not be called for this shape type")
        }
    }

    /**
     * Mutates the second point in place so it has the first point's y and sits |size| / 200 to its
     * right; for example, size 100 gives an offset of 0.5. A plant without two points is left
     * unchanged.
     */
    fun resize_plant(size: Int) {
        when (type) {
            ShapeType.boundary -> TODO("Should not be called for this shape type")
            ShapeType.plant -> {
                if (points.size != 2) return
                points[1].y = points[0].y
                points[1].x = points[0].x + abs(size.toDouble() / 200)
            }

            ShapeType.photoPoint -> TODO("Should not be called for this shape type")
            ShapeType.building -> TODO("Should not be called for this shape type")
            ShapeType.area -> TODO("Should not be called for this shape type")
        }
    }

    constructor(uid: String, dict: Map<String, Any>) : super(uid, dict) {
        name = dict[MapFields.shapeName.value] as? String
        imageUid = dict[MapFields.imageUid.value] as? String
        // Throws if the stored type is missing, not a Long, or not known to fromValue, because of
        // the cast and the non-null assertion.
        type = ShapeType.Companion.fromValue(dict[MapFields.shapeType.value] as Long)!!
        var points: List<PointD>? = null
        var array_of_dict: List<GeoPoint>? =
            dict[MapFields.points.value] as List<GeoPoint>?
        if (array_of_dict != null) {
            var mutablePoints: MutableList<PointD>? = mutableListOf()
            // If any GeoPoint fails to convert, the loop stops and the shape gets an empty point
            // list; a missing points field also gives an empty list.
            for (geoPoint in array_of_dict) {
                var position = WebMercator.toMercator(geoPoint)
                if (position == null) {
                    mutablePoints = null
                    break
                } else {
                    mutablePoints?.add(position)
                }
            }
            if (mutablePoints != null) {
                points = mutablePoints.toList()
            }
        }
        if (points == null) {
            points = listOf()
        }
        this.points = points
    }


    constructor(other: Shape) : super(other) {
        name = other.name
        imageUid = other.imageUid
        type = other.type
        // Points are passed through copyPoints into a new list instead of sharing other.points.
        points = copyPoints(other.points).toList()
    }

}
