/*
 * Passes the user's subscription map to the user DAO without enqueueing sync.
 */
package uk.co.tordalor.cybelor.data

internal suspend fun Repository.updateSubscriptions(userUid: String, subscriptions: Map<String, Any>) {
    val userDao = this.localDatabase.userDao()
    userDao.updateSubscriptions(subscriptions, userUid)
}
