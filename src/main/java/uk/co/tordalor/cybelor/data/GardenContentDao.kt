package uk.co.tordalor.cybelor.data

/**
 * Adds deleteByGardenUid to DocumentDao for the same element type T.
 */
interface GardenContentDao<T> : DocumentDao<T> {

    suspend fun deleteByGardenUid(gardenUid: String?, status: Int)

}
