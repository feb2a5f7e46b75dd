/*
 * Saves a tag through the tag DAO's insertIfNotNewer.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Tag

suspend fun Repository.createNewTag(tag: Tag) {
    localDatabase.tagDao().insertIfNotNewer(tag)
}
