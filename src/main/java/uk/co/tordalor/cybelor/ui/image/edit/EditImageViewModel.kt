/*
 * Loads a Firebase Storage image through Coil, shows it in the crop and scale handlers, and saves
 * it as a JPEG in the cache directory. loadBitmap passes a successful result to showBitmap, which
 * fits imageScaleHandler to the bitmap's bounds and sets the crop window. saveBitmap reads that
 * same bitmap LiveData plus the handler's rotation, so a bitmap must be shown before saving, or
 * the save fails. Both paths report progress through the shared status LiveData.
 */
package uk.co.tordalor.cybelor.ui.image.edit

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.tordalor.cybelor.CybeLor
import uk.co.tordalor.cybelor.coordinator.ImageSelectionCoordinator
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.extension.FloatKt.approximatelyEquals
import uk.co.tordalor.cybelor.extension.RectFKt.approximatelyEquals
import uk.co.tordalor.cybelor.imageManager.ImageManager
import uk.co.tordalor.cybelor.imageManager.RealImageManager
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.view.TaskStatus
import java.io.File
import java.io.FileOutputStream

class EditImageViewModel(
    mainFlowCoordinator: MainFlowCoordinator,
    crashlyticsLogger: CrashlyticsLogger?
) : ViewModel() {

    /**
     * Exposed as a plain field so Java callers read it without a getter.
     */
    @JvmField val coordinator: ImageSelectionCoordinator = mainFlowCoordinator
    private val logger: Logger? = crashlyticsLogger

    val cropWindowHandler = CropWindowHandler()
    val imageScaleHandler = ImageScaleHandler(crashlyticsLogger)
    /**
     * Holds the bitmap currently shown; saveBitmap reads it back from this LiveData.
     */
    val bitmap = MutableLiveData<Bitmap?>(null)
    val status = MutableLiveData<TaskStatus>(TaskStatus.DataNotLoaded(null))

    /**
     * Runs on viewModelScope, so the load is cancelled when the ViewModel is cleared. status is
     * not changed until the request finishes.
     */
    fun loadBitmap(ref: StorageReference, uid: String) {
        viewModelScope.launch {
            val context = CybeLor.appContext
            val imageLoader = RealImageManager.getImageLoader(context)

            val request = ImageRequest.Builder(context)
                .data(ref)
                .build()

            when (val result = imageLoader.execute(request)) {
                is SuccessResult -> {
                    // The drawable's backing bitmap is passed on, so edits and saving use the
                    // decoded pixels directly.
                    val bitmap = (result.drawable as BitmapDrawable).bitmap
                    showBitmap(bitmap)
                }
                is ErrorResult -> {
                    val throwable = result.throwable
                    logger?.logEvent(
                        LogTags.tag(EditImageViewModel::class.java),
                        throwable,
                        "Image load failed",
                        EventLevel.error,
                        mapOf(CrashlyticsKey.uid to uid)
                    )
                    // setValue is allowed here because viewModelScope resumes on the main
                    // dispatcher.
                    status.value = TaskStatus.Failed("Image load failed: /n ${throwable.localizedMessage}")
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher, so every status update in this method uses postValue rather than
     * setValue.
     */
    suspend fun saveBitmap(): Result<Uri> = withContext(Dispatchers.IO) {
        val originalBitmap = bitmap.value
        var exception: Exception
        if (originalBitmap != null) {
            status.postValue(TaskStatus.InProgress("Saving image"))
            val rotation = imageScaleHandler.rotation
            // Of the handlers' state, only the rotation is read here. For example, rotation 90 on
            // a 400×300 bitmap turns about (200, 150) and yields a 300×400 bitmap. The filter flag
            // smooths the resampling.
            val bitmap: Bitmap = if (!approximatelyEquals(rotation, 0f)) {
                val matrix = Matrix().apply {
                    setRotate(rotation, originalBitmap.width / 2f, originalBitmap.height / 2f)
                }
                val rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true)
                rotatedBitmap
            } else {
                originalBitmap
            }

            // createTempFile adds a unique part between prefix and suffix, so repeated saves do
            // not overwrite each other.
            val file = File.createTempFile("edited_image", ".jpg", CybeLor.appContext.cacheDir)
            val result =  try {
                // use closes the stream even when compress throws, before the catch below runs.
                FileOutputStream(file).use { out ->
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        ImageManager.defaultQuality,
                        out
                    )
                }
                Result.success(file.toUri())
            } catch (e: Exception) {
                logger?.logEvent(
                    LogTags.tag(EditImageViewModel::class.java),
                    e,
                    "Saving bitmap failed",
                    EventLevel.error
                )
                Result.failure(e)
            }

            // Exactly one of this block and the next runs, because result is either a success or a
            // failure.
            result.onSuccess {
                status.postValue(TaskStatus.Completed(null, null, 3))
            }

            result.exceptionOrNull()?.let { exception ->
                status.postValue(TaskStatus.Failed("Image save failed:/n${exception.localizedMessage}"))
            }

            return@withContext result
        } else {
            // Reached when saving is attempted before any bitmap has been shown.
            exception = Exception(CrashlyticsLogger.unexpectedNull)
            logger?.logEvent(
                LogTags.tag(EditImageViewModel::class.java),
                exception,
                "Bitmap was null",
                EventLevel.error
            )
            status.postValue(TaskStatus.Failed("Image save failed:/n${exception.localizedMessage}"))
            return@withContext Result.failure(exception)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun showBitmap(bitmap: Bitmap) {
        val biggestRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val imageScaleHandler = imageScaleHandler

        val scaleRect = imageScaleHandler.imageRect
        // When the bounds are unchanged, the current rotation and matrices are kept. A new 800×600
        // bitmap over a 1000×1000 rect resets the rect to 0,0,800,600 and the rotation to 0.
        if (approximatelyEquals(biggestRect, scaleRect)) {
            // Bounds unchanged; nothing to reset.
        } else {
            scaleRect.set(biggestRect)
            imageScaleHandler.rotation = 0f; imageScaleHandler.updateMatrices()
        }

        // A copy is mapped, because mapRect writes its result back into the rect it is given,
        // which would otherwise alter imageRect.
        val cropRect = RectF(scaleRect)
        val matrix = imageScaleHandler.transformMatrix
        // mapRect stores the axis-aligned bounds of the transformed rectangle, so the crop bounds
        // match the image as displayed.
        matrix.mapRect(cropRect)
        cropWindowHandler.updateBounds(cropRect, sizeChanged = true)

        status.value = TaskStatus.Completed(null, null, 3)
        this.bitmap.value = bitmap
    }
}
