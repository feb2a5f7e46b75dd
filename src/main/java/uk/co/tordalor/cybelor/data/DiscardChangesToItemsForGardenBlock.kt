/*
 * Deletes the draft rows of one model type that belong to a garden.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TimelineEvent

internal suspend fun Repository.discardChangesToItemsForGardenBlock(
    modelClass: Class<*>,
    gardenId: String
) {
    // Get the dao for the model
    val localDatabase = localDatabase

    // Only these six classes map to a dao. Any other class throws IllegalArgumentException before
    // anything is deleted. Casting the result to GardenContentDao lets one deleteByGardenUid call
    // serve all six.
    val dao = when (modelClass) {
        Image::class.java -> localDatabase.imageDao()
        Plant::class.java -> localDatabase.plantDao()
        Area::class.java -> localDatabase.areaDao()
        Shape::class.java -> localDatabase.shapeDao()
        Tag::class.java -> localDatabase.tagDao()
        TimelineEvent::class.java -> localDatabase.timelineEventDao()
        else -> throw IllegalArgumentException("No Model registered for $modelClass")
    } as GardenContentDao<*>

    // The garden id and the draft status value are the only filters passed.
    dao.deleteByGardenUid(gardenId, Status.draft.value)
}
