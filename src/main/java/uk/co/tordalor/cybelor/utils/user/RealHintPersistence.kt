/*
 * Implements HintPersistence by passing both calls straight to the shared RealPreferences, so the
 * hint flags live in the app's preferences store.
 */
package uk.co.tordalor.cybelor.utils.user

import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.time.TrueTime

/**
 * Keeps the hint flags in the app preferences.
 */
class RealHintPersistence(
    private val preferences: RealPreferences,
    private val trueTime: TrueTime
) : HintPersistence {

    /**
     * Each call returns the preferences' own flow; this class caches nothing itself.
     */
    override fun hintIsEnabled(hint: Hint): Flow<Boolean> = preferences.hintIsEnabled(hint)

    override fun disableHint(hint: Hint) {
        preferences.disableHint(hint)
    }
}
