package uk.co.tordalor.cybelor.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import java.util.Date

internal fun Repository.userCanReviewApp(source: Flow<Date?>): Flow<Boolean> {
    // A null date means no review is recorded, so one is allowed. Otherwise more than 2629800000
    // ms (about 30.4 days) must have passed.
    return source.map { lastReviewDate ->
        lastReviewDate == null || timeSource.now().time - lastReviewDate.time > 2629800000 // Roughly one month
    }
}

/**
 * Both conditions must hold. combine emits only after each flow has emitted once.
 */
internal fun userCanReviewApp(
    userHasMinimumPlantCount: Flow<Boolean>,
    userCanReviewApp: Flow<Boolean>
): Flow<Boolean> = combine(userHasMinimumPlantCount, userCanReviewApp) { a, b -> a && b }

internal fun Repository.userHasGardenPlantCountOver(
    gardenIds: List<String?>,
    min: Int
): Flow<Boolean> {
    // A count exactly equal to min qualifies.
    return localDatabase.plantDao().getNamedPlantCount(gardenIds).map { it >= min }
}
