package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.User

suspend fun Repository.createNewUser(user: User) {
    // Marked pushed at its clientTimestamp before the insert and sync enqueue.
    markPushed(user, user.clientTimestamp, true)
    localDatabase.getUserDao().insertIfMissing(user)
    syncManager.enqueueDocuments()
}
