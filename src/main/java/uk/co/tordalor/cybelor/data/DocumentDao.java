package uk.co.tordalor.cybelor.data;

import fd.f_2;

import java.util.ArrayList;
import java.util.Date;

import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.PushStatus;
import uk.co.tordalor.cybelor.model.Status;

/**
 * Each call takes a continuation and returns Object. updatePushStatus takes it third, before
 * pushStatus and status.
 */
public interface DocumentDao<T> {

    Object insertDocument(Object document, f_2 continuation);

    Object insertDocuments(ArrayList documents, f_2 continuation);

    Object getAllDocuments(f_2 continuation);

    Object getDrafts(String uid, f_2 continuation);

    Object getDocumentsByStatus(String uid, int status, f_2 continuation);

    Object getDocumentsSince(String uid, Date lastSyncDate, f_2 continuation);

    Object updateDocument(Document document, f_2 continuation);

    Object updatePushStatus(String remoteId, Date updated, f_2 continuation, PushStatus pushStatus, Status status);

    abstract class DefaultImpls {
        /**
         * Drafts are the documents for uid whose status equals the value of Status.draft.
         */
        public static Object getDrafts(DocumentDao dao, String uid, f_2 continuation) {
            return dao.getDocumentsByStatus(uid, Status.draft.getValue(), continuation);
        }
    }
}
