/*
 * Refreshes a list of documents in place from a second list, so that a newer or equally recent
 * copy with the same uid takes each slot, while documents with no such copy keep their place
 * unchanged.
 */
package uk.co.tordalor.cybelor.utils.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uk.co.tordalor.cybelor.model.Document;

public abstract class DocumentUtilKt 
{
    // Replaces each document with the first entry of other that has the same uid and a timestamp not older than it.
    public static final void mergeDocuments(ArrayList documents, List other) {
        Intrinsics.checkNotNullParameter(other, "other");

        int n = documents.size();
        int i = 0;
        while (i < n) {
            int index = i++;
            // The other list is scanned again from its start for every slot, so the earliest entry
            // that qualifies wins. For example, a slot at timestamp 5 with other holding the same
            // uid at 3, 7 and 9 takes the 7 entry.
            Iterator iterator = other.iterator();
            Object match = null;

            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                Object element = iterator.next();
                Document candidate = (Document)element;
                // A compareTo result of 0 also counts, so a copy with an equal timestamp replaces
                // the current one.
                if (Intrinsics.areEqual(candidate.getUid(), ((Document)documents.get(index)).getUid()) && candidate.getClientTimestamp().compareTo(((Document)documents.get(index)).getClientTimestamp()) >= 0) {
                    match = element;
                    break;
                }
            }
            Document document = (Document)match;
            if (document == null) {
                document = (Document)documents.get(index);
            }

            documents.set(index, document);
        }
    }
}
