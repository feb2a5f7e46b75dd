/*
 * Deletes the contents of every table in the local database.
 */
package uk.co.tordalor.cybelor.data

suspend fun Repository.clearUserData() {
    localDatabase.clearAllTables()
}
