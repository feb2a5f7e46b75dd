/*
 * Holds the editing state for one page of a tag. The tag is observed from the data source into
 * tagData, which tracks the page identified by tagPageUid and keeps selectedPage alongside it.
 * Changes to the page's image or text are made to the page inside tagData, and the value is then
 * re-posted so observers refresh. saveTag writes back the pages after dropping empty ones, and
 * submitChanges writes a changed tag and any newly added images, then navigates back. gardenUid,
 * tagUid and tagPageUid must be set before tagData, userCanEdit or imageHandler are first read,
 * because those are built lazily from them.
 */
package uk.co.tordalor.cybelor.ui.tag

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.tordalor.cybelor.CybeLor
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.data.StorageHelper
import uk.co.tordalor.cybelor.data.TagDataSource
import uk.co.tordalor.cybelor.imageManager.RealImageManager
import uk.co.tordalor.cybelor.model.HasImage
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Tag
import uk.co.tordalor.cybelor.model.TagPage
import uk.co.tordalor.cybelor.ui.garden.ImageHandler
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.user.UserManager
import uk.co.tordalor.cybelor.utils.vision.ImageAnalyzer
import uk.co.tordalor.cybelor.utils.vision.MLKitImageAnalyzer

class TagPageViewModel(
    dataSource: Repository,
    userManager: UserManager,
    coordinator: MainFlowCoordinator,
    imageAnalyzer: MLKitImageAnalyzer,
    analytics: AnalyticsFirebaseImpl,
    logger: CrashlyticsLogger,
) : ViewModel(), HasImage {
    /**
     * The dependency fields are nullable. onCleared sets the var ones to null, and after that any
     * call made through ?. does nothing.
     */
    var dataSource: TagDataSource? = dataSource
    var userManager: UserManager? = userManager
    @JvmField var coordinator: MainFlowCoordinator? = coordinator
    private val imageAnalyzer: ImageAnalyzer? = imageAnalyzer
    var analytics: Analytics? = analytics
    private val logger: Logger? = logger

    private val coroutineScope = viewModelScope

    lateinit var gardenUid: String
    lateinit var tagUid: String
    lateinit var tagPageUid: String

    override fun getImageUid(): String? = tagPage?.imageUid

    override fun setImageUid(value: String?) {
            tagPage?.apply {
                imageUid = value
                tagText = null
            }
            // When this page is the first one, the tag's own imageUid follows it, in line with
            // saveTag, which also takes the tag image from page 0.
            indexOfTagPage()?.let { index ->
                if (index == 0) {
                    tagData.value?.apply {
                        imageUid = value
                    }
                }
            }
            // Reassigning the same object makes the LiveData notify observers of the changes made
            // to it in place.
            tagData.value = tagData.value
        }

    /**
     * Built lazily because tagUid and gardenUid are lateinit and are only set after construction.
     */
    private val imageHandlerLazy = lazy {
        ImageHandler(
            dataSource, coordinator, tagUid, gardenUid, logger, this, ImageHelper.ImageType.tag,
        )
    }
    val imageHandler: ImageHandler
        get() = imageHandlerLazy.value

    @Suppress("UNCHECKED_CAST")
    val tagData: MutableLiveData<Tag?> by lazy {
        liveData {
            dataSource!!.observeTag(tagUid).collect { received ->
                if (received != null) {
                    Log.d(
                        TagPageViewModel::class.simpleName!!,
                        "TAG RECEIVED: TagUid: ${received.uid}, TagPages: ${received.tagPages}"
                    )
                }
                // Check there isn't new data already
                val lastData = if (
                    received?.clientTimestamp?.after(tagData.value?.clientTimestamp
                            ?: Date(0)) != true
                ) {
                    // The current tag is kept when the received tag is null or its clientTimestamp
                    // is not after the current one; a missing current timestamp counts as Date(0).
                    // For example, a current timestamp of 10 and a received one of 5 keep the
                    // current tag.
                    tagData.value
                } else {
                    received
                }
                // Rebuilt from the page with tagPageUid on every emission, so it becomes null when
                // that page is absent.
                selectedPage = lastData?.tagPages?.find { it.uid == tagPageUid }?.let {
                    TagPage(it)
                }
                emit(lastData)
            }
        } as MutableLiveData<Tag?>
    }

    val userCanEdit by lazy {
        userManager!!.userCanEdit(gardenUid).asLiveData()
    }

    val tagPage: TagPage?
        get() = tagData.value?.tagPages?.find { it.uid == tagPageUid }

    /**
     * Returns null instead of -1 when no page has tagPageUid or when no tag has loaded yet.
     */
    fun indexOfTagPage(): Int? =
        tagData.value?.tagPages?.indexOfFirst { it.uid == tagPageUid }?.let {
            if (it >= 0) {
                it
            } else {
                null
            }
        }
    var selectedPage: TagPage? = null

    fun saveTag() {
        val tag = tagData.value ?: return
        // Nothing is written when the page is not found or selectedPage is null.
        indexOfTagPage()?.let { index ->
            tag.tagPages[index] = selectedPage ?: return
            // Only when some page has neither image nor text are pages dropped, and then every
            // page lacking both goes.
            if (tag.tagPages.any { it.imageUid == null && it.tagText == null }) {
                tag.tagPages = tag.tagPages.filter { it.imageUid != null || it.tagText != null }
                    .toMutableList()
                // For example, pages [A with no image and no text, B with image x] become [B], so
                // the tag image becomes x; if no pages are left, it becomes null.
                tag.imageUid = if (tag.tagPages.isNotEmpty()) {
                    tag.tagPages[0].imageUid
                } else {
                    null
                }
                dataSource?.updateTag(tag.uid, tag, emptyList(), false)
            }
        }
    }

    /**
     * The lazy blocks of tagData and userCanEdit use !! on these fields, so they must be read for
     * the first time before this runs.
     */
    override fun onCleared() {
        dataSource = null
        userManager = null
        coordinator = null
        analytics = null
    }

    /**
     * This method takes any changes in the view model and instructs [dataSource] to write them into the database,
     * then asks [coordinator] to go back
     */
    fun submitChanges() {
        tagData.value?.let { tag ->
            var updatedImages: List<Image> = emptyList()
            var updatedTag: Tag? = null

            // A null tagPage gives a null condition, which is also treated as a change.
            val condition = tagPage?.matches(selectedPage)
            if (
                condition != true
            ) {
                updatedTag = Tag(tag)
            }
            if (imageHandler.hasUnsavedChanges()) {
                // Only images that are not in originalImages are sent, each wrapped in a new
                // Image; a null image list leaves the list empty.
                updatedImages =
                    imageHandler.getImages().value?.filterNot { it in imageHandler.originalImages }
                        ?.map { Image(it) }
                        ?: updatedImages
            }

            if (updatedTag != null || updatedImages.isNotEmpty()) {
                dataSource?.updateTag(tag.uid, updatedTag, updatedImages, true)
            }
        }

        // Navigation back happens even when nothing was written or no tag has loaded.
        coordinator?.goBack()
    }

    /**
     * Loads the full-size image on the IO dispatcher through the app's image loader; a failed load
     * is logged with the image uid and returns null.
     */
    private suspend fun getFullSizeBitmap(imageUid: String): Bitmap? = withContext(Dispatchers.IO) {
        val imageRef = StorageHelper.getImageReference(
            imageUid,
            ImageHelper.ImageSize.full
        )
        val context = CybeLor.appContext
        val result = RealImageManager.getImageLoader(context)
            .execute(
                ImageRequest.Builder(context)
                    .data(imageRef)
                    .build()
            )
        when (result) {
            is ErrorResult -> {
                logger?.logEvent(
                    LogTags.tag(TagPageViewModel::class.java),
                    result.throwable,
                    "Image load failed",
                    EventLevel.error,
                    mapOf(CrashlyticsKey.uid to imageUid)
                )
                null
            }
            is SuccessResult -> (result.drawable as BitmapDrawable).bitmap
        }
    }

    fun scanText(imageUid: String) {
        // Runs in viewModelScope, so it stops when the view model is cleared; if the bitmap cannot
        // be loaded, the page is left unchanged.
        coroutineScope.launch {
            getFullSizeBitmap(imageUid)?.let {
                val text = imageAnalyzer?.analyzeText(it)
                // The recognised text goes into the page held in tagData, not into selectedPage.
                tagPage?.tagText = text
                tagData.value = tagData.value
            }
        }
    }
}
