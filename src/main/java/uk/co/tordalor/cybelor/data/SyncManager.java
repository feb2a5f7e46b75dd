package uk.co.tordalor.cybelor.data;

import cd.ParamChecks;

import uk.co.tordalor.cybelor.model.Document;

/**
 * Syncs local data with the remote data base
 */
public interface SyncManager {

	/**
	 * QueueItem syncs contains the UID of the pending sync and the source
	 */
	final class QueueItem<T extends Document> {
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
			ParamChecks.checkNotNullParameter(uid, "uid");
			ParamChecks.checkNotNullParameter(model, "model");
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
				if (!ParamChecks.areEqual(uid, item.uid)) {
					return false;
				}
				if (!ParamChecks.areEqual(model, item.model)) {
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
