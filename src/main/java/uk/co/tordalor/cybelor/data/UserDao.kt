package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import uk.co.tordalor.cybelor.model.User

@Dao
internal interface UserDao : DocumentDao<User> {
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  suspend fun insertIfMissing(user: User)

  /**
   * One transaction covers the whole list. Users already stored are left unchanged.
   */
  @Transaction
  suspend fun insertAllIfNewer(users: List<User>) {
    users.forEach {
      insertIfMissing(it)
    }
  }
}
