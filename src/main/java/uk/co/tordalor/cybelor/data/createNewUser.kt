/*
 * Prepares a user for saving, inserts it if missing, then asks syncManager to enqueue documents.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.User

suspend fun Repository.createNewUser(user: User) {
    prepareForSave(user, user.clientTimestamp, true)
    localDatabase.userDao().insertIfMissing(user)
    syncManager.enqueueDocuments()
}
