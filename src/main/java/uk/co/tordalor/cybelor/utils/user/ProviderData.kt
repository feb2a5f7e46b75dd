package uk.co.tordalor.cybelor.utils.user

import android.net.Uri
import uk.co.tordalor.cybelor.ui.auth.SignInMethod

/**
 * One sign-in provider linked to the user's account, with the profile it reports.
 */
data class ProviderData(
    @JvmField val provider: SignInMethod,
    @JvmField val displayName: String?,
    @JvmField val email: String?,
    @JvmField val photoUrl: Uri?
)
