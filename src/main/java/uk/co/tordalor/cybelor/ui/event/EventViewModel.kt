/*
 * Holds the state for viewing and editing one timeline event, and gardenUid and eventUid must be
 * set before any lazy member is first read. eventLiveData streams the event from the data source
 * and keeps only updates with a newer client timestamp. It also records the snapshot that canSave
 * compares against, and the HasImage methods read and write the image uid on that same live value.
 * imageHandler tracks image edits against its original list, and onCleared drops the data source,
 * user manager and coordinator.
 */
package uk.co.tordalor.cybelor.ui.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import java.util.Date
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.EventDataSource
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.model.HasImage
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.TimelineEvent
import uk.co.tordalor.cybelor.ui.garden.ImageHandler
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.user.UserManager

internal class EventViewModel(
    dataSource: Repository,
    userManager: UserManager,
    coordinator: MainFlowCoordinator,
    analytics: AnalyticsFirebaseImpl,
    logger: CrashlyticsLogger
) : ViewModel(), HasImage {

    override fun getImageUid(): String? = eventLiveData.value?.imageUid

    /**
     * Changes the current event in place, then re-sets the same object so observers are notified;
     * with no event loaded, the uid is dropped and null is re-emitted.
     */
    override fun setImageUid(imageUid: String?) {
            eventLiveData.value?.imageUid = imageUid
            (eventLiveData as MutableLiveData).setValue(eventLiveData.value)
        }

    var dataSource: EventDataSource? = dataSource
    private var userManager: UserManager? = userManager
    var coordinator: MainFlowCoordinator? = coordinator
    @JvmField val analytics: Analytics = analytics
    val logger: Logger = logger

    private var savedEvent: TimelineEvent? = null

    lateinit var gardenUid: String
    lateinit var eventUid: String

    val imageHandler: ImageHandler by lazy {
        ImageHandler(this.dataSource, this.coordinator, eventUid, gardenUid, this.logger, this, ImageHelper.ImageType.event)
    }

    val eventLiveData: LiveData<TimelineEvent?> by lazy {
        liveData<TimelineEvent?> {
            // An update counts only if its clientTimestamp is after the current one, and with
            // nothing loaded the current one is taken as Date(0). For example, with current 10:00
            // and incoming 09:59, the old value is re-emitted and savedEvent is kept.
            this@EventViewModel.dataSource!!.observeTimelineEvent(eventUid).collect { event ->
                val newerEvent = event?.clientTimestamp?.after(eventLiveData.value?.clientTimestamp ?: Date(0)) ?: false
                (if (newerEvent) event else eventLiveData.value).run {
                    // Rebuilt only from a newer event: drafts and null leave no snapshot, which
                    // canSave relies on.
                    if (newerEvent) savedEvent = if (this?.status != Status.draft && this != null) {
                        TimelineEvent(this)
                    }
                    else {
                        null
                    }
                    emit(this)
                }
            }
        }
    }

    /**
     * True for a draft, or when the live event differs from the snapshot taken at its last load;
     * false when no event is loaded.
     */
    fun canSave(): Boolean = eventLiveData.value?.status == Status.draft || savedEvent != eventLiveData.value

    /**
     * Order is ignored: originals [a, b] with current [b, a] give false, while [a, c] gives true;
     * a null image list counts as empty.
     */
    fun hasImageChanges(): Boolean {
        val imagesList = imageHandler.getImages().value ?: emptyList()
        return when {
            imageHandler.originalImages.size != imagesList.size -> true
            else -> !imagesList.containsAll(imageHandler.originalImages)
        }
    }

    val userCanEdit: LiveData<Boolean> by lazy {
        this.userManager!!.userCanEdit(gardenUid).asLiveData()
    }

    /**
     * After this, a first read of eventLiveData or userCanEdit throws on the !! of the cleared
     * fields.
     */
    override fun onCleared() {
        dataSource = null
        userManager = null
        coordinator = null
    }
}
