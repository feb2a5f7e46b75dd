/*
 * Room access to the ImageFile rows. uploadStatus only moves forward through guarded updates:
 * markQueued changes 0 to 1, and markUploaded changes 1 to 2. Rows at 1 are listed by
 * getWaitingUploadUids.
 */
package uk.co.tordalor.cybelor.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.co.tordalor.cybelor.model.ImageFile

/**
 * Data Access Object for the upload state of each image file
 */
@Dao
interface ImageFileDao {
    /**
     * A conflicting row is replaced whole, including its uploadStatus.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(imageFile: ImageFile)

    @Query("DELETE FROM imagefile WHERE uid = :uid")
    suspend fun delete(uid: String?)

    /**
     * The status guard makes this a no-op for rows that were never queued.
     */
    @Query("UPDATE imagefile SET uploadStatus=2 WHERE uid = :uid AND uploadStatus = 1")
    suspend fun markUploaded(uid: String?)

    @Query("UPDATE imagefile SET uploadStatus=1 WHERE uid = :uid AND uploadStatus = 0")
    suspend fun markQueued(uid: String?)

    @Query("SELECT * FROM imagefile WHERE uid = :uid")
    suspend fun getImageFile(uid: String?): ImageFile?

    @Query("SELECT uid FROM imagefile WHERE uploadStatus = 1")
    suspend fun getWaitingUploadUids(): List<String>
}
