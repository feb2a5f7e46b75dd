/*
 * Saves a plant document through the plant DAO's updateDocument.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Plant

suspend fun Repository.createNewPlant(plant: Plant) {
    localDatabase.plantDao().updateDocument(plant)
}
