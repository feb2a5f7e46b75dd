package uk.co.tordalor.cybelor.coordinator

import android.net.Uri
import android.os.Bundle
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.ui.area.AreaFragment
import uk.co.tordalor.cybelor.ui.area.EditAreaFragment
import uk.co.tordalor.cybelor.ui.onboarding.OnboardingFlow
import uk.co.tordalor.cybelor.ui.onboarding.OnboardingFragment
import uk.co.tordalor.cybelor.ui.plant.EditPlantFragment
import uk.co.tordalor.cybelor.ui.plant.PlantFragment
import uk.co.tordalor.cybelor.ui.settings.SettingsPagerAdapter
import uk.co.tordalor.cybelor.ui.share.ShareFlow
import uk.co.tordalor.cybelor.ui.share.ShareFragment
import uk.co.tordalor.cybelor.ui.tag.EditTagPageFragment
import uk.co.tordalor.cybelor.ui.tag.TagFragment
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.link.DeepLinkHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.system.Preferences
import uk.co.tordalor.cybelor.utils.system.RealPreferences
import uk.co.tordalor.cybelor.utils.user.RealSession
import uk.co.tordalor.cybelor.utils.user.Session
import uk.co.tordalor.cybelor.utils.user.UserManager
import uk.co.tordalor.cybelor.utils.user.UserStatus
import uk.co.tordalor.cybelor.utils.user.VersionStatus

/**
 * Runs the signed-in part of the app: the gardens list and every screen reached from it. Screens
 * are shown through the navigator, so nothing happens while it has no activity.
 *
 * start() is called by RootFlowCoordinator each time a user is signed in. Signing out calls
 * signOutCallback, which shows the login screen again.
 */
