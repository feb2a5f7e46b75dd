package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Status

/**
 * Data Access Object for working with images in the local cache
 */
@Dao
interface ImageDao : GardenContentDao<Image> {
    /**
     * Fills in the draft status value so callers pass only the uid.
     */
    @Transaction
    suspend fun findDrafts(uid: String?): List<Image> =
        findDrafts(uid, Status.draft.value)

    /**
     * Oldest drafts come first.
     */
    @Query("SELECT * FROM image where uid = :docUid AND status = :status ORDER by timestamp ASC ")
    suspend fun findDrafts(docUid: String?, status: Int): List<Image>

    @Transaction
    suspend fun insertAllIfNewer(items: List<Image>) {
        for (item in items) {
            insertIfAbsent(item)
        }
    }
}
