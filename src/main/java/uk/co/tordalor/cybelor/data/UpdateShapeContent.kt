/*
 * Saves shape content and its images, then copies changed fields onto the shape row keyed by
 * shapeUid, and enqueues sync. Null content still saves images and enqueues sync, but skips the
 * shape step. A Plant touches the shape only when it has a position. An Area also passes its name
 * to plantDao's updateAreaName keyed by shapeUid. A missing shape row is logged rather than
 * thrown.
 */
package uk.co.tordalor.cybelor.data

import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.PushStatus
import uk.co.tordalor.cybelor.model.ShapeContent
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel

internal suspend fun Repository.updateShapeContent(
    modelClass: Class<*>,
    shapeContent: ShapeContent?,
    images: List<Image>,
    shapeUid: String
) {
    val now = timeSource.now()

    val dao = this.localDatabase.getShapeContentDao(modelClass)

    shapeContent?.let { item ->
        prepareForSave(item, now, true)
        dao.updateDocument(item)
    }

    updateImages(images, now)

    // The early return lets the when below work on non-null content. Images were already saved
    // above.
    if (shapeContent == null) {
        syncManager.enqueueDocuments()
        return
    }

    val updateResult = when (shapeContent) {
        is Plant -> {
            // A plant without a position yields NotNeeded, which the check below does not log.
            if (shapeContent.hasPosition) {
                this.localDatabase.shapeDao().updateFromShapeContentIfChanged(
                    uid = shapeUid,
                    imageUid = shapeContent.imageUid,
                    name = shapeContent.name,
                    plantSize = shapeContent.width,
                    timestamp = now,
                    pushStatus = PushStatus.push
                )
            } else {
                DaoUpdateResult.NotNeeded
            }
        }
        is Area -> {
            this.localDatabase.plantDao().updateAreaName(
                shapeContent.name,
                now,
                PushStatus.push,
                shapeUid
            )
            this.localDatabase.shapeDao().updateFromShapeContentIfChanged(
                uid = shapeUid,
                imageUid = shapeContent.imageUid,
                name = shapeContent.name,
                timestamp = now,
                pushStatus = PushStatus.push
            )
        }
        else -> {
            // Any other content type is logged with its class and mapped to Failed.
            this.logger?.logEvent(
                Repository.logTag(),
                Exception(CrashlyticsLogger.caseNotHandled),
                null, EventLevel.error,
                mapOf(
                    CrashlyticsKey.model to shapeContent::class.java
                )
            )
            DaoUpdateResult.Failed
        }
    }

    // Failed and NotNeeded are not logged here. Only NoRecord is, tagged with the uid and class
    // name.
    if (updateResult == DaoUpdateResult.NoRecord) {
        this.logger?.logEvent(
            Repository.logTag(),
            Exception(CrashlyticsLogger.shapeRecordMissing),
            null, EventLevel.error,
            mapOf(
                CrashlyticsKey.uid to shapeUid,
                CrashlyticsKey.model to shapeContent::class.simpleName!!
            )
        )
    }

    syncManager.enqueueDocuments()
}
