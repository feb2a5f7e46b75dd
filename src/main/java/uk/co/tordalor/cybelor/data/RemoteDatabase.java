package uk.co.tordalor.cybelor.data;

import kotlin.coroutines.Continuation;

import uk.co.tordalor.cybelor.model.Document;

/**
 * The remote copy of the documents. Listeners write remote changes to the local database.
 */
public interface RemoteDatabase {

    /**
     * Listens to the documents of this model type in the garden.
     */
    void beginListeningForGarden(Class<? extends Document> modelClass, String gardenUid);

    /**
     * Listens to the documents of this model type whose parent is parentUid.
     */
    void beginListeningForParent(String parentUid, String gardenUid, Class<? extends Document> modelClass);

    /**
     * Listens to the one document of this model type with this uid.
     */
    void beginListeningForUid(Class<? extends Document> modelClass, String uid);

    /**
     * Listens to open gardens, the gardens the user owns, edits or reads, and the user's own document.
     */
    void beginListeningForSharedChanges(String userUid);

    /**
     * Removes every listener begun above.
     */
    void removeListeners();

    /**
     * Writes the document to the remote database (a suspend function: the continuation is last).
     */
    Object setDoc(Document document, Continuation<? super RemoteResult> continuation);

    /**
     * Fetches once the documents of this model type whose parent is parentUid into the local database.
     */
    void getDocsFor(String parentUid, String gardenUid, Class<? extends Document> modelClass);

}
