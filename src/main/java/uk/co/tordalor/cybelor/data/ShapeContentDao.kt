package uk.co.tordalor.cybelor.data

/**
 * Adds findByUid to GardenContentDao<T>.
 */
interface ShapeContentDao<T> : GardenContentDao<T> {

    /**
     * The stored content with this uid, draft or not, unless it is deleted.
     */
    suspend fun findByUid(uid: String?): T?
}
