/*
 * Creates a draft garden with a random uid, inserts it if it does not exist, logs that adding has
 * started and returns the new uid.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.Status

suspend fun Repository.createNewGarden(uid: String): String {
    val gardenUid = DataUtil.generateRandomString()
    val now = timeSource.now()
    // The map's only entry pairs the given uid with now.time.
    val garden = Garden(gardenUid, Status.draft, now, null, now, null, mapOf(uid to now.time), null, null, false, null, null, null, now, null, null, null)
    localDatabase.gardenDao().insertIfNotExists(garden)
    logAddStarted(garden)
    return garden.uid
}
