package uk.co.tordalor.cybelor.data;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.model.Document;

/**
 * Syncs local data with the remote data base
 */
public interface SyncManager {

	/**
	 * Starts pushing: the documents still to push are queued, and the queue is followed while
	 * there is a connection.
	 */
	void startSync();

	void stopSync();

	/**
	 * Queues every document still to push.
	 */
	void enqueueDocuments();

	/**
	 * QueueItem syncs contains the UID of the pending sync and the source
	 */
	final class QueueItem {
		public final String uid;
		public final Class model;
		/**
		 * retryCount is mutable and takes no part in equals or hashCode, so an item keeps its
		 * identity in sets and maps while retries are counted.
		 */
		public int retryCount;

		/**
		 * Both uid and model are required. Two items are equal when both uid and model match.
		 */
		public QueueItem(String uid, Class model) {
			Intrinsics.checkNotNullParameter(uid, "uid");
			Intrinsics.checkNotNullParameter(model, "model");
			this.uid = uid;
			this.model = model;
			retryCount = 0;
		}

		@Override
		public final boolean equals(Object o) {
			QueueItem item;
			if (o instanceof QueueItem) {
				item = (QueueItem) o;
			} else {
				item = null;
			}
			if (item != null) {
				if (!Intrinsics.areEqual(uid, item.uid)) {
					return false;
				}
				if (!Intrinsics.areEqual(model, item.model)) {
					return false;
				}
				return true;
			}
			return false;
		}

		@Override
		public final int hashCode() {
			int i = uid.hashCode() * 31;
			return model.hashCode() + i;
		}
	}
}
