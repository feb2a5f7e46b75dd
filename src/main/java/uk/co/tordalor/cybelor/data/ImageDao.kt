package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Status
import java.util.Date

/**
 * Data Access Object for working with images in the local cache
 */
@Dao
interface ImageDao : GardenContentDao<Image> {
    /**
     * Inserts the image unless a stored copy is at least as recent
     */
    suspend fun insertIfAbsent(image: Image)

    /**
     * Gives every image of the parent the same status, timestamp and push status.
     */
    @Query("UPDATE image SET status=:status, clientTimestamp=:timestamp, pushStatus=:pushStatus WHERE parentUid = :parentUid")
    suspend fun deleteOrphanedImages(parentUid: String?, timestamp: Date?, pushStatus: PushStatus, status: Status)

    /**
     * Fills in the draft status value so callers pass only the uid.
     */
    @Transaction
    suspend fun findDrafts(uid: String?): List<Image> =
        findDrafts(uid, Status.draft.value)

    /**
     * Oldest drafts come first.
     */
    @Query("SELECT * FROM image where uid = :docUid AND status = :status ORDER by clientTimestamp ASC ")
    suspend fun findDrafts(docUid: String?, status: Int): List<Image>

    @Transaction
    suspend fun insertAllIfNewer(items: List<Image>) {
        for (item in items) {
            insertIfAbsent(item)
        }
    }

    @Query("SELECT * FROM image WHERE parentUid = :parentUid ORDER BY clientTimestamp")
    fun getImagesByParentUid(parentUid: String?): Flow<List<Image>>

    /**
     * The parent's images still to push, oldest clientTimestamp first.
     */
    @Query("SELECT * FROM image WHERE parentUid = :parentUid AND pushStatus != 0 AND status != 5 ORDER BY clientTimestamp")
    suspend fun getAllDocuments(parentUid: String?): List<Image>

    @Query("DELETE FROM image WHERE parentUid = :parentUid AND status = :status")
    suspend fun deleteByParentUid(parentUid: String?, status: Int)

    /**
     * Deletes the parent's draft images.
     */
    suspend fun deleteDraftsByParent(parentUid: String?) = deleteByParentUid(parentUid, Status.draft.value)
}
