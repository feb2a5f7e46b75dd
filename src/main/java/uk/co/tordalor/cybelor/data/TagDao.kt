/*
 * Room DAO for tag rows, with a batch insert that runs the single-row insert for each tag inside
 * one transaction, and observe queries that leave out rows whose status is 2.
 */
package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.model.Tag

@Dao
interface TagDao : GardenContentDao<Tag> {
    /**
     * Inserts the tag unless a stored copy is at least as recent
     */
    suspend fun insertIfNotNewer(tag: Tag)

    /**
     * Inside the transaction, an exception from one insert rolls back the whole batch.
     */
    @Transaction
    suspend fun insertAllIfNewer(list: List<Tag>) = list.forEach { insertIfNotNewer(it) }

    @Query("SELECT * FROM tag WHERE uid = :uid AND status != 2")
    fun observeTag(uid: String?): Flow<Tag?>

    @Query("SELECT * FROM tag WHERE parentUid = :parentUid AND status != 2")
    fun observeTagsByParent(parentUid: String?): Flow<List<Tag>>
}
