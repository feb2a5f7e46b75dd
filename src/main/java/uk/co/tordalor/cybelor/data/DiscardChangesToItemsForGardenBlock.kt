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

    // Only these six model classes map to a DAO, and any other class throws
    // IllegalArgumentException. Each DAO must also be a GardenContentDao, or the cast throws.
    val dao = when (modelClass) {
        Image::class.java -> localDatabase.getImageDao()
        Plant::class.java -> localDatabase.getPlantDao()
        Area::class.java -> localDatabase.getAreaDao()
        Shape::class.java -> localDatabase.getShapeDao()
        Tag::class.java -> localDatabase.getTagDao()
        TimelineEvent::class.java -> localDatabase.getTimelineEventDao()
        else -> throw IllegalArgumentException("No Model registered for $modelClass")
    } as GardenContentDao<*>

    // Filters this garden's content by the draft status value.
    dao.fetchContent(gardenId, Status.draft.value)
}
