package uk.co.tordalor.cybelor.utils.user

import kotlinx.coroutines.flow.Flow
import uk.co.tordalor.cybelor.utils.hint.Hint

/**
 * Remembers which hints the user has turned off.
 */
interface HintPersistence {
    fun hintIsEnabled(hint: Hint): Flow<Boolean>

    fun disableHint(hint: Hint)
}
