package uk.co.tordalor.cybelor.ui.garden

import android.graphics.Path
import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.GeoPoint
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.tordalor.cybelor.CybeLor
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.GardenCoordinator
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.GardenDataSource
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.extension.approximatelyEquals
import uk.co.tordalor.cybelor.extension.toArrayList
import uk.co.tordalor.cybelor.model.Address
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.HasImage
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.geocode.GeocodeResponse
import uk.co.tordalor.cybelor.type.AreaRectD
import uk.co.tordalor.cybelor.type.ConsumableValue
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.type.VectorD
import uk.co.tordalor.cybelor.type.VectorF
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPage
import uk.co.tordalor.cybelor.ui.garden.map.Editor
import uk.co.tordalor.cybelor.ui.garden.map.CybeLorEditor
import uk.co.tordalor.cybelor.ui.garden.map.RealScaler
import uk.co.tordalor.cybelor.ui.garden.map.RealSelector
import uk.co.tordalor.cybelor.ui.garden.map.RealSketcher
import uk.co.tordalor.cybelor.ui.garden.map.ScaleHandler
import uk.co.tordalor.cybelor.ui.garden.map.Scaler
import uk.co.tordalor.cybelor.ui.garden.map.ScalerListener
import uk.co.tordalor.cybelor.ui.garden.map.SelectListener
import uk.co.tordalor.cybelor.ui.garden.map.ShapePathFactory
import uk.co.tordalor.cybelor.ui.onboarding.OnboardingFlow
import uk.co.tordalor.cybelor.utils.HolderUtil
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.math.WebMercator
import uk.co.tordalor.cybelor.utils.model.mergeDocuments
import uk.co.tordalor.cybelor.utils.ui.Selection
import uk.co.tordalor.cybelor.utils.user.HintManager
import uk.co.tordalor.cybelor.utils.user.UserManager
import java.net.URL
import java.util.Date
import javax.net.ssl.HttpsURLConnection
import kotlin.math.pow

