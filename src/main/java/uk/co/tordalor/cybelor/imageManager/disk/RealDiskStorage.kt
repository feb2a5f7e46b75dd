/*
 * Keeps resized JPEG copies of images in app external storage, with one subdirectory per ImageSize
 * under an image_storage root and files named from the uid and size label. resizeBitmap decodes a
 * source Uri through the shared image loader, crops it to the size and writes it to the path
 * getImageFile builds. getImage and deleteImages read and remove those same paths, and deleteAll
 * empties the root.
 */
package uk.co.tordalor.cybelor.imageManager.disk

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import okio.BufferedSource
import okio.buffer
import okio.source
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import uk.co.tordalor.cybelor.CybeLor
import uk.co.tordalor.cybelor.imageManager.ImageManager
import uk.co.tordalor.cybelor.imageManager.RealImageManager
import uk.co.tordalor.cybelor.imageManager.transformation.CropTransformation
import uk.co.tordalor.cybelor.utils.image.ImageHelper.ImageSize
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.log.LogTags

class RealDiskStorage(
  logger: CrashlyticsLogger
) : DiskStorage {

  private val logger: Logger = logger

  // Image storage root in the app's external pictures directory
  private val rootStorageDir by lazy {
    File(CybeLor.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image_storage").apply {
      mkdirs()
    }
  }

  override fun getImage(uid: String, size: ImageSize): BufferedSource? {
    val imageFile = getImageFile(uid, size)
    return try {
      // Opening a missing file throws FileNotFoundException, which is an IOException, so an image
      // that was never stored yields null.
      FileInputStream(imageFile).source().buffer()
    } catch (fileNotFoundException: IOException) {
      return null
    }
  }

  /**
   * Deletes the stored files of every size for the given uid
   * @return true if any image was deleted, false otherwise
   */
  override fun deleteImages(uid: String): Boolean {
    // Every size is tried rather than stopping at the first deletion; if files exist for two sizes
    // the count is 2 and the result is true, and with none it is 0 and false.
    return ImageSize.values()
      .map { size ->
        getImageFile(uid, size).let {
          try {
            it.delete()
          } catch (e: IOException) {
            false
          }
        }
      }.count {
        it
      } > 0
  }

  private fun getImageFile(uid: String, size: ImageSize): File {
    // For a size labelled Small, the path is small_image/<uid>_SMALL.jpg under the root.
    val sizeDirName = "${size.label.lowercase()}_image"

    val sizeDirectory = File(rootStorageDir, sizeDirName)
    if (!sizeDirectory.exists()) {
      sizeDirectory.mkdirs()
    }
    return File(sizeDirectory, "${uid}_${size.label.uppercase()}.jpg")
  }

  override suspend fun resizeBitmap(
    imageUri: Uri,
    uid: String,
    size: ImageSize
  ): Uri? {
    val context = CybeLor.appContext
    // Load request for the image, sized to the target dimensions and cropped
    val request = ImageRequest.Builder(context)
      .apply {
        data(imageUri)
        // With caches off, each call decodes the source afresh, and allowHardware(false) requests
        // a software bitmap.
        memoryCachePolicy(CachePolicy.DISABLED)
        diskCachePolicy(CachePolicy.DISABLED)
        allowHardware(false)
        size(size.largestDimension, size.smallestDimension)
        precision(Precision.EXACT)
        transformations(CropTransformation())
        scale(Scale.FILL)
      }
      .build()

    val imageLoader = RealImageManager.getImageLoader(context)
    // A null drawable, or one that is not a BitmapDrawable, is logged with the uid, uri and size,
    // and the method then returns null without writing a file.
    val diskCacheBitmap = imageLoader.execute(request).drawable
      ?.let {
        (it as? BitmapDrawable)?.bitmap
      } ?: run {
      logger.logEvent(
        LogTags.tag(RealDiskStorage::class.java), Exception(CrashlyticsLogger.bitmapResizeError),
        null,
        EventLevel.error,
        mapOf(
          CrashlyticsKey.uid to uid,
          CrashlyticsKey.uri to imageUri.toString(),
          CrashlyticsKey.imageSize to size.label
        )
      )
      return null
    }

    // File the resized image is written to.
    val storageDirectory = getImageFile(uid, size)

    // FileOutputStream overwrites any existing file for this uid and size, and the finally block
    // closes it even if compress throws.
    val stream = FileOutputStream(storageDirectory)
    try {
      diskCacheBitmap.compress(Bitmap.CompressFormat.JPEG, ImageManager.defaultQuality, stream)
      stream.flush()
    } finally {
      stream.close()
    }
    return Uri.fromFile(storageDirectory)
  }

  override fun deleteAll() {
    clearDirectory(rootStorageDir)
  }

  private companion object {
    private fun clearDirectory(dir: File) {
      // Subdirectories are emptied before they are deleted because File.delete cannot remove a
      // non-empty directory; the root itself is kept.
      dir.listFiles().forEach { file ->
        if (file.isDirectory) {
          clearDirectory(file)
        }
        file.delete()
      }
    }
  }
}
