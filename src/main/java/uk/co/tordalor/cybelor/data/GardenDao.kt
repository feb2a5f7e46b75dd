package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.model.Garden

@Dao
interface GardenDao : DocumentDao<Garden> {
    /**
     * Inserts the garden unless a stored copy is at least as recent
     */
    suspend fun insertIfNotExists(garden: Garden)

    /**
     * One transaction, so the whole batch of inserts commits together.
     */
    @Transaction
    suspend fun insertAllIfNewer(items: List<Garden>) {
        for (item in items) {
            insertIfNotExists(item)
        }
    }

    @Query("SELECT * FROM garden WHERE status != 2 ORDER BY name")
    fun observeAllGardens(): Flow<List<Garden>>

    @Query("SELECT * FROM garden WHERE uid = :uid AND status != 2")
    fun observeGarden(uid: String?): Flow<Garden?>

    /**
     * Owners are stored as a JSON object keyed by user uid, so the uid is matched as a quoted key.
     */
    @Query("SELECT * FROM garden WHERE owners LIKE '%\"' || :uid || '\":%' AND status != 2 ORDER BY name")
    fun observeGardensByOwner(uid: String?): Flow<List<Garden>>

    /**
     * Uids of the gardens the user owns or edits.
     */
    @Query("SELECT uid FROM garden WHERE (owners LIKE '%\"' || :uid || '\":%' OR editors LIKE '%\"' || :uid || '\":%') AND status != 2")
    fun observeGardenUidsForUser(uid: String?): Flow<List<String>>
}
