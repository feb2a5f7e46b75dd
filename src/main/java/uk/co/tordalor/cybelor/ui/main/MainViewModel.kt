/*
 * Holds the main screen's state. It turns repository, hint and user flows into LiveData for the
 * UI, reads demo garden ids from app resources, and opens help pages or the store listing. The
 * constructor arguments are copied into nullable fields that onCleared sets to null. The derived
 * values and actions reach those fields through ?. so they fall back to null or do nothing when a
 * field is null.
 */
package uk.co.tordalor.cybelor.ui.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.map
import uk.co.tordalor.cybelor.CybeLor
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.MainCoordinator
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.MainDataSource
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.help.HelpTopic
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.user.HintManager
import uk.co.tordalor.cybelor.utils.user.UserInfo
import uk.co.tordalor.cybelor.utils.user.UserManager

class MainViewModel(
    repository: Repository,
    coordinator: MainFlowCoordinator,
    logger: CrashlyticsLogger,
    analytics: AnalyticsFirebaseImpl,
    userManager: UserManager,
    hintManager: HintManager
) : ViewModel() {
    /**
     * Typed as MainDataSource although it is built from a Repository; rateApp casts it back to
     * Repository to reach timeSource.
     */
    private var dataSource: MainDataSource? = repository
    var coordinator: MainCoordinator? = coordinator
    var logger: Logger? = logger
    var analytics: Analytics? = analytics
    var userInfo: UserInfo? = userManager
    var hintManager: HintManager? = hintManager

    /**
     * The liveData builder collects observeGardens only while the LiveData has active observers;
     * if dataSource is null it never emits.
     */
    val gardens by lazy {
        liveData {
            dataSource?.let { repository ->
                repository.observeGardens().collect { emit(it) }
            }
        }
    }

    private val allHints: List<Hint> = listOf(
        Hint.createGardenAsGuest,
        Hint.createGardenAsUser,
        Hint.shareApp,
        Hint.reviewApp
    )

    /**
     * A Lazy object, not a delegate, so callers read hintsToShow.value; hints outside allHints are
     * dropped, so a state holding shareApp plus an unlisted hint yields only shareApp.
     */
    val hintsToShow = lazy {
        this.hintManager?.hintsState
            ?.map { hints -> hints.filter { allHints.contains(it) } }
            ?.asLiveData()
            ?: MutableLiveData(null)
    }

    val loadingState = MutableLiveData(false)

    /**
     * Evaluated eagerly at construction, so it depends on userInfo being declared above; placed
     * earlier, it would read null and always give MutableLiveData(null).
     */
    val userHasGarden =
        userInfo?.userHasGarden()?.asLiveData() ?: MutableLiveData(null)

    val demoGardenUids by lazy {
        CybeLor.appContext.resources.getStringArray(R.array.demo_garden_uids).toList()
    }

    val extendedDemoGardenUids by lazy {
        CybeLor.appContext.resources.getStringArray(R.array.extended_demo_garden_uids)
            .toList()
    }

    /**
     * Also a Lazy whose value is itself null, not a LiveData, when dataSource is null.
     */
    val canRequestReview = lazy {
        dataSource?.userCanReviewApp()?.asLiveData()
    }

    fun openHelp(helpTopic: HelpTopic) {
        coordinator?.navigator?.openWeb(helpTopic.link.toString(), helpTopic.youtubeId)
    }

    fun rateApp(context: Context) {
        val appPackageName = context.packageName
        // Tries the store app's market scheme first and falls back to the web listing when no
        // activity can handle it.
        try {
            ContextCompat.startActivity(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                ),
                null
            )
        } catch (anfe: ActivityNotFoundException) {
            ContextCompat.startActivity(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                ),
                null
            )
        }
        // Remember when the user was last sent to the store to review the app
        dataSource?.let { source ->
            val date = (source as Repository).timeSource.now()
            source.preferences.setLastReviewRequest(date)
        }
    }

    /**
     * Drops every dependency reference so later calls on this cleared ViewModel quietly do
     * nothing.
     */
    override fun onCleared() {
        dataSource = null
        coordinator = null
        logger = null
        analytics = null
        userInfo = null
        hintManager = null
        super.onCleared()
    }
}
