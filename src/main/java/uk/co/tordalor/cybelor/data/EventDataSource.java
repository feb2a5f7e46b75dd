/*
 * Declares observing one timeline event as a Flow and creating an event under a parent, alongside
 * inherited image access.
 */
package uk.co.tordalor.cybelor.data;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.TimelineEvent;

/**
 * A timeline event, on top of ImageDataSource.
 */
public interface EventDataSource extends ImageDataSource {

    Flow<TimelineEvent> observeTimelineEvent(String eventUid);

    String createNewEventFor(String parentUid, String gardenUid, ParentType parentType, String name);
}
