/*
 * Saves a shape document, then creates a draft document and logs that adding has started; which
 * draft, if any, depends on the shape type.
 */
package uk.co.tordalor.cybelor.data

import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status

suspend fun Repository.addShape(shape: Shape, shapeType: ShapeType, gardenUid: String, parentShapeUid: String, plantProviderUid: String) {
    localDatabase.shapeDao().updateDocument(shape)

    // Boundary shapes end with the shape write. Area and plant drafts are both built from
    // shape.uid and one timestamp read from timeSource.
    when (shapeType) {
        ShapeType.boundary -> {
            // A boundary needs no further document
        }
        ShapeType.photoPoint -> {
            TODO()
        }
        ShapeType.building -> {
            TODO()
        }
        ShapeType.area -> {
            val now = timeSource.now()
            // The single now value fills two timestamp positions, and shape.uid is passed in two
            // positions.
            val area = Area(shape.uid, Status.draft, now, null, now, shape.uid, gardenUid, null, null, null, null, null, null, null, null)
            localDatabase.areaDao().insertAreaIfAbsent(area)
            logAddStarted(area)
        }
        ShapeType.plant -> {
            val now = timeSource.now()
            val plant = Plant.Companion.createDraft(shape.uid, now, parentShapeUid, plantProviderUid, gardenUid, true)
            // The plant write runs in a separate coroutine on scope, so logAddStarted and the
            // return can happen before the plant is saved.
            scope.launch {
                localDatabase.plantDao().updateDocument(plant)
            }
            logAddStarted(plant)
        }
    }
}
