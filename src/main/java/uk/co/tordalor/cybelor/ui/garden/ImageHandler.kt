package uk.co.tordalor.cybelor.ui.garden

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import uk.co.tordalor.cybelor.utils.log.LogTags

import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.GardenCoordinator
import uk.co.tordalor.cybelor.coordinator.ImageCoordinator
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.ImageDataSource
import uk.co.tordalor.cybelor.data.Repository
import uk.co.tordalor.cybelor.extension.ListKt
import uk.co.tordalor.cybelor.model.HasImage
import uk.co.tordalor.cybelor.model.Image
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.ui.camera.ImageFragment
import uk.co.tordalor.cybelor.ui.image.edit.EditImageFragment
import uk.co.tordalor.cybelor.utils.image.ImageHelper
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger

/**
 *  This takes care of the saving of [Image]s when performing actions related to the image file or the image entity.
 *
 *  It maintains a list of the [Image]s available for this screen.
 *
 * @property parent an object which has a field for holding the uid of the selected [Image]
 * @property imageType determines whether it will be used for regular images or a tag image.
 */
class ImageHandler(
    private val imageDataSource: ImageDataSource?,
    imageCoordinator: GardenCoordinator?,
    private val uid: String,
    private val gardenUid: String,
    private val logger: Logger?,
    private val parent: HasImage,
    private val imageType: ImageHelper.ImageType
) : ImageEditor {

    private val imageCoordinator: ImageCoordinator? = imageCoordinator

    var pendingSetImage: SetImage? = null
    private var images = listOf<Image>()

    fun saveImage(uri: Uri): String? {
        return imageDataSource?.addImage(uri, uid, gardenUid, imageType)
    }

    /**
     * Marks the [Image] as [Status.deleted].
     */
    fun markImageDeleted(uid: String) {
        // Does nothing before the first load. The list is changed in place, then reassigned so
        // observers are notified.
        val tempList = imagesLiveData.value ?: return
        val index = tempList.indexOfFirst { it.uid == uid }
        if (index >= 0) {
            tempList[index].status = Status.deleted
            // Deleting the feature image moves the feature flag to another image.
            if (tempList[index].isFeature) {
                tempList[index].isFeature = false
                updateSelectedImage(tempList)
            }
            imagesLiveData.value = tempList
        }
    }

    fun openEditImage(uid: String, requestCode: String) {
        val coordinator = imageCoordinator as MainFlowCoordinator?
        coordinator?.navigator?.activity?.let { activity ->
            val transaction = activity.supportFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString(EditImageFragment.IMAGE_UID_ARG, uid)
            bundle.putString(EditImageFragment.REQUEST_CODE_ARG, requestCode)
            // The fragment is added rather than replaced, so the current screen stays below and
            // back returns to it.
            transaction.add(R.id.fragmentContainer, EditImageFragment().apply {
                arguments = bundle
            }, null)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Built lazily, so the first read starts the load. The builder's result is cast so this class
     * can set value directly after local edits.
     */
    private val imagesLiveData: MutableLiveData<ArrayList<Image>> by lazy {
        liveData<ArrayList<Image>> {
            // Needs a non-null Repository as the data source; the first read of imagesLiveData
            // throws otherwise.
            val repo = imageDataSource!! as Repository
            repo.remoteDatabase.getDocsFor(uid, gardenUid, Image::class.java)
            repo.localDatabase.imageDao().getImagesByParentUid(uid).collect {
                val newImages = it.toArrayList()
                // Drafts are left out of the baseline used by hasUnsavedChanges.
                val newImagesBeingModified =
                    it.filter { image -> image.status != Status.draft }.map { image -> Image(image) }.toArrayList()
                // Use the existing image if there's a more recent one in the ui
                imagesLiveData.value?.let { existing ->
                    for (i in newImages.indices) {
                        // An image already in the ui wins when its clientTimestamp is equal or
                        // newer, so local edits survive a database emission.
                        newImages[i] = existing.firstOrNull { image ->
                            image.uid == newImages[i].uid && image.clientTimestamp >=
                              newImages[i].clientTimestamp
                        } ?: newImages[i]
                    }
                }
                // A pending new/replace is resolved only once its new uid shows up in an emission;
                // until then it stays pending and an error is logged on every emission.
                pendingSetImage?.also { setImage ->
                    val original = newImages.firstOrNull { it.uid == setImage.oldUid }
                    val newImage = newImages.firstOrNull { it.uid == setImage.newUid }
                    if (newImage != null) {
                        when (setImage.action) {
                            SetImage.SetAction.new_ -> {
                                parent.imageUid = newImage.uid
                            }
                            SetImage.SetAction.replace -> {
                                // If the original is missing, the outer also is left early, so the
                                // original is not marked deleted and the pending replace is
                                // retried on the next emission.
                                original?.also {
                                    if (it.isFeature) {
                                        // Sets the live value and parent uid before this
                                        // emission's emit.
                                        selectImage(setImage.newUid, newImages)
                                    }
                                    newImage.caption = it.caption
                                    newImage.date = it.date
                                } ?: return@also
                            }
                        }
                        // The replaced image is kept in the list but marked deleted.
                        original?.also {
                            it.status = Status.deleted
                        }
                        pendingSetImage = null
                    } else {
                        logger?.logEvent(
                            LogTags.tag(ImageHandler::class.java),
                            Exception(CrashlyticsLogger.unexpectedNull),
                            "No Image for imageUid",
                            EventLevel.error,
                            mapOf(CrashlyticsKey.uid to setImage.newUid)
                        )
                    }
                }

                // Tag images never get a feature image chosen here.
                if (imageType != ImageHelper.ImageType.tag) {
                    // With a parent uid already set, selection is redone only when no non-deleted
                    // image is featured.
                    if (parent.imageUid != null) {
                        val featuredImages =
                            newImages.filter { image -> image.status != Status.deleted && image.isFeature }
                        if (featuredImages.isEmpty()) {
                            // Select the first available image
                            updateSelectedImage(newImages)
                        }
                    } else {
                        updateSelectedImage(newImages)
                    }
                }

                // Keep the previously stored copy if it is at least as recent
                for (i in newImagesBeingModified.indices) {
                    // Same rule for the saved baseline: a stored copy with an equal or newer
                    // clientTimestamp is kept.
                    newImagesBeingModified[i] = images.firstOrNull { image ->
                        image.uid == newImagesBeingModified[i].uid && image.clientTimestamp >=
                          newImagesBeingModified[i].clientTimestamp
                    } ?: newImagesBeingModified[i]
                }
                // The baseline is updated before emit, so hasUnsavedChanges sees it together with
                // the new list.
                images = newImagesBeingModified
                emit(newImages)
            }
        } as MutableLiveData<ArrayList<Image>>
    }

    /**
     * Get the list of Images associated with the item with [uid].
     */
    fun getImages() = imagesLiveData

    /**
     * Checks whether images have been modified.
     */
    fun hasUnsavedChanges() = (imagesLiveData.value ?: emptyList<Image>()).let { uiImages ->
        if (images.size != uiImages.size) return@let true
        // With equal sizes, relies on Image equality and checks only that every baseline image is
        // still in the ui list.
        !uiImages.containsAll(images)
    }

    /**
     * Whether images have been modified, under the name the edit screen asks it by.
     */
    fun hasChanges() = hasUnsavedChanges()

    /**
     * Images a save leaves out: none. An image deleted in the ui is written as deleted even when it
     * was only a draft, since adding it already stored its row and files, which the write removes.
     */
    val removedImages: List<Image>
        get() = emptyList()

    /**
     * The stored images, as they were before any change on this screen.
     */
    val originalImages: List<Image>
        get() = images

    /**
     * The image editor's result: the edited copy replaces the image it was made from.
     */
    fun handleEditResult(result: Bundle) {
        val originalUid = result.getString(EditImageFragment.ORIGINAL_IMAGE_UID_KEY) ?: return
        val url = result.getString(EditImageFragment.IMAGE_URL_KEY) ?: return
        replaceImage(originalUid, Uri.parse(url))
    }

    /**
     * The image that the next [addImage] replaces; null adds a new image.
     */
    var replaceUid: String? = null

    /**
     * Saves a picked image: it replaces [replaceUid] when one is set, and is added as a new image
     * otherwise. The replace target is used once.
     */
    fun addImage(uri: Uri): String? {
        val oldUid = replaceUid ?: return saveImage(uri)
        replaceUid = null
        return replaceImage(oldUid, uri)
    }

    /**
     * The images, under the name the edit image screen reads them by.
     */
    fun images() = getImages()

    fun replaceImage(oldUid: String, uri: Uri): String? {
        // The replace is recorded only when saving returned a uid.
        return saveImage(uri)?.also { newUid ->
            pendingSetImage = SetImage(oldUid, newUid, SetImage.SetAction.replace)
        }
    }

    /**
     * Marks a non-deleted image as the feature image. If the [parent] has no image uid yet, the existing
     * feature image (or else the first non-deleted image) is used and the [parent] image uid is updated with it.
     */
    private fun updateSelectedImage(images: ArrayList<Image>) {
        // With a parent uid set, the first non-deleted image becomes the feature and
        // parent.imageUid is set to it. For example, [A deleted, B, C] makes B the feature. If
        // all are deleted, the uid becomes null.
        val newSelectedImage = if (parent.imageUid != null) {
            val index =
                images.indexOfFirst { it.status != Status.deleted }
            if (index >= 0) {
                images.forEach { it.isFeature = false }
                images[index].isFeature = true
                images[index].uid
            } else null
        } else {
            val existingSelectedIndex =
                images.indexOfFirst { it.status != Status.deleted && it.isFeature }
            // Keeps an existing feature image before falling back to the first non-deleted one.
            val index = if (existingSelectedIndex >= 0) {
                existingSelectedIndex
            } else {
                images.indexOfFirst { it.status != Status.deleted }
            }
            if (index >= 0) {
                images.forEach { it.isFeature = false }
                images[index].isFeature = true
                images[index].uid
            } else null
        }

        parent.imageUid = newSelectedImage
    }

    /**
     * Show a [DialogFragment] to capture or select a new [Image].
     * @param requestCode which identifies the request.
     */
    fun showImageFragment(requestCode: Int) {
        val coordinator = imageCoordinator as MainFlowCoordinator? ?: return
        val activity: FragmentActivity = coordinator.navigator.activity ?: return
        val manager = activity.supportFragmentManager
        val bundle = Bundle()
        bundle.putInt(ImageFragment.requestCodeKey, requestCode)
        val imageFragment = ImageFragment().apply {
            arguments = bundle
        }
        imageFragment.show(manager, "fragment_image")
    }

    /**
     * Shows the [ImageFragment] over [activity], as [showImageFragment] does over the navigator's
     * activity.
     */
    fun showImageFragment(requestCode: Int, activity: FragmentActivity) {
        val bundle = Bundle()
        bundle.putInt(ImageFragment.requestCodeKey, requestCode)
        ImageFragment().apply {
            arguments = bundle
        }.show(activity.supportFragmentManager, "fragment_image")
    }

    /**
     * Selects the image with [uid] as the feature image and updates the [parent] [imageUid] with it.
     */
    fun selectImage(uid: String, images: ArrayList<Image>) {
        val index = images.indexOfFirst { it.uid == uid }
        if (index >= 0) {
            images.forEach { it.isFeature = false }
            images[index].isFeature = true
        }
        imagesLiveData.value = images
        // The uid is written even when it is not in the list.
        parent.imageUid = uid
    }
}

private fun <T> List<T>.toArrayList(): ArrayList<T> {
    @Suppress("UNCHECKED_CAST")
    return ListKt.toArrayList(this) as ArrayList<T>
}
