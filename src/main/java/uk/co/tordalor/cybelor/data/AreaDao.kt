package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Status
import java.util.Date

/**
 * Data Access Object for working with areas in the local cache
 */
@Dao
interface AreaDao : ShapeContentDao<Area> {
    @Query("SELECT * FROM area WHERE uid = :uid AND status != 2")
    fun observeDocument(uid: String?): Flow<Area?>

    /**
     * Inserts the area unless a stored copy is at least as recent
     */
    suspend fun insertAreaIfAbsent(area: Area)

    /**
     * Returns 1 if the first area with the given uid has the given status, otherwise 0
     */
    suspend fun itemsMatchingShape(uid: String?, status: Status): Int =
        observeDocument(uid).firstOrNull()
            .takeIf{ it?.status == status }
            .let { if(it != null) 1 else 0 }

    /**
     * Counts the areas with the given uid whose status is not 2
     */
    @Query("SELECT COUNT(uid) FROM area WHERE uid = :uid AND status != 2")
    fun itemsMatchingShapeNotDeleted(uid: String?): Int

    @Query("UPDATE area SET clientTimestamp = :changedAt, status = :status, pushStatus = :pushStatus WHERE uid = :uid AND status != 2")
    fun updateTimestampStatus(
        uid: String?,
        changedAt: Date?,
        status: Status,
        pushStatus: PushStatus
    ): Int

    /**
     * Runs the checks and the update in one transaction, so the status cannot change between them.
     */
    @Transaction
    suspend fun updateFromShapeIfChanged(uid: String?, changedAt: Date, status: Status, pushStatus: PushStatus): DaoUpdateResult {
        // Rows with status 2 count as absent here, which matches the update's filter.
        if (itemsMatchingShapeNotDeleted(uid) == 0) {
            return DaoUpdateResult.NoRecord
        } else if (itemsMatchingShape(uid, status ) > 0) {
            // The area already has the requested status, so its timestamp is left untouched.
            return DaoUpdateResult.NotNeeded
        } else {
            updateTimestampStatus(uid, changedAt, status, pushStatus)
        }

        // Success is returned whatever row count the update reports.
        return DaoUpdateResult.Success
    }

    @Transaction
    suspend fun insertAllIfNewer(items: List<Area>) {
        for (item in items) {
            insertAreaIfAbsent(item)
        }
    }

    @Query("SELECT * FROM area WHERE gardenUid = :gardenUid AND status != 2")
    fun observeAreasByGarden(gardenUid: String?): Flow<List<Area>>

    override suspend fun findByUid(uid: String?): Area? = observeDocument(uid).firstOrNull()
}
