/*
 * Lets the Coil image loader read Firebase Storage images through a local disk cache. fetch first
 * looks up the storage path in the cache. On a miss it copies a locally stored copy of the same
 * image into the cache, first at the size named by the file and then at full size. Only if neither
 * exists does it download the object. Whichever way the bytes arrive, they are written to the
 * cache and the returned source is always read back from it.
 */
package uk.co.tordalor.cybelor.imageManager.fetcher

import android.webkit.MimeTypeMap
import coil.bitmap.BitmapPool
import coil.decode.DataSource
import coil.decode.Options
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import coil.size.Size
import com.google.firebase.storage.StorageReference
import java.io.File
import java.util.Locale
import kotlinx.coroutines.tasks.await
import okio.buffer
import okio.source
import uk.co.tordalor.cybelor.imageManager.disk.DiskCache
import uk.co.tordalor.cybelor.imageManager.disk.RealDiskStorage
import uk.co.tordalor.cybelor.utils.image.ImageHelper

class StorageFetcher constructor(
    private val diskCache: DiskCache,
    private val diskStorage: RealDiskStorage
) : Fetcher<StorageReference> {

    /**
     * Accepts every reference, so all StorageReference data goes to this fetcher.
     */
    override fun handles(data: StorageReference): Boolean {
        return true
    }

    override suspend fun fetch(
        pool: BitmapPool,
        data: StorageReference,
        size: Size,
        options: Options,
    ): FetchResult {
        return fetch(data)
    }

    /**
     * The Coil key is the storage path, the same string fetch uses as its disk cache key.
     */
    override fun key(data: StorageReference): String {
        return data.path
    }

    suspend fun fetch(ref: StorageReference): SourceResult {

        val key = DiskCache.Key.StringKey(ref.path)

        // The image uid is the part of the name before the first "_",
        // the size label the part after the last "_" without the extension
        val uid = ref.name.split("_").first()
        // For example, "abc_12_thumb.png" gives uid "abc" and label "THUMB". A name with no "_"
        // gives the whole name as uid and the part before the first "." as label.
        val sizeLabel = ref.name.split("_").last().split(".").first().uppercase(Locale.getDefault())
        // A label that matches none of the known sizes throws, so the whole fetch fails before any
        // cache or network access.
        val category = when (sizeLabel) {
            ImageHelper.ImageSize.thumb.label -> ImageHelper.ImageSize.thumb
            ImageHelper.ImageSize.size1.label -> ImageHelper.ImageSize.size1
            ImageHelper.ImageSize.size2.label -> ImageHelper.ImageSize.size2
            ImageHelper.ImageSize.size3.label -> ImageHelper.ImageSize.size3
            ImageHelper.ImageSize.size4.label -> ImageHelper.ImageSize.size4
            ImageHelper.ImageSize.size5.label -> ImageHelper.ImageSize.size5
            ImageHelper.ImageSize.size6.label -> ImageHelper.ImageSize.size6
            ImageHelper.ImageSize.full.label -> ImageHelper.ImageSize.full
            else -> throw IllegalArgumentException("No ImageSizeCategory for $sizeLabel")
        }
        var value = diskCache.get(key)
        if (value == null) {
            // A local copy is put into the cache under the path key and then read back, so the
            // result always comes from the cache.
            diskStorage.getImage(uid, category)?.let {
                diskCache.put(key, it)
                value = diskCache.get(key)
            }
        }
        if (value == null) {
            // The full-size local copy is stored under the requested path's key, so later fetches
            // of this path get the full-size bytes from the cache.
            diskStorage.getImage(uid, ImageHelper.ImageSize.full)?.let {
                diskCache.put(key, it)
                value = diskCache.get(key)
            }
        }
        if (value == null) {
            // Suspends until the Firebase stream task completes, then buffers the download into
            // the cache.
            val stream = ref.stream.await().stream
            diskCache.put(key, stream.source().buffer())
            value = diskCache.get(key)
        }
        // Taken from the path's extension; it is null for an extension MimeTypeMap does not know.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(ref.path).extension)
        return SourceResult(value!!, mimeType, DataSource.NETWORK)
    }

}
