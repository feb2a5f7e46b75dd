/*
 * Writes a user's session start through the user DAO, flagged with PushStatus.push, then enqueues
 * sync.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.SessionStart

internal suspend fun Repository.updateSessionStart(userUid: String, sessionStart: SessionStart) {
    val userDao = this.localDatabase.userDao()
    userDao.updateSessionStart(sessionStart, PushStatus.push, userUid)

    syncManager.enqueueDocuments()
}
