package uk.co.tordalor.cybelor.data;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cd.ParamChecks;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import f8.g_2;
import f8.h_2;

import g6.a_2;

import java.io.UnsupportedEncodingException;

import app.util.v_2;

import uk.co.tordalor.cybelor.utils.image.ImageHelper;

/**
 * Builds Storage references for images under a path that starts with the build variant and the
 * storage version.
 */
public final class StorageHelper {
	public static final StorageHelper INSTANCE = new StorageHelper();
	public static final String buildVariant;
	public static final String storageVersion;
	public static final FirebaseStorage storage;

	static {
		// These two values become the first two path segments of every image reference, so
		// changing either one makes every lookup resolve to a different path.
		buildVariant = "release";
		storageVersion = "3";
		// Storage instance for the default app's bucket
		g_2 app = g_2.d();
		app.a();
		h_2 options = app.c;
		String bucket = options.f;
		FirebaseStorage instance;
		if (bucket == null) {
			instance = FirebaseStorage.a(app, null);
		} else {
			try {
				if (false) {
					throw (UnsupportedEncodingException) null;
				}
				app.a();
				instance = FirebaseStorage.a(app, a_2.N("gs://" + options.f));
			} catch (UnsupportedEncodingException e) {
				// This throw happens during static initialisation, so StorageHelper fails to
				// initialise and cannot be used at all.
				Log.e("FirebaseStorage", "Unable to parse bucket:".concat(bucket), e);
				throw new IllegalArgumentException("The storage Uri could not be parsed.");
			}
		}
		storage = instance;
	}

	/**
	 * Returns null for a null imageName; imageSize must not be null. Throws IllegalStateException
	 * when the storage instance has no bucket name.
	 */
	public static StorageReference getImageReference(String imageName, ImageHelper.ImageSize imageSize) {
		ParamChecks.checkNotNullParameter(imageSize, "imageSize");
		if (imageName == null) {
			return null;
		}
		FirebaseStorage storage = StorageHelper.storage;
		String bucketName = storage.d;
		if (TextUtils.isEmpty(bucketName)) {
			throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
		}
		Uri uri = new Uri.Builder().scheme("gs").authority(bucketName).path("/").build();
		v_2.l(uri, "uri must not be null");
		v_2.c(TextUtils.isEmpty(bucketName) || uri.getAuthority().equalsIgnoreCase(bucketName),
				"The supplied bucketname does not match the storage bucket of the current instance.");
		// For example, imageName "rose" with a label "small" gives
		// release/3/images/rose_small.jpg.
		String label = imageSize.getLabel();
		// <variant>/<version>/images/<name>_<size label>.jpg
		String childName = buildVariant + "/" + storageVersion + "/images/" + imageName + "_" + label + ".jpg";
		v_2.c(!TextUtils.isEmpty(childName), "childName cannot be null or empty");
		String normalizedPath = d4.c_2.k(childName);
		Uri.Builder uriBuilder = uri.buildUpon();
		String encodedPath;
		if (TextUtils.isEmpty(normalizedPath)) {
			encodedPath = "";
		} else {
			String encoded = Uri.encode(normalizedPath);
			v_2.k(encoded);
			// Slashes are restored after encoding so the child keeps its folder segments instead
			// of becoming one escaped name.
			encodedPath = encoded.replace("%2F", "/");
		}
		Uri childUri = uriBuilder.appendEncodedPath(encodedPath).build();
		return new StorageReference(childUri, storage);
	}

	private StorageHelper() {}
}
