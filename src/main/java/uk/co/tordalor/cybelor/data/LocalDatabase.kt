package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Document
import java.util.Date

/**
 * The local store as the repository and the sync manager see it: one DAO per table, plus the
 * document helpers that pick the DAO from the model class.
 */
interface LocalDatabase {

    fun gardenDao(): GardenDao

    fun imageDao(): ImageDao

    fun plantDao(): PlantDao

    fun areaDao(): AreaDao

    fun shapeDao(): ShapeDao

    fun timelineEventDao(): TimelineEventDao

    fun tagDao(): TagDao

    fun userDao(): UserDao

    fun imageFileDao(): ImageFileDao

    /**
     * Throws IllegalArgumentException for a class that has no table.
     */
    fun getDocumentDao(modelClass: Class<*>): DocumentDao<Document>

    /**
     * Only plants and areas are shape content; any other class throws IllegalArgumentException.
     */
    fun getShapeContentDao(modelClass: Class<*>): ShapeContentDao<Document>

    suspend fun update(cls: Class<*>, document: Document)

    suspend fun delete(document: Document)

    suspend fun markDeleted(cls: Class<*>, uid: String, timestamp: Date)

    suspend fun discardDrafts(cls: Class<*>, gardenUid: String)

    fun clearAllTables()
}
