/*
 * Backs the screen for one garden area. It loads the area by uid from the local DAO while a remote
 * listener for the same uid is started, and exposes the area's plants, events, edit permission and
 * images as LiveData. Edits are written back through the repository in saveArea. areaUid and
 * gardenUid must be set before any lazy property (area, imageHandler, plants, events, userCanEdit)
 * is first read, because each lazy captures them once. It also runs a chat with a gardening
 * assistant, whose system prompt is built from the garden location, the area's description, soil,
 * aspect, computed size and plant names.
 */
package uk.co.tordalor.cybelor.ui.area

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.AppDatabase_Impl
import uk.co.tordalor.cybelor.data.AreaDao_Impl
import uk.co.tordalor.cybelor.data.AreaDataSource
import uk.co.tordalor.cybelor.data.FirestoreDatabase
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.data.ResultOf
import uk.co.tordalor.cybelor.model.Address
import uk.co.tordalor.cybelor.model.Area
import uk.co.tordalor.cybelor.model.AssistantQuestion
import uk.co.tordalor.cybelor.model.HasImage
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.ModelType
import uk.co.tordalor.cybelor.model.ParentType
import uk.co.tordalor.cybelor.model.Plant
import uk.co.tordalor.cybelor.model.ShapeContent
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.ui.garden.ImageHandler
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.math.WebMercator
import uk.co.tordalor.cybelor.utils.user.HintManager
import uk.co.tordalor.cybelor.utils.user.UserManager

