package uk.co.tordalor.cybelor.imageManager.disk

import app.imageloader.m_2
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import cd.j_2
import j3.g_2
import k3.c_2
import k3.d_2
import me.r_2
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
import uk.co.tordalor.cybelor.utils.log.tag

class RealDiskStorage(
  logger: CrashlyticsLogger
) : DiskStorage {

  private val logger: Logger = logger

  // Image storage root in the app's external pictures directory
  private val rootStorageDir by lazy {
    // Created on first access. The lazy value is reused for this instance.
    File(CybeLor.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image_storage").apply {
      mkdirs()
    }
  }

  override fun getImage(uid: String, size: ImageSize): r_2? {
    val imageFile = getImageFile(uid, size)
    return try {
      j_2.c(j_2.H(FileInputStream(imageFile)))
    } catch (fileNotFoundException: IOException) {
      return null
    }
  }

  /**
   * Deletes the stored files of every size for the given uid
   * @return true if any image was deleted, false otherwise
   */
  override fun deleteImages(uid: String): Boolean {
    // Every size is attempted, even after one fails. The result is true if at least one file was
    // removed.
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
    val sizeDirName = "${size.label.lowercase()}_image"

    val sizeDirectory = File(rootStorageDir, sizeDirName)
    // The directory is created here, so reads and deletes also create it.
    if (!sizeDirectory.exists()) {
      sizeDirectory.mkdirs()
    }
    // For uid "abc" and label "Small", this gives small_image/abc_SMALL.jpg.
    return File(sizeDirectory, "${uid}_${size.label.uppercase()}.jpg")
  }

  override suspend fun resizeBitmap(
    imageUri: Uri,
    uid: String,
    size: ImageSize
  ): Uri? {
    val context = CybeLor.appContext
    // Load request for the image, sized to the target dimensions and cropped
    val request = g_2(context)
      .apply {
        c = imageUri
        G = 4
        F = 4
        s = false
        o = d_2(c_2(size.largestDimension, size.smallestDimension))
        B = null
        C = null
        I = 0
        D = 1
        c(CropTransformation())
        E = 1
      }
      .a()

    val imageLoader = RealImageManager.getImageLoader(context)
    // If the load yields no drawable, or one that is not a BitmapDrawable, the failure is logged
    // and null is returned before any file is written.
    val diskCacheBitmap = (imageLoader as m_2).b(request).a()
      ?.let {
        (it as? BitmapDrawable)?.bitmap
      } ?: run {
      logger.logEvent(
        RealDiskStorage::class.java.tag(), Exception(CrashlyticsLogger.bitmapResizeError),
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

    // Replaces any file already stored for this uid and size.
    val stream = FileOutputStream(storageDirectory)
    diskCacheBitmap.compress(Bitmap.CompressFormat.JPEG, ImageManager.defaultQuality, stream)
    stream.flush()
    stream.close()
    return Uri.fromFile(storageDirectory)
  }

  private companion object {
    private fun clearDirectory(dir: File) {
      dir.listFiles().forEach { file ->
        if (file.isDirectory) {
          // Contents are cleared first, because File.delete fails on a non-empty directory.
          clearDirectory(file)
        }
        file.delete()
      }
    }
  }
}
