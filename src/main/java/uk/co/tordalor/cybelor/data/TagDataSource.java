/*
 * Declares tag storage on top of ImageDataSource: tags are observed singly or by parent within a
 * garden, created under a parent, and updated together with their images, optionally as a draft.
 */
package uk.co.tordalor.cybelor.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.model.Tag;

/** Data source for tags */
public interface TagDataSource extends ImageDataSource {

    Flow<Tag> observeTag(String uid);

    Flow<List<Tag>> observeTagsByParent(String parentUid, String gardenUid);

    String createNewTag(String parentUid, String gardenUid);

    void updateTag(String uid, Tag tag, List<Image> images, boolean saveDraft);
}