class AreaViewModel(
    repository: Repository,
    private val userManager: UserManager?,
    var mainFlowCoordinator: MainFlowCoordinator?,
    private val hintManager: HintManager?,
    logger: CrashlyticsLogger,
    analytics: AnalyticsFirebaseImpl
) : ViewModel(), HasImage {
    /**
     * Held as a nullable AreaDataSource so onCleared can drop it; most calls cast it back to
     * Repository for methods outside that interface.
     */
    private var repository: AreaDataSource? = repository
    val areaDataSource: AreaDataSource?
        get() = repository
    private val logger: Logger = logger
    @JvmField var analytics: Analytics? = analytics
    private val scope = viewModelScope
    /**
     * Area built from the last accepted non-draft database emission, used as the baseline that
     * hasUnsavedChanges compares the live area against; it stays null while the area is a draft or
     * not yet loaded.
     */
    private var savedArea: Area? = null
    /**
     * Must be assigned before area, plants, events or imageHandler is first read, since their lazy
     * initialisers read it.
     */
    lateinit var areaUid: String
    lateinit var gardenUid: String

    private val areaLazy =
        lazy {
            // The liveData builder runs while the area is observed: it starts the remote listener
            // for this uid, then re-emits each local DAO emission after the timestamp check below.
            liveData<Area?> {
                val repo = repository!! as Repository
                val uid = areaUid
                (repo.remoteDatabase as FirestoreDatabase).startListening(Area::class.java, uid)
                ((repo.localDatabase as AppDatabase_Impl).areaDao()).observeDocument(uid).collect { areaState ->
                    val cachedArea =
                        if (areaState?.clientTimestamp?.after(
                                this@AreaViewModel.area.value?.clientTimestamp ?: Date(0)
                            ) == true
                        ) areaState
                        else this@AreaViewModel.area.value

                    // The baseline moves only when the stored emission was accepted, so
                    // re-emitting the in-memory area never resets it; drafts and nulls clear it.
                    if (cachedArea === areaState) {
                        savedArea = if (cachedArea?.status != Status.draft && cachedArea != null) Area(cachedArea) else null
                    }

                    emit(cachedArea)
                }
            } as MutableLiveData<Area?>
        }
    val area: MutableLiveData<Area?>
        get() = areaLazy.value


    fun goBack() {
        mainFlowCoordinator?.navigator?.popBackStack()
    }

    fun showPlant(plantUid: String) {
        mainFlowCoordinator?.openPlant(plantUid, gardenUid)
    }

    fun showEvent(parentUid: String, eventUid: String) {
        mainFlowCoordinator?.navigator?.openEvent(eventUid, gardenUid)
    }

    /**
     * Makes a draft plant in this area and opens it for editing.
     */
    fun addPlant() {
        // If the repository is gone or no plant uid comes back, nothing is opened; a missing area
        // name is passed as an empty string.
        val plantUid = (repository as Repository?)?.createNewPlant(areaUid, area.value?.name ?: "", gardenUid) ?: return
        mainFlowCoordinator?.editPlant(plantUid, gardenUid)
    }

    /**
     * Makes a draft event for this area and opens it for editing.
     */
    fun addEvent() {
        // Returns without navigating when the repository is null or no event uid is created.
        val eventUid = (repository as Repository?)?.createNewEventFor(
            areaUid, gardenUid, ParentType.area, area.value?.name ?: ""
        ) ?: return
        mainFlowCoordinator?.navigator?.openEditEvent(eventUid, gardenUid)
    }

    //region Image handler
    private val imageHandlerLazy = lazy {
        // Built on first read from the current repository, coordinator and uids; passing this as
        // HasImage lets the handler read and write the area's imageUid through the two overrides
        // below.
        ImageHandler(repository, mainFlowCoordinator, areaUid, gardenUid, logger, this, ImageHelper.ImageType.area)
    }

    val imageHandler: ImageHandler
        get() = imageHandlerLazy.value

    override fun getImageUid(): String? {
        @Suppress("UNCHECKED_CAST")
        val shapeContent = area.value as ShapeContent?
        return shapeContent?.imageUid
    }

    /**
     * When area.value is null the uid is dropped and observers are still notified with null.
     */
    override fun setImageUid(imageUid: String?) {
        @Suppress("UNCHECKED_CAST")
        (area.value as ShapeContent?)?.imageUid = imageUid

        // The area was mutated in place, so the same object is set again to notify observers.
        area.value = area.value
    }
    //endregion

    //region LiveData
    private val userCanEditLazy = lazy { userManager!!.userCanEdit(gardenUid).asLiveData() }
    /**
     * Converts the UserManager flow for this garden on first read; userManager must be non-null at
     * that point.
     */
    val userCanEdit: LiveData<Boolean>
        get() = userCanEditLazy.value


    /**
     * Null emissions are filtered out so observers only ever receive a list.
     */
    private val plantsLazy =
        lazy { (repository!! as Repository).observePlantsByParent(areaUid, gardenUid).filterNotNull().asLiveData() }
    val plants: LiveData<List<Plant>>
        get() = plantsLazy.value

    private val eventsLazy =
        lazy { (repository!! as Repository).observeTimelineEventsByParent(areaUid, gardenUid).asLiveData() }
    val events
        get() = eventsLazy.value
    //endregion

    override fun onCleared() {
        // Released when the ViewModel is cleared; methods that use these references after this
        // point see null.
        repository = null
        this.mainFlowCoordinator = null
        analytics = null
    }

    //region data validation
    fun hasUnsavedChanges(): Boolean {
        // Relies on Area equality against the copy of the last newer stored area.
        return area.value?.status == Status.draft || savedArea != area.value
    }
    //endregion

    //region Assistant
    val chatMessages = MutableLiveData<List<Map<String, String>>>(emptyList())
    /**
     * Each message is a map with role and content; roles used here are system, user, assistant,
     * and the display-only assistant_status and assistant_error.
     */
    val chatMessagesView = chatMessages as LiveData<List<Map<String, String>>>
    /**
     * Canned questions offered to the user, each with a short label and the full question text.
     */
    val suggestedQuestions = MutableLiveData(
        listOf(
            AssistantQuestion("Plants for this area", "What plants do you recommend for this area?"),
            AssistantQuestion("Drought-tolerant plants", "What drought-tolerant plants do you recommend for this area?"),
            AssistantQuestion("Companion plants to deter pests", "Can you recommend companion plants for this area that can help deter pests?"),
            AssistantQuestion("Plants for year-round interest", "Can you recommend plants to add to this area to provide year-round interest?"),
            AssistantQuestion("Low-maintenance flowering plants", "What low-maintenance flowering plants do you recommend for this area?")

        )
    )

    /**
     * One entry is picked at random as the status text shown while a reply is pending.
     */
    val loadingMessages = listOf(
        "Let me think about that...",
        "Hmm, give me a moment...",
        "Great question! Let me ponder...",
        "Interesting! Let me find the answer...",
        "I'm on it! Just a moment...",
        "Let me think about that for a moment...",
        "Great question! I'll dive into it right away.",
        "I'm excited to find the answer! Just hold on a sec.",
        "Wonderful! I'll put my gardening knowledge to work.",
        "Hang tight while I gather the information you need.",
        "I'm eager to assist you. Give me a moment to formulate a response.",
        "Thank you for your question. I'll research it promptly.",
        "I appreciate your patience as I work on finding the best answer.",
    )

    /**
     * Appends the question to the conversation, sends it to the repository, and then shows a
     * delayed status message, an error, or the assistant's reply. All of this runs in
     * viewModelScope, which keeps every update of chatMessages on the main thread.
     */
    fun askAssistant(question: String) {
        // An empty question is not sent.
        if (question.isBlank()) return
        // Asking a question marks the assistant hint as not to be shown again.
        hintManager?.doNotShowHintAgain(Hint.areaAssistant)

        val userMessage = mapOf("role" to "user", "content" to question)

        scope.launch {

            val currentMessages = ArrayList<Map<String, String>>()
            chatMessages.value?.let { currentMessages.addAll(it) }
            // The system prompt is added only when the conversation is empty, so it is always the
            // first message and built once per conversation.
            if (currentMessages.isEmpty()) {
                val systemPrompt = systemPrompt()

                systemPrompt?.let {
                    currentMessages.add(systemPrompt)

                    Log.d(this@AreaViewModel::class.simpleName!!, "SYSTEM PROMPT: $systemPrompt")
                }
                    ?: run {

                        // With no system prompt (missing garden location, area description or
                        // shape) the question is not sent and never added; after 1.5 s an error
                        // replaces any status or error entries unless an assistant reply is last.
                        scope.launch {
                            delay(1500)

                            var currentList = chatMessages.value

                            currentList?.let {
                                // Check that a message hasn't since been added
                                if (currentList.lastOrNull()?.get("role") != "assistant") {
                                    val sanitizedLastMessage = removeAssistantErrors(
                                        removeAssistantStatus(
                                            currentList
                                        )
                                    )
                                    chatMessages.value =
                                        sanitizedLastMessage + mapOf(
                                            "role" to "assistant_error",
                                            "content" to "Sorry, I was unable to complete your request"
                                        )
                                }
                            }
                        }

                        // Ends the outer coroutine, so the user message below is never added in
                        // this case.
                        return@launch
                    }
            }
            // The user's message is published before the request so it appears straight away.
            currentMessages.add(userMessage)
            chatMessages.value = currentMessages

            // Show a loading message after a short delay
            val randomLoadingMessage = loadingMessages.random()
            // After 1.5 s a loading message is shown unless an assistant reply has already
            // arrived. A reply within the delay is last in the list, so no status appears.
            scope.launch {
                delay(1500)

                var currentList = chatMessages.value

                currentList?.let {
                    // Check that a message hasn't since been added
                    if (currentList.last()["role"] != "assistant") {
                        val sanitizedLastMessage =
                            removeAssistantErrors(removeAssistantStatus(currentList))
                        chatMessages.value =
                            sanitizedLastMessage + mapOf(
                                "role" to "assistant_status",
                                "content" to randomLoadingMessage
                            )
                    }
                }
            }

            // Status and error entries exist only for display and are stripped before the
            // conversation is sent.
            val sanitizedMessages =
                removeAssistantErrors(removeAssistantStatus(currentMessages))
            // Suspends until the assistant answers; the result is null when the repository has
            // been cleared.
            val newValue = (repository as Repository?)?.askAssistant(
                areaUid,
                ModelType.area,
                sanitizedMessages
            )

            when (newValue) {
                // The error coroutine starts after the status one, so its 1.5 s delay ends later
                // and the error replaces the status. For example, a failure at 0.2 s shows the
                // status at 1.5 s and the error at 1.7 s.
                null, is ResultOf.Failure -> {
                    scope.launch {
                        delay(1500)

                        var currentList = chatMessages.value

                        currentList?.let {
                            // Check that a message hasn't since been added
                            if (currentList.lastOrNull()?.get("role") != "assistant") {
                                val sanitizedLastMessage = removeAssistantErrors(
                                    removeAssistantStatus(
                                        currentList
                                    )
                                )
                                chatMessages.value =
                                    sanitizedLastMessage + mapOf(
                                        "role" to "assistant_error",
                                        "content" to "Sorry, I was unable to complete your request"
                                    )
                            }
                        }
                    }
                }

                is ResultOf.NetworkError -> {
                    // Same timing as the failure branch, with a message that points to the
                    // connection.
                    scope.launch {
                        delay(1500)

                        var currentList = chatMessages.value

                        currentList?.let {
                            // Check that a message hasn't since been added
                            if (currentList.lastOrNull()?.get("role") != "assistant") {
                                val sanitizedLastMessage = removeAssistantErrors(
                                    removeAssistantStatus(
                                        currentList
                                    )
                                )
                                chatMessages.value =
                                    sanitizedLastMessage + mapOf(
                                        "role" to "assistant_error",
                                        "content" to "I wasn't able to access the internet. Check your connection and try again"
                                    )
                            }
                        }
                    }
                }

                is ResultOf.Success -> {
                    // Remove loading message
                    @Suppress("UNCHECKED_CAST")
                    val addedMessage = newValue.value as Map<String, String>

                    // The reply replaces any status or error entries; if the list is null, the
                    // reply becomes the whole conversation.
                    val currentList = chatMessages.value

                    chatMessages.value = currentList?.let {
                        removeAssistantErrors(removeAssistantStatus(currentList)) + addedMessage
                    } ?: listOf(addedMessage)
                }
            }
        }
    }

    /**
     * Drops every error entry so at most one new error is shown at a time.
     */
    private fun removeAssistantErrors(list: List<Map<String, String>>) =
        list.filter { it["role"] != "assistant_error" }

    /**
     * Drops every status entry so only the latest loading text can be shown.
     */
    private fun removeAssistantStatus(list: List<Map<String, String>>) =
        list.filter { message -> message["role"] != "assistant_status" }

    /**
     * Wraps the prompt text as a system-role message; null passes through so askAssistant can
     * report the failure.
     */
    private suspend fun systemPrompt(): Map<String, String>? {
        val systemContent = systemContent()

        return systemContent?.let { mapOf("role" to "system", "content" to it) }
    }

    /**
     * Returns null when the garden has no location, the area has no description, or no shape is
     * stored. Otherwise it returns the fixed instructions, a newline, and one sentence describing
     * the area.
     */
    private suspend fun systemContent(): String? {
        val assistantStatic = "Pretend you are a helpful and knowledgeable gardening assistant called 'CybeLor Assistant'. " +
                "\n            Format your response as json, with 'response', and optional 'plant_list' and 'conclusion'. List plants with 'name' and 'description'"

        // Add client-side attributes
        val address = (repository as Repository?)?.observeGarden(gardenUid)?.first()?.location ?: return null
        // The garden location is reduced to a short form for the sentence.
        val location = Address.formatShort(address)

        val description = area.value?.description

        // Both a null and an empty description stop the prompt from being built.
        if (description.isNullOrEmpty())
            return null

        // first() waits for the shape's first emission; if there is none, no prompt is built.
        val shape = (repository as Repository?)?.observeShape(areaUid)?.first() ?: return null

        var systemPrompt =
            "The users questions relate to an area in their garden in $location, that is described as '$description'"

        // Lists are joined with commas, e.g. soil types clay and loam add ", with a clay, loam
        // soil type".
        area.value?.soilType?.apply {
            systemPrompt += ", with a ${this.joinToString(", ")} soil type"
        }

        area.value?.aspect?.apply {
            systemPrompt += ", facing ${this.joinToString(", ")}"
        }

        // Shape points are stored as Web Mercator x/y and converted to latitude and longitude; any
        // point that fails to convert leaves the size out of the prompt.
        val llCoords = shape.points.map { coordinate ->
            val lng = WebMercator.longitudeFromMercX(coordinate.x)
            val lat = WebMercator.latitudeFromMercY(coordinate.y)

            if (lat != null && lng != null)
                LatLng(lat, lng)
            else
                null
        }

        // Calculate area
        val areaInSquareMeters = if (llCoords.contains(null)) null else {
            // The first point is appended again to close the ring before the area is summed.
            val latLngs = llCoords.requireNoNulls().toMutableList()

            latLngs.add(latLngs.first())

            // Mean Earth radius in metres, so the result below is in square metres.
            val earthRadius = 6371009.0

            // Calculate area using spherical trigonometry
            fun calculateSphericalArea(vertices: List<LatLng>): Double? {
                // The count includes the closing point, so a shape with a single point gives no
                // area.
                if (vertices.size < 3) return null

                val last = vertices[vertices.size - 1]
                // The loop starts from the closing vertex, which equals the first point, so the
                // first edge has zero longitude change and contributes nothing.
                var prevTanLat = tan((PI / 2 - WebMercator.degreesToRadians(last.latitude)) / 2)
                var prevLng = WebMercator.degreesToRadians(last.longitude)
                var area = 0.0

                for (vertex in vertices) {
                    val tanLat = tan((PI / 2 - WebMercator.degreesToRadians(vertex.latitude)) / 2)
                    val lng = WebMercator.degreesToRadians(vertex.longitude)

                    // Signed area of the polar triangle formed by each edge
                    val deltaLng = lng - prevLng
                    val t = prevTanLat * tanLat
                    // Adds the signed area of the triangle formed by this edge and the pole; the
                    // sign follows the winding direction, which is why the absolute value is taken
                    // afterwards.
                    area += 2 * atan2(sin(deltaLng) * t, 1 + cos(deltaLng) * t)

                    prevTanLat = tanLat
                    prevLng = lng
                }

                // The sum is in steradians on the unit sphere; multiplying by the squared radius
                // gives square metres.
                return area * (earthRadius * earthRadius)
            }

            calculateSphericalArea(latLngs)?.let { abs(it) }
        }

        areaInSquareMeters?.let {
            // Rounded up to whole square metres, e.g. 12.1 becomes 13.
            val roundedArea = ceil(abs(it)).toInt()
            systemPrompt += ", with an area of ${roundedArea}m2"
        }

        // Names of the plants currently in this area, with unnamed plants skipped.
        val plantNames = (repository as Repository?)?.observePlantsByParent(areaUid, gardenUid)?.first()?.mapNotNull { it.name }

        if (plantNames.isNullOrEmpty())
            // Without plant names the prompt ends after the size; otherwise the names are appended
            // as a comma-separated list.
            return assistantStatic + "\n" +systemPrompt

        systemPrompt += ", already containing these plants: ${plantNames.joinToString(", ")}"

        return assistantStatic + "\n" +systemPrompt
    }
    //endregion


    fun saveArea() {

        // Saves area edits and newly added images in a single repository call; nothing is written
        // when neither has changed.
        val currentArea = this.area.value
        var area: Area? = null
        var images = emptyList<Image>()

        currentArea ?: return

        // A draft always counts as changed, so saving a draft always sends it.
        if (hasUnsavedChanges()) {
            // Area has changes
            area = Area(currentArea)
        }

        val imageHandler = imageHandler

        // Only images missing from the handler's original list are sent, each passed through
        // Image(...).
        if (imageHandler.hasUnsavedChanges()) {
            imageHandler.getImages().value?.let { allImages ->

                images = allImages.filter { !imageHandler.originalImages.contains(it) }.map { image ->
                    Image(image)
                }
            }
        }

        // The area argument is null when only images changed.
        if (area != null || images.isNotEmpty()) {

            // Read from the sent area, so this is false whenever the area itself was unchanged.
            val saveAsDraft = area?.status == Status.draft
            repository?.updateShapeContent(
                currentArea.uid,
                area,
                images,
                Area::class.java
            )

            // Once a saved draft has both a name and a description, the assistant hint is allowed
            // to show; return@apply leaves only this block.
            if (saveAsDraft) {
                this.area.value?.apply {
                    if (this.name == null || this.description == null)
                        return@apply

                    hintManager?.canShowHint(Hint.areaAssistant, true)
                }
            }
        }
    }

    /**
     * Adds or removes targetItem in target in place and returns the changed list. It returns a new
     * one-item list when adding to a null target, and null when nothing changed, e.g. adding an
     * item already present or removing one that is absent.
     */
    fun addOrRemoveItem(
        target: MutableList<String>?,
        targetItem: String,
        add: Boolean
    ): List<String>? {

        // Add the item to the list, or remove it from the list
        if (add) {
            target ?: return mutableListOf(targetItem)
            if (!target.contains(targetItem)) {
                target.add(targetItem)

                return target
            }
        } else {
            target?.let {
                val result = target.remove(targetItem)

                return if (result) target else null
            }
        }

        return null
    }
}
