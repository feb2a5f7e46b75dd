package uk.co.tordalor.cybelor.ui.garden

import android.graphics.Path
import android.graphics.PointF
import androidx.fragment.app.FragmentActivity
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
import uk.co.tordalor.cybelor.extension.DoubleKt.approximatelyEquals
import uk.co.tordalor.cybelor.extension.ListKt
import uk.co.tordalor.cybelor.model.Address
import uk.co.tordalor.cybelor.model.Garden
import uk.co.tordalor.cybelor.model.HasImage
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Shape
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.geocode.GeocodeResponse
import uk.co.tordalor.cybelor.model.geocode.AddressComponent
import uk.co.tordalor.cybelor.model.geocode.Geocode
import uk.co.tordalor.cybelor.type.AreaRectD
import uk.co.tordalor.cybelor.type.ConsumableValue
import uk.co.tordalor.cybelor.type.PointD
import uk.co.tordalor.cybelor.type.VectorD
import uk.co.tordalor.cybelor.type.VectorF
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPage
import uk.co.tordalor.cybelor.ui.garden.image.ACTION_ADD
import uk.co.tordalor.cybelor.ui.garden.image.ACTION_DELETE
import uk.co.tordalor.cybelor.ui.garden.image.ACTION_EDIT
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
import uk.co.tordalor.cybelor.utils.model.DocumentUtilKt.mergeDocuments
import uk.co.tordalor.cybelor.utils.ui.Selection
import uk.co.tordalor.cybelor.utils.user.HintManager
import uk.co.tordalor.cybelor.utils.user.UserManager
import java.io.IOException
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

    @JvmField var dataSource: GardenDataSource? = repository
    @JvmField var coordinatorRef: GardenCoordinator? = coordinator
    private var userManagerRef: UserManager? = userManager
    @JvmField var logger: Logger? = crashlyticsLogger
    @JvmField var analytics: Analytics? = analyticsImpl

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
            dataSource!!.observeGarden(gardenUid).collect { newGarden ->
                // Only take the incoming garden if it is newer than the local one
                val isNewer = newGarden?.clientTimestamp?.after(garden.value?.clientTimestamp ?: Date(0L)) ?: false
                val latest = if (isNewer) newGarden else garden.value
                // Taken only from a newer stored garden, so edits made in place stay unsaved. Draft
                // or null gardens leave no baseline, so hasUnsavedChanges reports a draft as unsaved.
                if (isNewer) savedGarden = if (latest?.status != Status.draft && latest != null) Garden(latest) else null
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
            hintManager?.canShowHint(
                Hint.areaAssistant,
                it.isNotEmpty() && userCanEdit.value == true
            )
        }.asLiveData()
    }
    val events by lazy {
        dataSource!!.observeTimelineEventsForGarden(gardenUid).asLiveData()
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

    val selectedShapeHolder = HolderUtil.OptionalDocumentHolder<Shape>()
    /**
     * Lazy so that snapDistance and isEditingHolder, declared further down, are already
     * initialised when this is first built; a plain initialiser here would read them before their
     * own initialisers ran.
     */
    val selector: RealSelector by lazy {
        RealSelector(
            selectedShapeHolder,
            this,
            this,
            snapDistance,
            this,
            isEditingHolder
        )
    }
    val scaler: Scaler by lazy {
        RealScaler(this, logger)
    }
    /**
     * Lazy for the same reason as selector: snapDistance is initialised later in the class.
     */
    val sketcher by lazy {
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
        userManagerRef!!.userCanEdit(gardenUid).asLiveData()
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
                val geocodeResponse = try {
                    getGeocode(lng)
                } catch (e: IOException) {
                    null
                }
                (geocodeResponse?.results?.firstOrNull() as Geocode?)?.addressComponents?.let {
                    address = Address(it.filterIsInstance<AddressComponent>())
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
     * null, adding "b" gives ["a", "b"] (same list, mutated), and adding to a null list gives a
     * new mutable ["a"], which the next choice adds to.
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
                mutableListOf(id)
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

    override fun setImageUid(uid: String?) {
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
        selector.selection = Selection.None()
        // Deleted shapes are filtered out, so deleting the base shape leaves the holder null.
        val garden = findGardenShape(shapes.toMutableList())
        selectedShapeHolder.value = garden
        getStructureHolder().value = selectedShapeHolder.value
    }

    /**
     * Adds a draft shape of [shapeType] into [parentShape] at [position]; the map selects it when
     * it comes back from the data source. Call [GardenViewModel.saveChanges] to keep it.
     */
    fun addShape(parentShape: Shape, shapeType: ShapeType, position: PointD) {
        selector.lastSelectedId = dataSource?.addShape(parentShape.uid, null, gardenUid, shapeType, position, parentShape)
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
                coordinatorRef?.openPlant(shape.uid, gardenUid)

            ShapeType.area ->
                coordinatorRef?.openArea(shape.uid, gardenUid)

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
                    if (!approximatelyEquals(newViewBounds.bounds.centre.y, bounds.bounds.centre.y)) {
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
        selector.selection.getShape()?.uid?.let { id ->
            list.find { shape ->
                shape.uid == id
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
                selectId == shape.uid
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
                (it.parentUid == shape.uid) &&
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


    /**
     * Set once the map screen has been created.
     */
    var isLoaded = false

    /**
     * Names the map screen reads the view model's state by: the garden's base shape, whether the
     * user may edit, the selection, edit mode and the messages to show.
     */
    val shape: MutableLiveData<Shape?>
        get() = structure
    val canEdit
        get() = userCanEdit
    val selectionState: RealSelector
        get() = selector
    val editingMap: MutableLiveData<Boolean>
        get() = isEditing
    val consumable: MutableLiveData<ConsumableValue<String>>
        get() = messageSource

    /**
     * Opens an area of the garden from the areas list.
     */
    fun showArea(areaUid: String) {
        coordinatorRef?.openArea(areaUid, gardenUid)
    }

    /**
     * Opens a plant of the garden from the plants list.
     */
    fun showPlant(plantUid: String) {
        coordinatorRef?.openPlant(plantUid, gardenUid)
    }

    /**
     * Opens an event from the events list; the garden is its parent, so parentUid is not needed.
     */
    fun showEvent(parentUid: String, eventUid: String) {
        (coordinatorRef as? MainFlowCoordinator)?.navigator?.openEvent(eventUid, gardenUid)
    }

    /**
     * Makes a draft event for the garden and opens it for editing.
     */
    fun createEvent() {
        val eventUid = (dataSource as Repository?)?.createNewEventForGarden(
            gardenUid, garden.value?.name ?: ""
        ) ?: return
        (coordinatorRef as? MainFlowCoordinator)?.navigator?.openEditEvent(eventUid, gardenUid)
    }

    /**
     * Whether the user may edit the garden, for the screens that show add buttons.
     */
    fun canEdit() = userCanEdit

    /**
     * The garden's images, as the edit image screen reads them.
     */
    fun imageState() = imageHandler

    /**
     * The edit image screen's buttons: [ACTION_ADD] and [ACTION_EDIT] open the image screen, whose
     * result arrives under [imageAddRequestCode] and goes to ImageHandler.addImage, which replaces
     * [image] for an edit; [ACTION_DELETE] marks [image] deleted. A null [image] does nothing for
     * an edit or a delete.
     */
    fun handleOpenImage(action: Int, imageAddRequestCode: Int, image: String? = null, activity: FragmentActivity) {
        when (action) {
            ACTION_ADD -> {
                imageHandler.replaceUid = null
                imageHandler.showImageFragment(imageAddRequestCode, activity)
            }
            ACTION_EDIT -> image?.let {
                imageHandler.replaceUid = it
                imageHandler.showImageFragment(imageAddRequestCode, activity)
            }
            ACTION_DELETE -> image?.let { imageHandler.markImageDeleted(it) }
        }
    }

    /**
     * Whether the location screens draw the garden on their map; off leaves the map as it is.
     */
    var showLocationOnMap = true

    /**
     * Looks up the address at a new garden position; see [updateLocation].
     */
    fun setLocation(position: LatLng) {
        updateLocation(position)
    }

    /**
     * Moves the garden to a new position; [centre] asks the map to centre on it.
     */
    fun updateLocationDetails(position: LatLng, centre: Boolean) {
        setGardenPosition(position, centre)
    }

    /**
     * The largest zoom level of the detail page's map, stored on each camera change.
     */
    @JvmField
    var zoom = 0f

    /**
     * The create-garden guide's finish: the name typed on its name page goes into the garden, and
     * the garden and its images are written, as the edit screen's save does.
     */
    fun saveGarden() {
        val current = garden.value ?: return
        gardenName.value?.takeIf { it.isNotBlank() }?.let { current.name = it }
        val images = imageHandler.getImages().value
            ?.filterNot { image -> imageHandler.removedImages.contains(image) }
            ?.map { image -> Image(image) } ?: emptyList()
        dataSource?.apply {
            updateItem(
                Garden(current),
                images,
                Garden::class.java,
                true
            )
        }
    }
    /**
     * The garden under the name the edit and sharing screens read it by.
     */
    val gardenHolder: MutableLiveData<Garden?>
        get() = garden

    /**
     * The toolbar's up button: back to the screen the garden was opened from.
     */
    fun fragmentBackStackInvoked() {
        (coordinatorRef as? MainFlowCoordinator)?.navigator?.popBackStack()
    }

    /**
     * The hint view's dismiss callback; showAgain false keeps the hint from coming back.
     */
    fun hintDismissed(hint: Hint, showAgain: Boolean) {
        hintManager?.hintDismissed(hint, showAgain)
    }

    /**
     * The hint view's action callback.
     */
    fun hintAction(hint: Hint) {
        hintManager?.hintActedOn(hint)
    }

    /**
     * Starts the name field of the create-garden name page with the garden's name, when the garden
     * has loaded and nothing has been typed yet.
     */
    fun prepareNameInput() {
        if (gardenName.value == null) {
            garden.value?.name?.let { gardenName.value = it }
        }
    }

    /**
     * Ends a map edit started from the map screen: the shapes are saved and edit mode is left.
     */
    fun editingEnded() {
        saveChanges()
        setEditing(false)
    }
}

private fun <T> List<T>.toArrayList(): ArrayList<T> {
    @Suppress("UNCHECKED_CAST")
    return ListKt.toArrayList(this) as ArrayList<T>
}
