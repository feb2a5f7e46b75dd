package uk.co.tordalor.cybelor.utils.user

import kotlinx.coroutines.flow.Flow

/**
 * What view models and the hint manager may ask about the signed-in user; UserManager answers.
 */
interface UserInfo {
    val userUid: String?

    val userType: UserType

    fun userCanEdit(gardenUid: String): Flow<Boolean>

    fun userHasGarden(): Flow<Boolean?>
}
