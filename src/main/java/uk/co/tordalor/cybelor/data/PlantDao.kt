/*
 * Room data-access interface for plant rows, with queries that Room generates and default methods
 * that build on them. Most reads and the shape update skip rows whose status is 2.
 * updateFromShapeIfChanged runs three steps inside one transaction: it counts live rows, compares
 * the stored shape and status, and writes only when they differ.
 */
package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Status
import java.util.Date

@Dao
interface PlantDao : ShapeContentDao<Plant> {
    /**
     * Inserts the plant unless a stored copy is at least as recent
     */
    suspend fun insertIfNewer(plant: Plant)

    /**
     * Copies an area's new name onto the plants inside it. Plants already holding that name keep
     * their timestamp and push status.
     */
    @Query("UPDATE plant SET parentName=:parentName, clientTimestamp=:timestamp, pushStatus=:pushStatus WHERE parentUid = :parentUid AND (parentName IS NOT :parentName)")
    suspend fun updateAreaName(parentName: String?, timestamp: Date?, pushStatus: PushStatus, parentUid: String?)

    /**
     * Emits null while no row with this uid has a status other than 2.
     */
    @Query("SELECT * FROM plant WHERE uid = :uid AND status != 2")
    fun plantsByUid(uid: String): Flow<Plant?>

    /**
     * A result of 0 covers both a missing uid and a row whose status is 2.
     */
    @Query("SELECT COUNT(uid) FROM plant WHERE uid = :uid AND status != 2")
    fun recordCount(uid: String): Int

    @Transaction
    suspend fun insertAllIfNewer(plants: List<Plant>) {
        // Each plant goes through its own insertIfNewer check, and the transaction commits the
        // whole batch at once.
        plants.forEach { insertIfNewer(it) }
    }

    @Query("""
        UPDATE plant
        SET width = :shape,
            clientTimestamp = :updated,
            status = :status,
            pushStatus = :pushStatus
        WHERE uid = :uid
          AND status != 2""")
    /**
     * The shape value is stored in the width column. The return value is the number of rows
     * changed, which is 0 when the uid is missing or its status is 2.
     */
    fun updateFromShape(
        uid: String,
        shape: Int,
        updated: Date,
        status: uk.co.tordalor.cybelor.model.Status,
        pushStatus: PushStatus,
    ): Int

    // 1 if the latest revision of the plant already has this shape and status, else 0
    suspend fun itemsMatchingShape(
        uid: String,
        shape: Int,
        status: uk.co.tordalor.cybelor.model.Status,
    ): Int = plantsByUid(uid).first()?.let {
            // For example, a stored width of 3 with status normal, checked against shape 3 and
            // status normal, gives 1.
            return@let if (it.width == shape && it.status == status) 1 else 0
        } ?: 0


    @Transaction
    suspend fun updateFromShapeIfChanged(
        uid: String,
        shape: Int,
        updated: Date,
        status: uk.co.tordalor.cybelor.model.Status,
        pushStatus: PushStatus,
    ): DaoUpdateResult {

        if (recordCount(uid = uid) == 0) {
            return DaoUpdateResult.NoRecord
        }

        // Skipping the write keeps clientTimestamp and pushStatus unchanged when the shape and
        // status are already stored.
        if (itemsMatchingShape(uid, shape, status) > 0) {
            return DaoUpdateResult.NotNeeded
        }

        updateFromShape(uid, shape, updated, status, pushStatus)
        return DaoUpdateResult.Success
    }

    /**
     * In SQL, comparing with a null gardenUid is never true, so a null argument gives an empty
     * list.
     */
    @Query("SELECT * FROM plant WHERE gardenUid = :gardenUid AND status != 2")
    fun observePlantsByGarden(gardenUid: String?): Flow<List<Plant>>

    @Query("SELECT * FROM plant WHERE parentUid = :parentUid AND status != 2")
    fun observePlantsByParent(parentUid: String?): Flow<List<Plant>>

    /**
     * Counts the normal plants that have a name in any of the gardens.
     */
    @Query("SELECT COUNT(uid) FROM plant WHERE gardenUid IN (:gardenUids) AND name IS NOT NULL AND name != '' AND status = :status")
    fun getNamedPlantCount(gardenUids: List<String?>, status: Int = Status.normal.value): Flow<Int>

    /**
     * A null uid returns null without running a query; otherwise it takes the first emission of
     * the flow.
     */
    override suspend fun findByUid(uid: String?): Plant? = uid?.let { plantsByUid(it).first() }
}
