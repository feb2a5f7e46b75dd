package uk.co.tordalor.cybelor.data;

import android.net.Uri;

import java.util.List;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Image;
import uk.co.tordalor.cybelor.utils.image.ImageHelper;

/**
 * What every item with images offers: adding an image, saving, deleting and discarding the item.
 */
public interface ImageDataSource {

    /**
     * Returns the new image's uid at once; the image is stored later.
     */
    String addImage(Uri uri, String parentUid, String gardenUid, ImageHelper.ImageType imageType);

    void updateItem(Document document, List<Image> images, Class<? extends Document> cls, boolean saveDraft);

    void deleteItem(Class<? extends Document> cls, String uid);

    void discardChangesToItem(Document item, boolean discardContent);
}
