package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import uk.co.tordalor.cybelor.model.TimelineEvent

@Dao
interface TimelineEventDao : GardenContentDao<TimelineEvent> {
  /**
   * Events whose key already exists are skipped, leaving the stored row unchanged.
   */
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insertIfAbsent(timelineEvent: TimelineEvent)

  /**
   * Runs the whole batch in one transaction, so rows are written together, not one commit each.
   */
  @Transaction
  suspend fun insertAllIfNewer(timelineEvents: List<TimelineEvent>) {
    timelineEvents.forEach {
      insertIfAbsent(it)
    }
  }
}
