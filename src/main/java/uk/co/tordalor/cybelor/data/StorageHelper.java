package uk.co.tordalor.cybelor.data;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import com.google.firebase.storage.internal.Slashes;

import java.io.UnsupportedEncodingException;

import com.google.android.gms.common.internal.Preconditions;

import uk.co.tordalor.cybelor.utils.image.ImageHelper;

public final class StorageHelper {
	public static final StorageHelper INSTANCE = new StorageHelper();
	public static final String buildVariant;
	public static final String storageVersion;
	public static final FirebaseStorage storage;

	static {
		// Both values form the first two path segments of every image reference, as in
		// release/3/images/...
		buildVariant = "release";
		storageVersion = "3";
		// Storage instance for the default app's bucket
		FirebaseApp app = FirebaseApp.getInstance();
		FirebaseOptions options = app.getOptions();
		String bucket = options.getStorageBucket();
		FirebaseStorage instance;
		if (bucket == null) {
			instance = FirebaseStorage.getInstance(app);
		} else {
			try {
				if (false) {
					throw (UnsupportedEncodingException) null;
				}
				instance = FirebaseStorage.getInstance(app, "gs://" + options.getStorageBucket());
			} catch (UnsupportedEncodingException e) {
				Log.e("FirebaseStorage", "Unable to parse bucket:".concat(bucket), e);
				throw new IllegalArgumentException("The storage Uri could not be parsed.");
			}
		}
		storage = instance;
	}

	public static StorageReference getImageReference(String imageName, ImageHelper.ImageSize imageSize) {
		Intrinsics.checkNotNullParameter(imageSize, "imageSize");
		// imageSize is checked before this, so a null size throws even when the name is null.
		if (imageName == null) {
			return null;
		}
		FirebaseStorage storage = StorageHelper.storage;
		String bucketName = storage.getBucketName();
		if (TextUtils.isEmpty(bucketName)) {
			throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
		}
		Uri uri = new Uri.Builder().scheme("gs").authority(bucketName).path("/").build();
		Preconditions.checkNotNull(uri, "uri must not be null");
		Preconditions.checkArgument(TextUtils.isEmpty(bucketName) || uri.getAuthority().equalsIgnoreCase(bucketName),
				"The supplied bucketname does not match the storage bucket of the current instance.");
		// For the name abc and a size whose label is small, the child path becomes
		// release/3/images/abc_small.jpg.
		String label = imageSize.getLabel();
		// <variant>/<version>/images/<name>_<size label>.jpg
		String childName = buildVariant + "/" + storageVersion + "/images/" + imageName + "_" + label + ".jpg";
		Preconditions.checkArgument(!TextUtils.isEmpty(childName), "childName cannot be null or empty");
		String normalizedPath = Slashes.normalizeSlashes(childName);
		Uri.Builder uriBuilder = uri.buildUpon();
		String encodedPath;
		if (TextUtils.isEmpty(normalizedPath)) {
			encodedPath = "";
		} else {
			String encoded = Uri.encode(normalizedPath);
			Preconditions.checkNotNull(encoded);
			// Uri.encode escapes slashes as %2F; restoring them keeps the path segments separate
			// while other characters, such as spaces, stay escaped.
			encodedPath = encoded.replace("%2F", "/");
		}
		Uri childUri = uriBuilder.appendEncodedPath(encodedPath).build();
		return new StorageReference(childUri, storage);
	}

	private StorageHelper() {}
}
