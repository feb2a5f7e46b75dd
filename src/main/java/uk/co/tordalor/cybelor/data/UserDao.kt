package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.SessionStart
import uk.co.tordalor.cybelor.model.User

@Dao
interface UserDao : DocumentDao<User> {
  /**
   * Inserts the user unless a stored copy is at least as recent
   */
  suspend fun insertIfMissing(user: User)

  @Query("UPDATE user SET lastSessionStart=:sessionStart, pushStatus=:pushStatus WHERE uid = :uid")
  suspend fun updateSessionStart(sessionStart: SessionStart?, pushStatus: PushStatus, uid: String?)

  @Query("UPDATE user SET subscriptions=:subscriptions WHERE uid = :uid")
  suspend fun updateSubscriptions(subscriptions: Map<String, Any>?, uid: String?)

  /**
   * One transaction covers the whole list. A stored user is replaced only by a newer one.
   */
  @Transaction
  suspend fun insertAllIfNewer(users: List<User>) {
    users.forEach {
      insertIfMissing(it)
    }
  }

  @Query("SELECT * FROM user WHERE uid = :uid")
  fun observeUserByUid(uid: String?): Flow<User?>
}
