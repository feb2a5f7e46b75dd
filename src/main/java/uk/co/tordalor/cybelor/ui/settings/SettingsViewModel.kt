/*
 * Settings screen state and actions: exposes product, subscription-visibility and
 * review-eligibility streams as LiveData, and handles adding a garden and signing out.
 * Dependencies live in nullable fields that onCleared sets to null, so every method and lazily
 * built stream checks them and quietly does nothing or stays empty once the view model is cleared.
 * Adding a garden sends guests through a login prompt and the link-account auth flow, while other
 * users get a new garden created and are navigated to it.
 */
package uk.co.tordalor.cybelor.ui.settings

import android.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.CybeLor
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.coordinator.SettingsCoordinator
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.data.SettingsDataSource
import uk.co.tordalor.cybelor.model.DocumentKt.isDocumentNormal
import uk.co.tordalor.cybelor.ui.auth.AuthFlow
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.billing.BillingManager
import uk.co.tordalor.cybelor.utils.billing.RealBillingManagerV2
import uk.co.tordalor.cybelor.utils.billing.ProductKt.isSubscribed
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.share.RealFacebookSharing
import uk.co.tordalor.cybelor.utils.share.model.ShareContent
import uk.co.tordalor.cybelor.utils.share.presenter.EmailPresenter
import uk.co.tordalor.cybelor.utils.share.presenter.MessengerPresenter
import uk.co.tordalor.cybelor.utils.share.presenter.SharePresenter
import uk.co.tordalor.cybelor.utils.share.presenter.WhatsAppPresenter
import uk.co.tordalor.cybelor.utils.time.TimeSource
import uk.co.tordalor.cybelor.utils.time.TrueTime
import uk.co.tordalor.cybelor.utils.user.CanCreateGarden
import uk.co.tordalor.cybelor.utils.user.UserInfo
import uk.co.tordalor.cybelor.utils.user.UserManager
import uk.co.tordalor.cybelor.utils.user.UserType

