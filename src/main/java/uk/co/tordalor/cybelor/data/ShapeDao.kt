/*
 * Room DAO for shape rows. It adds a batch insert that runs the single-row insert for each shape
 * inside one transaction, and a transactional read-compare-write that copies name, image and
 * optional plant size from a shape's content. The observe queries leave out rows whose status is
 * 2.
 */
package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Shape
import java.util.Date

@Dao
interface ShapeDao : GardenContentDao<Shape> {
    /**
     * Inserts the shape unless a stored copy is at least as recent
     */
    suspend fun insertShapeIfAbsent(shape: Shape)

    /**
     * Returns null when no row matches, which updateFromShapeContentIfChanged turns into NoRecord.
     */
    @Query("SELECT * FROM shape WHERE uid = :uid")
    suspend fun getShapeByUid(uid: String?): Shape?

    @Transaction
    suspend fun insertAllIfNewer(list: List<Shape>) = list.forEach { insertShapeIfAbsent(it) }

    /**
     * A null plantSize is neither compared nor applied. For example, with the same image and name
     * and a null size, the result is NotNeeded and nothing is written. Because the read and the
     * write share one transaction, no other write can slip in between them.
     */
    @Transaction
    suspend fun updateFromShapeContentIfChanged(
        uid: String?,
        imageUid: String?,
        name: String?,
        plantSize: Int? = null,
        timestamp: Date,
        pushStatus: PushStatus
    ): DaoUpdateResult {
        val shape = getShapeByUid(uid) ?: return DaoUpdateResult.NoRecord

        val shouldUpdate = shape.run {
            this.imageUid != imageUid || this.name != name ||
                    (plantSize != null && this.getPlantSize() != plantSize)
        }

        if (!shouldUpdate) return DaoUpdateResult.NotNeeded

        return shape.apply {
            this.imageUid = imageUid
            this.name = name
            // Resizing goes through the shape's resize method rather than a plain field write.
            plantSize?.let { resize_plant(it) }
            clientTimestamp = timestamp
            this.pushStatus = pushStatus
        }.run {
            updateDocument(this)
            DaoUpdateResult.Success
        }
    }

    /**
     * Room re-emits this list whenever the shape table changes.
     */
    @Query("SELECT * FROM shape WHERE gardenUid = :gardenUid AND status != 2")
    fun observeShapesByGarden(gardenUid: String?): Flow<List<Shape>>

    @Query("SELECT * FROM shape WHERE uid = :uid AND status != 2")
    fun observeShape(uid: String?): Flow<Shape?>
}
