/*
 * Plant screen access: reads come back as Flows filtered by parent uid and garden uid, edits and
 * deletions are void calls with no completion result, and creation returns the new uid at once.
 */
package uk.co.tordalor.cybelor.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.ShapeContent;
import uk.co.tordalor.cybelor.model.Tag;
import uk.co.tordalor.cybelor.model.TimelineEvent;

/**
 * A plant, its tags and its events, on top of ImageDataSource.
 */
public interface PlantDataSource extends ImageDataSource {

    Flow<List<Tag>> observeTagsByParent(String parentUid, String gardenUid);

    Flow<List<TimelineEvent>> observeTimelineEventsByParent(String parentUid, String gardenUid);

    /**
     * Returns the uid of the new plant; the parent's kind is passed as a plain string.
     */
    String createNewPlant(String parentUid, String parentType, String gardenUid);

    void updateShapeContent(String shapeUid, ShapeContent content, List<Image> images, Class<? extends Document> cls);

    void discardChangesToShapeContent(ShapeContent content);

    void deleteShapeAndContent(Class<? extends Document> cls, String uid);
}