class SettingsViewModel(dataSource: Repository,
                        userInfo: UserManager,
                        userManager: UserManager,
                        coordinator: MainFlowCoordinator,
                        billingManager: RealBillingManagerV2,
                        analytics: AnalyticsFirebaseImpl,
                        timeSource: TrueTime,
                        logger: CrashlyticsLogger
) : ViewModel() {

    /**
     * Nullable copies of the constructor arguments, so onCleared can drop the references; userInfo
     * supplies the uid and userManager the user type, though both arrive as UserManager.
     */
    private var dataSource: SettingsDataSource? = dataSource
    private var userInfo: UserInfo? = userInfo
    @JvmField var userManager: UserManager? = userManager
    @JvmField var coordinator: SettingsCoordinator? = coordinator
    @JvmField var billingManager: BillingManager? = billingManager
    @JvmField var analytics: Analytics? = analytics
    @JvmField var timeSource: TimeSource? = timeSource
    @JvmField var logger: Logger? = logger

    val facebookSharing = RealFacebookSharing()
    /**
     * Three contact channels in fixed order, email, Messenger then WhatsApp, each built with
     * preset ShareContent.
     */
    val sharePresenters = listOf<SharePresenter>(
            EmailPresenter(
                    ShareContent(
                            "hello@app.example",
                            "CybeLor",
                            "I have a question. Can you help?",
                            null
                    )
            ),
            MessengerPresenter(
                    ShareContent("YOUR_FACEBOOK_PAGE_ID", null, null, null),
                    null
            ),
            WhatsAppPresenter(
                    ShareContent(
                            "447700900000",
                            null,
                            "I have a question. Can you help?",
                            null
                    ),
                    null
            )
    )

    /**
     * Built on first access, so if billingManager is already null by then, the LiveData never
     * emits.
     */
    val products by lazy {
        (billingManager?.getProducts() ?: emptyFlow()).asLiveData()
    }

    val shouldShowSubscriptions by lazy {
        // combine waits for both flows to emit once; with no signed-in uid or no data source the
        // garden side is empty, so the result never emits and the LiveData stays unset. Example:
        // gardens null and one subscribed product gives false || true, which is true.
        combine(
                userManager?.let { manager ->
                    manager.userUid?.let { dataSource?.observeGardensByOwner(it) }
                } ?: emptyFlow(),
                billingManager?.getProducts() ?: emptyFlow()
        ) { gardens, products ->
            // Show subscriptions if any garden qualifies or any product is subscribed.
            return@combine if (gardens.orEmpty().any { isDocumentNormal(it) } || products.values.any { isSubscribed(it) }) {
                true
            } else {
                false
            }
        }.asLiveData()
    }

    /**
     * Forwards the data source's review-eligibility stream via emitSource; with no data source
     * nothing is ever emitted.
     */
    val canRequestReview = liveData {
        dataSource?.userCanReviewApp()?.asLiveData()?.let { emitSource(it) }
    }

    fun addGarden() {
        val userManager = userManager ?: return
        // Only guests are refused; every other user type may create a garden.
        val canCreateGarden = when (userManager.userType) {
            UserType.guest -> {
                CanCreateGarden.No(CanCreateGarden.Reason.userIsGuest)
            }
            else -> {
                CanCreateGarden.Yes()
            }
        }

        // The uid check runs before either branch, so a guest without a uid gets no dialog either.
        val userId = userInfo?.userUid ?: return

        val coordinator = coordinator ?: return
        when (canCreateGarden) {
            is CanCreateGarden.No -> {
                // If the user is a guest, alert them that they should log in instead of creating a garden.
                if (canCreateGarden.reason == CanCreateGarden.Reason.userIsGuest) {
                    // Without a live activity no dialog can be built, so the call ends silently.
                    val activity = coordinator.navigator.activity ?: return
                    AlertDialog.Builder(activity)
                            .setTitle(R.string.title_login_to_create_garden)
                            .setMessage(R.string.description_login_to_create_garden)
                            .setPositiveButton(R.string.action_confirm_re_login) { _, _ ->
                                DeepLinkHelper.addGardenLink?.also {
                                    // The add-garden deep link, when one exists, is saved in
                                    // preferences before the link-account auth screen opens.
                                    coordinator.preferences.setDeepLink(it)
                                }
                                coordinator.navigator.openAuth(AuthFlow.linkAccount)
                            }
                            .setNegativeButton(R.string.action_cancel) { _, _ -> }
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show()
                }

            }
            // Create a new garden and open it.
            is CanCreateGarden.Yes -> {
                // Runs in viewModelScope, so it is cancelled on clear; if creation yields no id,
                // navigation is skipped.
                viewModelScope.launch {
                    val gardenId = dataSource?.createNewGarden(userId) ?: return@launch

                    coordinator.navigator.resetToGarden(gardenId)
                }
            }
        }
    }

    /**
     * Does nothing without a coordinator; otherwise it stops remote listeners and sync, signs out
     * of Firebase and Google, and clears local user data last.
     */
    fun signOut2() {
        coordinator?.also { flow ->
            //Cancel any active tasks, and remove any listeners.
            run {
                flow.repository.remoteDatabase.removeListeners()
                flow.repository.syncManager.also {
                    it.stopSync()
                }
            }
            //Sign out.
            FirebaseAuth.getInstance().signOut()
            //Sign out from google client.
            val context = CybeLor.appContext
            // The Google client is rebuilt with email and ID-token options using
            // default_web_client_id before it is asked to sign out.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(context.getString(R.string.default_web_client_id))
                    .build()
            // The returned sign-out task is not awaited, so clearUserData runs without waiting for
            // the Google sign-out to finish.
            GoogleSignIn.getClient(context, options).signOut()
            // Finally, clear the data store.
            flow.repository.clearUserData()
        }
    }

    /**
     * After this, every method returns at its null checks, and lazy streams not yet built will be
     * empty.
     */
    override fun onCleared() {
        dataSource = null
        userInfo = null
        userManager = null
        coordinator = null
        billingManager = null
        analytics = null
        timeSource = null
        logger = null
        viewModelScope.cancel("Cancelled Settings ViewModel scope")
    }
}
