/*
 * Saves a garden timeline event with the same updateDocument call as createNewEventFor.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.TimelineEvent

suspend fun Repository.createNewEventForGarden(event: TimelineEvent) {
    localDatabase.timelineEventDao().updateDocument(event)
}
