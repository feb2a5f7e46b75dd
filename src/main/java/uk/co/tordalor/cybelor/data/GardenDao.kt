package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Transaction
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
}
