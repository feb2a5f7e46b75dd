/*
 * Backs a plant detail screen. plantLiveData starts remote listening for the plant uid, then
 * streams the local database row, keeping whichever version has the later clientTimestamp. It also
 * keeps a snapshot of the stored plant, so hasUnsavedChanges and savePlant can tell edited values
 * from stored ones, while imageHandler tracks image edits through the HasImage accessors. plantUid
 * and gardenUid must be set before any lazy property is first read, because each one reads them
 * when it is created.
 */
package uk.co.tordalor.cybelor.ui.plant

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import java.util.Date
import kotlinx.coroutines.flow.filterNotNull
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.PlantDataSource
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.model.HasImage
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.ParentType
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.ui.garden.ImageHandler
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.user.UserManager

/**
 * View model for displaying information about a selected plant.
 */
class PlantViewModel(
    repository: Repository,
    userManager: UserManager,
    coordinator: MainFlowCoordinator,
    analytics: AnalyticsFirebaseImpl,
    logger: CrashlyticsLogger

) : ViewModel(), HasImage {

    /**
     * Held as a nullable field so onCleared can release it; plantLiveData and addEvent cast it
     * back to Repository to reach the database and event APIs.
     */
    var dataSource: PlantDataSource? = repository
    private var userManager: UserManager? = userManager
    var coordinator: MainFlowCoordinator? = coordinator
    @JvmField var analytics: Analytics? = analytics
    private val logger : Logger = logger

    lateinit var plantUid: String
    lateinit var gardenUid: String
    private var plant: Plant? = null

    fun navigateBack() {
        coordinator?.navigateBack()
    }

    /**
     * The liveData builder result is cast to MutableLiveData so setImageUid can reassign value.
     * Inside the block, plantLiveData.value is the last emitted plant and serves as the comparison
     * baseline.
     */
    @Suppress("UNCHECKED_CAST")
    val plantLiveData: MutableLiveData<Plant?> by lazy {
        liveData<Plant?> {
            val dataSource = dataSource!! as Repository

            dataSource.remoteDatabase.beginListeningForUid(Plant::class.java, plantUid)

            // A row replaces the current value only if its clientTimestamp is strictly later. A
            // null row, a row without a timestamp, or an older row keeps the current value.
            // Example: current 10:05 and row 10:00 keeps the current plant. With no current value,
            // Date(0) lets any stamped row win.
            dataSource.localDatabase.plantDao().plantsByUid(plantUid)
                .collect {
                    //get most up to date plant
                    val localPlant = if (it != null && it.clientTimestamp != null && it.clientTimestamp!!.after(
                            plantLiveData.value?.clientTimestamp ?: Date(0L)
                        )
                    ) {
                        it
                    } else {
                        plantLiveData.value
                    }

                    // Holds a copy of the last non-draft stored version, taken only when the stored
                    // row is used. hasUnsavedChanges compares against it, and a null here makes any
                    // loaded value count as changed.
                    if (localPlant === it) plant = if (localPlant == null || localPlant.status == Status.draft) {
                        null
                    } else {
                        Plant(localPlant)
                    }

                    // Emits on every row, even when the current value was kept, so observers may
                    // receive the same plant again.
                    emit(localPlant)
                }
        } as MutableLiveData<Plant?>
    }

    /**
     * Null emissions are dropped here, unlike events below.
     */
    val tags by lazy { dataSource!!.observeTagsByParent(plantUid, gardenUid).filterNotNull().asLiveData() }

    val events by lazy { dataSource!!.observeTimelineEventsByParent(plantUid, gardenUid).asLiveData() }

    override fun getImageUid(): String? = plantLiveData.value?.imageUid
    override fun setImageUid(uid: String?) {
        // Mutates the loaded plant in place, then reassigns the same object so observers are
        // notified. With no plant loaded, the uid is not stored.
        plantLiveData.value?.apply { imageUid = uid }
        plantLiveData.value = plantLiveData.value
    }

    /**
     * Passes this as HasImage, so the handler reads and writes the image uid through getImageUid
     * and setImageUid.
     */
    val imageHandler: ImageHandler by lazy {
        ImageHandler(
            dataSource,
            this.coordinator,
            plantUid,
            gardenUid,
            this.logger,
            this,
            ImageHelper.ImageType.plant
        )
    }

    val userCanEdit by lazy { this.userManager!!.userCanEdit(gardenUid).asLiveData() }

    fun hasUnsavedChanges(): Boolean {
        // A draft always counts as unsaved. Otherwise the live plant is compared with the snapshot
        // using equals, so the result depends on how Plant defines equality.
        return plantLiveData.value?.status == Status.draft
                || plant != plantLiveData.value
    }

    fun savePlant() {

        val livePlant = plantLiveData.value

        if (livePlant != null) {
            var imagesToSave: List<Image> = emptyList()

            val plantToSave = if (hasUnsavedChanges()) Plant(livePlant) else null

            if (imageHandler.hasUnsavedChanges()) {
                // Only images absent from originalImages are treated as new.
                imageHandler.getImages().value?.filter { !imageHandler.originalImages.contains(it) }?.let { newImages ->
                    imagesToSave = newImages.map { image -> Image(image) }
                }
            }

            // Nothing is written when neither the plant nor any new image needs saving.
            if (plantToSave != null || imagesToSave.isNotEmpty()) {

                dataSource?.apply {
                    updateShapeContent(
                        livePlant.uid,
                        plantToSave,
                        imagesToSave,
                        Plant::class.java
                    )
                }

            }
        }
    }

    fun showEvent(parentUid: String, eventUid: String) {
        coordinator?.navigator?.openEvent(eventUid, gardenUid)
    }

    /**
     * Makes a draft event for this plant and opens it for editing.
     */
    fun addEvent() {
        // Returns without navigating if dataSource is null or no event uid comes back. The name
        // falls back to empty when no plant is loaded.
        val eventUid = (dataSource as Repository?)?.createNewEventFor(
            plantUid, gardenUid, ParentType.plant, plantLiveData.value?.name ?: ""
        ) ?: return
        coordinator?.navigator?.openEditEvent(eventUid, gardenUid)
    }

    /**
     * Runs cleanupUseCaseCallback once the unsaved plant and its new images are discarded.
     */
    var cleanupUseCaseCallback: (() -> Unit)? = null

    /**
     * Each call builds a new Runnable, and nothing is discarded until it runs. The callback still
     * runs when no plant is loaded.
     */
    fun cleanupUseCase() = Runnable {
        plantLiveData.value?.let { dataSource?.discardChangesToItem(it, false) }
        cleanupUseCaseCallback?.invoke()
    }

    /**
     * Only the collaborators are released; plant and any lazy values already created stay as they
     * are.
     */
    override fun onCleared() {
        dataSource = null
        userManager = null
        coordinator = null
        analytics = null
    }

}