class MainFlowCoordinator(
    navigator: Navigator,
    userManager: UserManager,
    repository: Repository,
    private val signOutCallback: () -> Unit,
    preferences: RealPreferences,
    session: RealSession,
    analytics: AnalyticsFirebaseImpl,
    logger: CrashlyticsLogger,
    dispatcher: CoroutineDispatcher,
) : MainCoordinator, GardenCoordinator, ImageSelectionCoordinator, SettingsCoordinator {

    @JvmField
    val navigator: Navigator = navigator

    @JvmField
    val repository: Repository = repository

    @JvmField
    val preferences: Preferences = preferences

    private val userManager: UserManager = userManager
    private val session: Session = session
    private val analytics: Analytics = analytics
    private val logger: Logger = logger

    /**
     * The start jobs run here, off the main thread. SupervisorJob keeps one failing job from
     * cancelling the other.
     */
    @JvmField
    val scope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * True from start() until the user signs out.
     */
    private var started = false

    /**
     * Firebase calls this once when it is added, and again on every sign-in and sign-out. Only a
     * sign-out while the main flow is running ends it.
     */
    private val authStateListener = FirebaseAuth.AuthStateListener { auth ->
        if (auth.currentUser == null && started) {
            started = false
            scope.coroutineContext.cancelChildren()
            // The callback changes screens, so it runs on the main thread, at once when already
            // there.
            scope.launch(Dispatchers.Main.immediate) { signOutCallback() }
        }
    }

    init {
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener)
    }

    override fun getNavigator(): Navigator = navigator

    override fun getRepository(): Repository = repository

    override fun getPreferences(): Preferences = preferences

    /**
     * Shows the gardens list and launches the two start jobs: the first reports what changed
     * since the last run, the second opens a deep link kept while nobody was signed in. Jobs of
     * an earlier start are cancelled first.
     */
    fun start() {
        scope.coroutineContext.cancelChildren()
        started = true
        scope.launch {
            when (session.checkVersion()) {
                VersionStatus.install -> analytics.logEvent(AnalyticsEvent.appInstall, null)
                VersionStatus.upgrade -> analytics.logEvent(AnalyticsEvent.appVersionUpdate, null)
                else -> {}
            }
            // New users, and guests who made an account, are welcomed with the matching flow.
            val welcomeFlow = when (session.checkUserType(userManager.userType)) {
                UserStatus.newGuestUser -> OnboardingFlow.welcomeAnonymousUser
                UserStatus.newUser, UserStatus.guestToUser -> OnboardingFlow.welcomeUser
                else -> null
            }
            if (welcomeFlow != null) {
                withContext(Dispatchers.Main) { startOnboarding(welcomeFlow) }
            }
        }
        scope.launch {
            openPendingDeepLink()
        }
        showMainScreen()
    }

    /**
     * Clears the back stack and shows the gardens list.
     */
    fun showMainScreen() {
        navigator.resetToMain()
    }

    /**
     * Used after an account that was already signed in links another sign-in method: back to the
     * gardens list, then any deep link that was kept for after the link.
     */
    fun setUpForReturnToMain() {
        showMainScreen()
        scope.launch {
            openPendingDeepLink()
        }
    }

    /**
     * The kept link is removed before it is opened, so it opens only once.
     */
    private suspend fun openPendingDeepLink() {
        val deepLink = (preferences as RealPreferences).deepLinkFlow.first() ?: return
        preferences.setDeepLink(null)
        withContext(Dispatchers.Main) { handleDeepLink(deepLink) }
    }

    /**
     * Opens the screen a deep link names. Links are the DeepLinkHelper base and one more segment;
     * anything else is logged and the person is told the link could not be opened.
     */
    fun handleDeepLink(deepLink: Uri) {
        val segments = deepLink.pathSegments
        val addGardenSegments = DeepLinkHelper.addGardenLink.pathSegments
        val error = when {
            segments.size != addGardenSegments.size -> CrashlyticsLogger.deepLinkUnexpectedLength
            segments.first() != addGardenSegments.first() -> CrashlyticsLogger.deepLinkWrongPrefix
            else -> when (segments.last()) {
                addGardenSegments.last() -> {
                    navigator.openSettings(SettingsPagerAdapter.Page.garden)
                    null
                }
                // The shared app link only opens the app, and the gardens list is already showing.
                DeepLinkHelper.inAppShareLink.lastPathSegment -> null
                else -> CrashlyticsLogger.deepLinkUnrecognised
            }
        }
        if (error != null) {
            logger.logEvent(
                LogTags.tag(MainFlowCoordinator::class.java),
                Exception(error),
                null,
                EventLevel.error,
                mapOf(CrashlyticsKey.uri to deepLink.toString()),
            )
            navigator.showDeeplinkError()
        }
    }

    fun openShare() {
        val arguments = Bundle()
        arguments.putString(ShareFragment.shareFlowArgKey, ShareFlow.app.name)
        navigator.showDialog(ShareFragment(), arguments, navigator.shareTag)
    }

    override fun startOnboarding(flow: OnboardingFlow) {
        val arguments = Bundle()
        arguments.putInt(OnboardingFragment.FLOW_ARG_KEY, flow.ordinal)
        navigator.showDialog(OnboardingFragment(), arguments, navigator.onboardingTag)
    }

    override fun openPlant(plantUid: String, gardenUid: String) {
        val arguments = Bundle()
        arguments.putString(PlantFragment.plantUidKey, plantUid)
        arguments.putString(PlantFragment.gardenUidKey, gardenUid)
        navigator.openFragment(PlantFragment(), arguments)
    }

    fun editPlant(plantUid: String, gardenUid: String) {
        val arguments = Bundle()
        arguments.putString(EditPlantFragment.plantUidKey, plantUid)
        arguments.putString(EditPlantFragment.gardenUidKey, gardenUid)
        navigator.openFragment(EditPlantFragment(), arguments)
    }

    override fun openArea(areaUid: String, gardenUid: String) {
        val arguments = Bundle()
        arguments.putString(AreaFragment.ARG_AREA_UID, areaUid)
        arguments.putString(AreaFragment.ARG_GARDEN_UID, gardenUid)
        navigator.openFragment(AreaFragment(), arguments)
    }

    fun editArea(areaUid: String, gardenUid: String) {
        val arguments = Bundle()
        arguments.putString(EditAreaFragment.ARG_AREA_UID, areaUid)
        arguments.putString(EditAreaFragment.ARG_GARDEN_UID, gardenUid)
        navigator.openFragment(EditAreaFragment(), arguments)
    }

    fun openTag(tagUid: String, gardenUid: String) {
        val arguments = Bundle()
        arguments.putString(TagFragment.ARG_TAG_UID, tagUid)
        arguments.putString(TagFragment.ARG_GARDEN_UID, gardenUid)
        navigator.openFragment(TagFragment(), arguments)
    }

    /**
     * Makes a draft tag on the parent and opens it. Leaving a draft tag discards it.
     */
    fun openAddTag(parentUid: String, gardenUid: String) {
        openTag(repository.createNewTag(parentUid, gardenUid), gardenUid)
    }

    fun editTagPage(tagPageUid: String, tagUid: String, gardenUid: String) {
        val arguments = Bundle()
        arguments.putString("tag_page_uid", tagPageUid)
        arguments.putString("tag_uid", tagUid)
        arguments.putString("garden_uid", gardenUid)
        navigator.openFragment(EditTagPageFragment(), arguments)
    }

    /**
     * Shows a web page, such as the terms or the privacy policy.
     */
    fun openPage(url: String) {
        navigator.openWeb(url, null)
    }

    /**
     * Leaves the garden and everything opened from it, back to the gardens list.
     */
    fun exitGarden() {
        showMainScreen()
    }

    fun goBack() {
        navigator.popBackStack()
    }

    fun navigateBack() {
        navigator.popBackStack()
    }

    /**
     * Leaves the current screen and the one it was opened from, as after deleting an event from
     * its edit screen, which is opened from the event's own screen.
     */
    fun popToPrevious() {
        navigator.popBackStack()
        navigator.popBackStack()
    }
}
