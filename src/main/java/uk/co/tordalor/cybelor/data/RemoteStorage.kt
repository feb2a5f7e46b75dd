package uk.co.tordalor.cybelor.data

import okio.BufferedSource

/**
 * Remote storage for image files; FirebaseStorage implements it.
 */
interface RemoteStorage {

    /**
     * Uploads the full-size image read from options under the contents uid; false when nothing was uploaded.
     */
    suspend fun uploadImage(contents: String?, options: BufferedSource): Boolean
}
