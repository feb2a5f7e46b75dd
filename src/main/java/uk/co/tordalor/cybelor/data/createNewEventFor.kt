/*
 * Saves a timeline event through the timeline event DAO's updateDocument.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.TimelineEvent

suspend fun Repository.createNewEventFor(event: TimelineEvent) {
    localDatabase.timelineEventDao().updateDocument(event)
}
