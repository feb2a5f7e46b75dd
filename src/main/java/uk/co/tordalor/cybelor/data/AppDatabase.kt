package uk.co.tordalor.cybelor.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Document
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.model.User
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import java.util.Date

/**
 * The Room database. AppDatabase_Impl holds the schema and builds the DAOs; Room finds it by name.
 */
abstract class AppDatabase : RoomDatabase(), LocalDatabase {

    abstract override fun gardenDao(): GardenDao

    abstract override fun imageDao(): ImageDao

    abstract override fun plantDao(): PlantDao

    abstract override fun areaDao(): AreaDao

    abstract override fun shapeDao(): ShapeDao

    abstract override fun timelineEventDao(): TimelineEventDao

    abstract override fun tagDao(): TagDao

    abstract override fun userDao(): UserDao

    abstract override fun imageFileDao(): ImageFileDao

    @Suppress("UNCHECKED_CAST")
    override fun getDocumentDao(modelClass: Class<*>): DocumentDao<Document> = when (modelClass) {
        Garden::class.java -> gardenDao()
        Image::class.java -> imageDao()
        Plant::class.java -> plantDao()
        Area::class.java -> areaDao()
        Shape::class.java -> shapeDao()
        TimelineEvent::class.java -> timelineEventDao()
        Tag::class.java -> tagDao()
        User::class.java -> userDao()
        else -> throw IllegalArgumentException("No Model registered for $modelClass")
    } as DocumentDao<Document>

    @Suppress("UNCHECKED_CAST")
    override fun getShapeContentDao(modelClass: Class<*>): ShapeContentDao<Document> = when (modelClass) {
        Plant::class.java -> plantDao()
        Area::class.java -> areaDao()
        else -> throw IllegalArgumentException("No shape content registered for $modelClass")
    } as ShapeContentDao<Document>

    override suspend fun update(cls: Class<*>, document: Document) {
        getDocumentDao(cls).updateDocument(document)
    }

    /**
     * Removes the stored row of this document, matched on its uid and its current status.
     */
    override suspend fun delete(document: Document) {
        getDocumentDao(document.javaClass).deleteByUid(document.uid, document.status.value)
    }

    /**
     * A draft was never pushed, so it is removed; any other row is marked deleted and queued for
     * push.
     */
    override suspend fun markDeleted(cls: Class<*>, uid: String, timestamp: Date) {
        with(getDocumentDao(cls)) {
            deleteDrafts(uid)
            updatePushStatus(uid, timestamp, PushStatus.push, Status.deleted)
        }
    }

    /**
     * Deletes the drafts of one garden's content of the given class.
     */
    override suspend fun discardDrafts(cls: Class<*>, gardenUid: String) {
        (getDocumentDao(cls) as GardenContentDao<*>).deleteByGardenUid(gardenUid, Status.draft.value)
    }

    companion object {
        private const val databaseName = "cybelor.db"

        /**
         * Set once by AppContainer, which builds the database under a lock.
         */
        @Volatile
        var instance: AppDatabase? = null

        /**
         * Converters needs the logger, so it is handed to Room rather than created by it.
         */
        fun buildDatabase(context: Context, logger: CrashlyticsLogger): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, databaseName)
                .addTypeConverter(Converters(logger))
                .build()
    }
}