class GardenViewModel(
    repository: Repository,
    coordinator: MainFlowCoordinator,
    userManager: UserManager,
    private val hintManager: HintManager?,
    crashlyticsLogger: CrashlyticsLogger,
    analyticsImpl: AnalyticsFirebaseImpl
) : ViewModel(),
    ScaleHandler,
    ScalerListener,
    SelectListener,
    Editor,
    HasImage {

    /**
     * Run by cancelPendingJob, which does not clear it.
     */
    var pendingJob: (() -> Unit)? = null
    /**
     * Must be set before first access to any lazy property that reads it (garden, plants, areas,
     * imageHandler, structure and others), or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var gardenUid: String
    var isFirstGarden = false
    private var savedGarden: Garden? = null

    private var dataSource: GardenDataSource? = repository
    private var coordinatorRef: GardenCoordinator? = coordinator
    private var userManagerRef: UserManager? = userManager
    private var logger: Logger? = crashlyticsLogger
    private var analytics: Analytics? = analyticsImpl

    private val scope = viewModelScope

    val imageHandler by lazy {
        ImageHandler(
            dataSource,
            coordinatorRef,
            gardenUid,
            gardenUid,
            logger,
            this,
            ImageHelper.ImageType.garden
        )
    }

    val garden: MutableLiveData<Garden?> by lazy {
        // The liveData builder yields a MediatorLiveData, which is a MutableLiveData, so the cast
        // lets local edits be set on the same source.
        liveData<Garden?> {
            dataSource!!.getGardenAndObserve(gardenUid).collect { newGarden ->
                // Only take the incoming garden if it is newer than the local one
                val isNewer = newGarden?.modified?.after(garden.value?.modified ?: Date(0L)) ?: false
                val latest = if (isNewer) newGarden else garden.value
                // Draft or null gardens leave no baseline, so hasUnsavedChanges reports a draft as
                // unsaved.
                savedGarden = if (latest?.status != Status.draft && latest != null) Garden(latest) else null
                emit(latest)
            }
        } as MutableLiveData<Garden?>
    }
    val plants by lazy {
        dataSource!!.observePlantsForGarden(gardenUid).asLiveData()
    }
    val areas by lazy {
        // userCanEdit.value is read at emission time; before it has a value the hint is marked
        // unavailable.
        dataSource!!.observeAreasForGarden(gardenUid).onEach {
            hintManager?.setHintAvailable(
                Hint.areaAssistant,
                it.isNotEmpty() && userCanEdit.value == true
            )
        }.asLiveData()
    }
    val events by lazy {
        dataSource!!.getTimelineEventsForGarden(gardenUid).asLiveData()
    }
    private val areaHints =
        listOf(
            Hint.areaAssistant
        )
    /**
     * Without a hint manager this is a LiveData that stays null.
     */
    val hintsToShow by lazy {
        hintManager?.hintsState?.map { list ->
            list.filter { areaHints.contains(it) }
        }?.asLiveData() ?: MutableLiveData(null)
    }

    private val selectedShapeHolder = HolderUtil.OptionalDocumentHolder<Shape>()
    /**
     * Lazy so that snapDistance and isEditingHolder, declared further down, are already
     * initialised when this is first built; a plain initialiser here would read them before their
     * own initialisers ran.
     */
    private val selector: RealSelector by lazy {
        RealSelector(
            selectedShapeHolder,
            this,
            this,
            snapDistance,
            this,
            isEditingHolder
        )
    }
    private val scaler: Scaler by lazy {
        RealScaler(this, logger)
    }
    /**
     * Lazy for the same reason as selector: snapDistance is initialised later in the class.
     */
    private val sketcher by lazy {
        RealSketcher(selectedShapeHolder, selector, scaler, snapDistance)
    }
    private val editor: CybeLorEditor by lazy {
        CybeLorEditor()
    }
    private val structure: MutableLiveData<Shape?> by lazy {
        liveData<Shape?> {
            dataSource!!.observeShapesForGarden(gardenUid).collect { list ->
                val shapeList = list.toArrayList()
                // Snapshot of the stored non-draft shapes; saveChanges writes every shape not
                // contained in this snapshot.
                val modifiedList = list.filter { it.status != Status.draft }
                    .map { Shape(it) }
                    .toArrayList()
                // Merged into the previous lists before updateShapes replaces them, so
                // updateShapes still sees the old shapes list.
                mergeDocuments(shapeList, shapes)
                mergeDocuments(modifiedList, modifiedShapes)
                updateShapes(shapeList, modifiedList)
                // Emits the garden's base shape, not the selected one; findGardenShape set it
                // during updateShapes.
                emit(selectedShapeHolder.value)
            }
        } as MutableLiveData<Shape?>
    }
    private val isEditingHolder = HolderUtil.BooleanHolder()
    val isEditing = MutableLiveData(false)
    val userCanEdit by lazy {
        userManagerRef!!.observeUserCanEdit(gardenUid).asLiveData()
    }
    /**
     * Takes the garden name once, on first access; later garden updates do not change it.
     */
    val gardenName by lazy {
        MutableLiveData(garden.value?.name)
    }
    val gardenPosition by lazy {
        MutableLiveData(garden.value?.position)
    }
    val createGardenPage by lazy {
        MutableLiveData(CreateGardenPage.intro)
    }
    private val _createGardenPageCompleted by lazy {
        MutableLiveData(CreateGardenPage.values().associateWith { false }.toMutableMap())
    }
    val createGardenPageCompleted by lazy {
        // Observers get a read-only copy of the mutable map.
        _createGardenPageCompleted.map { it.toMap() }
    }
    private val messages = MutableLiveData<ConsumableValue<String>>()
    val messageSource = messages

    private val snapDistance = 50.0
    private val defaultZoom = 21.0

    fun getMapEditor(): CybeLorEditor = editor
    fun getStructureHolder(): MutableLiveData<Shape?> = structure
    fun getClassTag(): String = GardenViewModel::class.java.simpleName

    /**
     * Relies on Garden equality against the last stored copy.
     */
    fun hasUnsavedChanges() =
        garden.value?.status == Status.draft || savedGarden != garden.value

    /**
     * Does nothing until the garden is loaded; the same object is mutated and reassigned to notify
     * observers.
     */
    fun setGardenPosition(position: LatLng, centre: Boolean) {
        garden.value?.apply {
            centreOnUpdate = centre
            this.position = GeoPoint(position.latitude, position.longitude)
            garden.value = this
        }
    }

    var centreOnUpdate = true

    override fun getImageUid() = garden.value?.imageUid

    /**
     * Entering edit mode with no base shape adds a boundary shape at the garden position in Web
     * Mercator coordinates; nothing is added when the garden or its position is missing.
     */
    fun setEditing(isEditing: Boolean) {
        if (isEditing) {
            if (selectedShapeHolder.value == null) {
                garden.value?.position?.let {
                    WebMercator.toMercator(it)?.let { mercator ->
                        dataSource?.addShape(
                            gardenUid,
                            null,
                            gardenUid,
                            ShapeType.boundary,
                            mercator, null
                        )
                        if (isFirstGarden) {
                            coordinatorRef?.startOnboarding(OnboardingFlow.createMap)
                        }
                    }
                }
            }
        } else {
            // On leaving edit mode, any non-Selected selection that still carries a shape becomes
            // a plain Selected one.
            selector.selection.takeIf { it !is Selection.Selected }?.getShape()?.let {
                selector.selection = Selection.Selected(it)
            }
        }
        this.isEditing.value = isEditing
    }

    fun setMapOrientation(orientation: Scaler.MapOrientation) {
        // Choosing the current orientation again refits to the base shape's points offset by the
        // negative translation; with no base shape the stored bounds are cleared.
        when ((scaler as RealScaler).orientation) {
            // The current orientation was chosen again: refit the view to the garden shape
            orientation -> {
                val list = selectedShapeHolder.value?.points
                (scaler as RealScaler).lastViewBounds =
                    if (list != null) AreaRectD(
                        list,
                        VectorD(
                            -(scaler as RealScaler).translation.dx.toDouble(),
                            -(scaler as RealScaler).translation.dy.toDouble()
                        )
                    ) else null
                (scaler as RealScaler).fitToView()
            }
            else -> {
                (this.scaler as RealScaler).orientation = orientation
                (scaler as RealScaler).fitToView()
            }
        }
    }

    /**
     * The map is mutated in place, so the value is reassigned to notify observers; setValue
     * requires the main thread.
     */
    fun setPageCompleted(page: CreateGardenPage, isCompleted: Boolean) {
        _createGardenPageCompleted.value?.run {
            put(page, isCompleted)
        }
        _createGardenPageCompleted.value = _createGardenPageCompleted.value
    }

    fun cancelPendingJob() {
        pendingJob?.invoke()
    }

    /**
     * A null position or failed lookup sets location to null. postValue is used because this runs
     * on an IO thread.
     */
    fun updateLocation(lng: LatLng?) {
        scope.launch(Dispatchers.IO) {
            var address: Address? = null
            if (lng != null) {
                val geocodeResponse = getGeocode(lng)
                geocodeResponse?.results?.firstOrNull()?.addressComponents?.let {
                    address = Address(it.toMutableList())
                }
            }
            garden.value?.location = address
            // Trigger an update
            garden.postValue(garden.value)
        }
    }

    /**
     * Returns null on a non-200 response, a body without an OK status, or malformed JSON; only
     * JsonSyntaxException is caught, so connection and read exceptions reach the caller.
     */
    private suspend fun getGeocode(lng: LatLng): GeocodeResponse? {
        val urlString =
            "https://maps.googleapis.com/maps/api/geocode/json?latlng=${lng.latitude},${lng.longitude}&key=${CybeLor.appContext.getString(
                R.string.google_api_key
            )}"
        return withContext(Dispatchers.IO) {
            val url = URL(urlString)
            val connection = url.openConnection() as HttpsURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000

            try {
                if (connection.responseCode == HttpsURLConnection.HTTP_OK) {
                    val responseBody = connection.inputStream.bufferedReader().readText()
                    // Only a body containing this exact text, spacing included, is parsed.
                    if (responseBody.contains("\"status\" : \"OK\"")) {
                        val gson = Gson()
                        return@withContext gson.fromJson(
                            responseBody,
                            GeocodeResponse::class.java
                        )
                    } else {
                        logger?.logEvent(
                            getClassTag(),
                            Error("Geocoding API returned an error"),
                            null,
                            EventLevel.error,
                            mapOf(CrashlyticsKey.responseBody to responseBody)
                        )
                        return@withContext null
                    }
                } else {
                    logger?.logEvent(
                        getClassTag(),
                        Error("Geocoding API request failed"),
                        null,
                        EventLevel.error,
                        mapOf(CrashlyticsKey.responseCode to connection.responseCode)
                    )
                }
            } catch (e: JsonSyntaxException) {
                logger?.logEvent(
                    getClassTag(),
                    e,
                    "Failed to deserialize Json",
                    EventLevel.error,
                    null
                )
                return@withContext null
            } finally {
                // Runs on every path, including the early returns inside try.
                connection.disconnect()
            }
            return@withContext null
        }
    }

    /**
     * Returns null when nothing changed and the list otherwise. E.g. adding "a" to ["a"] gives
     * null, adding "b" gives ["a", "b"] (same list, mutated), and adding to a null list gives the
     * read-only ["a"].
     */
    fun updateStringList(list: MutableList<String>?, id: String, isAdd: Boolean): List<String>? {
        return if (isAdd) {
            if (list != null) {
                val index = list.indexOfFirst { it == id }
                if (index >= 0) {
                    null
                } else {
                    list.add(id)
                    list
                }
            } else {
                listOf(id)
            }
        } else {
            // Removing from a null list or an id that is absent gives null.
            if (list?.remove(id) == true) list else null
        }
    }

    override fun moveShape(shape: Shape, index: Int, pathOffset: PointD, position: VectorD?) {
        getMapEditor().moveShape(shape, index, pathOffset, position)
    }

    override fun stretchShape(
        shape: Shape,
        marPoints: List<PointD>,
        pathOffset: PointD,
        pointIndex: Int,
        position: VectorD?,
        stretchType: Selection.StretchType?,
        marPath: Path
    ) {
        getMapEditor().stretchShape(
            shape,
            marPoints,
            pathOffset,
            pointIndex,
            position,
            stretchType,
            marPath
        )
    }

    override fun constrainVector(shape: Shape, vector: VectorD?) =
        getMapEditor().constrainVector(shape, vector)

    override fun setImageUid(uid: String) {
        garden.value?.imageUid = uid
        // Trigger an update
        garden.value = garden.value
    }

    override fun rotateShape(
        shape: Shape,
        centre: PointD,
        pathOffset: PointD,
        angle: Double,
        marPoints: List<PointD>,
        marPath: Path
    ) {
        getMapEditor().rotateShape(shape, centre, pathOffset, angle, marPoints, marPath)
    }

    /**
     * Posts a message to the user whenever the point cannot be removed.
     */
    override fun canResize(shape: Shape, size: Int): Boolean {
        val canResize = getMapEditor().canResize(shape, size)
        if (!canResize) messages.postValue(ConsumableValue("Can not delete this point"))
        return canResize
    }

    override fun movePoint(shape: Shape, point: PointD, index: Int) {
        getMapEditor().movePoint(shape, point, index)
    }

    private var modifiedShapes: List<Shape> = emptyList()
    private var shapes: List<Shape> = emptyList()
    /**
     * The base shape is the single non-deleted shape whose parent is the garden; none or more than
     * one gives null, and more than one is also logged.
     */
    fun findGardenShape(list: MutableList<Shape>): Shape? {
        val base = list.filter {
            (it.parentUid == gardenUid) && (it.status != Status.deleted)
        }
        if (base.size == 0) {
            return null
        }
        if (base.size > 1) {
            logger?.logEvent(
                getClassTag(),
                Exception(CrashlyticsLogger.multipleBaseShapes),
                null,
                EventLevel.error,
                mapOf(
                    CrashlyticsKey.uid to gardenUid
                )
            )
            return null
        }
        val garden = base.first()
        // Use the first point of the base shape as the drawing translation
        (scaler as RealScaler).translation = garden.points.first().run {
            VectorF(x.toFloat(), y.toFloat())
        }
        attachChildren(garden, list)
        // Paths are rebuilt for every shape in the list, deleted ones included, relative to the
        // new translation.
        list.forEach {
            it.path = ShapePathFactory.createShapePath(
                it,
                (scaler as RealScaler).translation.toPointD(),
                null
            )
        }
        return garden
    }

    /**
     * Marks [shape] as deleted locally. Call [GardenViewModel.saveChanges] to persist the deletion.
     */
    fun deleteShape(shape: Shape) {
        shape.status = Status.deleted
        selector.selection = Selection.None<Shape>()
        // Deleted shapes are filtered out, so deleting the base shape leaves the holder null.
        val garden = findGardenShape(shapes.toMutableList())
        selectedShapeHolder.value = garden
        getStructureHolder().value = selectedShapeHolder.value
    }

    fun editShapeContent(shape: Shape) {
        // Draft shapes go through saveChanges; others have their content updated in the background
        // before navigation.
        if (shape.status == Status.draft) {
            saveChanges()
        } else {
            scope.launch(Dispatchers.IO) {
                dataSource?.updateContentFromShape(shape)
            }
        }
        when (shape.type) {
            ShapeType.plant ->
                coordinatorRef?.openPlant(shape.id, gardenUid)

            ShapeType.area ->
                coordinatorRef?.openArea(shape.id, gardenUid)

            ShapeType.boundary -> {
                // Do nothing
            }

            ShapeType.photoPoint -> TODO()
            ShapeType.building -> TODO()
        }
    }

    /**
     * Saves copies of the shapes that are not in the modified list and refits the view
     * when the map orientation is best fit.
     */
    fun saveChanges() {
        if (garden.value == null) return
        // Equal size with every snapshot shape still present means nothing changed, and nothing is
        // written.
        val updatedList = if (modifiedShapes.size == shapes.size &&
            shapes.containsAll(modifiedShapes)
        ) {
            emptyList<Shape>()
        } else {
            shapes.filter {
                !modifiedShapes.contains(it)
            }.map { s ->
                Shape(s)
            }
        }
        if (updatedList.isEmpty()) {
            return
        }
        dataSource?.updateShapes(updatedList)

        // In best-fit mode the view is refitted to the base shape, and a message is shown when the
        // fitted bounds' y value changed.
        if ((scaler as RealScaler).orientation == Scaler.MapOrientation.bestFit) {
            selectedShapeHolder.value?.points?.let { points ->
                val newViewBounds = AreaRectD(
                    points,
                    VectorD(
                        -(scaler as RealScaler).translation.dx.toDouble(),
                        -(scaler as RealScaler).translation.dy.toDouble()
                    )
                )
                (scaler as RealScaler).lastViewBounds?.let { bounds ->
                    if (!approximatelyEquals(newViewBounds.bounds.y, bounds.bounds.y)) {
                        messages.setValue(ConsumableValue("Map orientation adjusted for best fit"))
                    }
                }
                (scaler as RealScaler).lastViewBounds = newViewBounds
                (scaler as RealScaler).fitToView()
            }
        }
    }

    /**
     * Takes the latest shapes, restores the current and last selection from them and finds the
     * garden shape. When there were no shapes before, the view is fitted to the garden shape.
     */
    fun updateShapes(list: ArrayList<Shape>, newShapesBeingModifid: List<Shape>) {
        // The selection is swapped for the matching object from the new list by id; if the id is
        // gone, selection is cleared.
        selector.selection.getShape()?.id?.let { id ->
            list.find { shape ->
                shape.id == id
            }?.let { newShape ->
                selector.selection = Selection.Selected(newShape)
            } ?: run {
                selector.selection = Selection.None()
            }

        }

        // One-shot: cleared before the lookup, so it applies to this update only even when no
        // shape matches.
        val selectId = selector.lastSelectedId
        if (selectId != null) {
            selector.lastSelectedId = null
            list.find { shape ->
                selectId == shape.id
            }?.let {
                selector.selection = Selection.Selected(it)
            }
        }
        selectedShapeHolder.value = findGardenShape(list)
        // Checks the previous shapes list before it is replaced below, so the view is fitted only
        // on the first load or when every earlier shape was deleted.
        if (shapes.filter { it.status != Status.deleted }.isEmpty()) {
            selectedShapeHolder.value?.points?.let { points ->
                (scaler as RealScaler)
                    .lastViewBounds = AreaRectD(
                    points,
                    VectorD(
                        -(scaler as RealScaler).translation.dx.toDouble(),
                        -(scaler as RealScaler).translation.dy.toDouble()
                    )
                )
                (scaler as RealScaler).fitToView()
                (scaler as RealScaler).zoomLevel?.let { zoom ->
                    if (zoom > defaultZoom) {
                        // Zooms out so the level lands just under defaultZoom; e.g. zoom 23 gives
                        // 2^(21 - 23 - 0.1) = 2^-2.1 ≈ 0.233, slightly more than the 2^-2 the
                        // difference alone gives.
                        val scale = 2.0.pow(
                            defaultZoom - zoom - 0.1
                        ).toFloat()
                        (scaler as RealScaler).viewBounds?.let { bounds ->
                            (scaler as RealScaler).zoomAbout(
                                scale,
                                PointF(
                                    (bounds.left + bounds.right) / 2.0F,
                                    (bounds.top + bounds.bottom) / 2.0F
                                )
                            )
                        }
                    }
                }
            }
        }
        shapes = list
        modifiedShapes = newShapesBeingModifid
    }

    /**
     * Recursive over parentUid links: a cycle would never end. Deleted children are skipped and so
     * are their subtrees.
     */
    fun attachChildren(shape: Shape, list: List<Shape>) {
        shape.shapes =
            list.filter {
                (it.parentUid == shape.id) &&
                    (it.status != Status.deleted)
            }.toMutableList()
        shape.shapes.forEach {
            it.parentShape = shape
            attachChildren(it, list)
        }
    }

    /**
     * Matrix.mapVectors ignores translation, so this maps a screen distance, not a screen
     * position.
     */
    fun toMapVector(x: Float, y: Float): VectorD {
        val point = floatArrayOf(x, y)
        (scaler as RealScaler).invTotalMatrix.mapVectors(point)
        return VectorD(point[0].toDouble(), point[1].toDouble())
    }

    fun toScreenPoint(x: Float, y: Float) = (scaler as RealScaler).toScreenPoint(x, y)

    /**
     * Later access to a lazy property not yet built throws on the !! of a cleared reference.
     */
    override fun onCleared() {
        dataSource = null
        userManagerRef = null
        coordinatorRef = null
        logger = null
        analytics = null
        scope.cancel("Cancel GardenViewModelScope")
    }
}
