/*
 * Room access to stored timeline events: conditional batch inserts plus observable queries by
 * garden, parent or uid, each sorted newest date first and leaving out rows whose status is 2.
 */
package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.model.TimelineEvent

@Dao
interface TimelineEventDao : GardenContentDao<TimelineEvent> {
  /**
   * Inserts the event unless a stored copy is at least as recent
   */
  suspend fun insertIfAbsent(timelineEvent: TimelineEvent)

  /**
   * Wrapping every insertIfAbsent call in one transaction means a failure part-way through the
   * list rolls back the whole batch.
   */
  @Transaction
  suspend fun insertAllIfNewer(timelineEvents: List<TimelineEvent>) {
    timelineEvents.forEach {
      insertIfAbsent(it)
    }
  }

  @Query("SELECT * FROM timelineevent WHERE gardenUid = :gardenUid AND status != 2 ORDER BY date DESC")
  fun observeTimelineEventByGarden(gardenUid: String?): Flow<List<TimelineEvent>>

  @Query("SELECT * FROM timelineevent WHERE parentUid = :parentUid AND status != 2 ORDER BY date DESC")
  fun observeTimelineEventsByParent(parentUid: String?): Flow<List<TimelineEvent>>

  @Query("SELECT * FROM timelineevent WHERE uid = :uid AND status != 2")
  fun observeTimelineEvent(uid: String?): Flow<TimelineEvent?>
}
