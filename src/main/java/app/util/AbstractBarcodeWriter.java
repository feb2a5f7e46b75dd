/*
 * Renders one-dimensional barcodes: subclasses turn the contents into a row of on/off modules, and
 * encode scales and centres that row into a BitGrid. The same class also holds unrelated static
 * helpers. These are argument, state, null and thread precondition checks, and a check that a uid
 * belongs to a Play services package signed with a known key. There is also a camera-update
 * builder that calls the shared cameraUpdateFactory and a lookup of the google_app_id string
 * resource. newLatLngZoom reads the static cameraUpdateFactory and fails with a
 * NullPointerException if it is still null.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.base.zau;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Map;
import java.util.concurrent.Executor;

import app.encoding.EncodedValue;

/**
 * Subclasses supply encodeBooleans, one boolean per module where true means filled, and may
 * override getDefaultMargin; encode does the scaling.
 */
public abstract class AbstractBarcodeWriter implements barcode.BarcodeWriter {
        @Override
        public grid.BitGrid encode(String str, barcode.BarcodeType format, int i, int i2, Map map) {
            if (str.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            }
            // Zero is accepted for both sizes: width is raised to the code's full module width and
            // height to 1.
            if (i < 0 || i2 < 0) {
                throw new IllegalArgumentException("Negative size is not allowed. Input: " + i + 'x' + i2);
            }
            int defaultMargin = getDefaultMargin();
            if (map != null) {
                barcode.EncodeOption margin = barcode.EncodeOption.MARGIN;
                if (map.containsKey(margin)) {
                    // The hint value is converted via toString and parseInt, so a non-numeric
                    // margin throws NumberFormatException.
                    defaultMargin = Integer.parseInt(map.get(margin).toString());
                }
            }
            boolean[] encodeBooleans = encodeBooleans(str);
            int length = encodeBooleans.length;
            // i3 is the total width in modules, code plus margin, and max guarantees at least one
            // pixel per module.
            int i3 = defaultMargin + length;
            int max = Math.max(i, i3);
            int max2 = Math.max(1, i2);
            // i4 is whole pixels per module and i5 the left offset that centres the code. For
            // example, 95 modules, margin 10 and width 200 give i3=105, i4=1 and i5=(200-95)/2=52;
            // width 0 gives max=105 and i5=5.
            int i4 = max / i3;
            int i5 = (max - (length * i4)) / 2;
            grid.BitGrid result = new grid.BitGrid(max, max2);
            int i6 = 0;
            while (i6 < length) {
                // Each filled module paints an i4-wide block over the full height; unfilled
                // modules are simply skipped while the offset still advances.
                if (encodeBooleans[i6]) {
                    result.fillRegion(i5, 0, i4, max2);
                }
                i6++;
                i5 += i4;
            }
            return result;
        }


    /**
     * Writes alternating runs starting with startColor and returns the total written, which the
     * caller adds to its own position. For example, pattern {1,2} from pos 0 with true sets index
     * 0 true and indexes 1 and 2 false, returning 3. target must have room for the whole sum, or
     * it throws ArrayIndexOutOfBoundsException.
     */
    public static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        int result = 0;
        boolean color = startColor;
        for (int i : pattern) {
            for (int j = 0; j < i; j++) {
                target[pos] = color;
                pos++;
            }
            result += i;
            color = !color;
        }
        return result;
    }
    /**
     * Measured in modules and added once to the width; centring splits it between both sides.
     */
    public int getDefaultMargin() {
        return 10;
    }
    public abstract boolean[] encodeBooleans(String str);

    public static client.ClientDelegate delegate;
    public static app.map.bridge.CameraUpdateFactoryProxy cameraUpdateFactory;
    public static client.Client primaryClient;
    public static client.Client secondaryClient;
    public static client.Client tertiaryClient;
    public static Executor executor;

    public static final kotlinx.coroutines.internal.Symbol resumeToken = new kotlinx.coroutines.internal.Symbol("RESUME_TOKEN");

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentMessage(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(str));
        }
    }

    /**
     * The message is formatted only on failure, so a passing check does no formatting work.
     */
    public static void checkArgumentFormat(boolean z, String str, Object... args) {
        if (!z) {
            throw new IllegalArgumentException(String.format(str, args));
        }
    }

    public static void checkLooper(zau handler) {
        Looper myLooper = Looper.myLooper();
        // The message names the handler's thread and the caller's thread, or says "null current
        // looper" when the calling thread has none.
        if (myLooper != handler.getLooper()) {
            throw new IllegalStateException(androidx.activity.g_2.l("Must be called on ", handler.getLooper().getThread().getName(), " thread, but got ", myLooper != null ? myLooper.getThread().getName() : "null current looper", "."));
        }
    }

    public static void checkOnMainThread(String str) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(str);
        }
    }

    public static void checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    /**
     * Unlike the other checks, the first argument is the message and the second is the string
     * tested.
     */
    public static void checkArgumentNotEmpty(String str, String str2) {
        if (TextUtils.isEmpty(str2)) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNotOnMainThread(String str) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(str);
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static void checkNotNullMessage(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static void checkState(boolean z) {
        if (!z) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateMessage(boolean z, String str) {
        if (!z) {
            throw new IllegalStateException(String.valueOf(str));
        }
    }

    public static boolean isGoogleSignedPackage(Context context, int i) {
        // The uid must first own the Play services package according to AppOpsManager; otherwise
        // no signature is examined.
        if (!isPackageUidMatching(i, context, "com.google.android.gms")) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which the signature checks below need.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.google.android.gms", 64);
            verify.SignatureVerifier verifier = verify.SignatureVerifier.getInstance(context);
            if (packageInfo == null) {
                return false;
            }
            if (verify.SignatureVerifier.hasKnownSignature(packageInfo, false)) {
                return true;
            }
            // A known release signature passes at once; a test-key signature passes only when the
            // build policy accepts test keys, with a warning logged otherwise.
            if (!verify.SignatureVerifier.hasKnownSignature(packageInfo, true)) {
                return false;
            }
            if (!verify.BuildPolicy.acceptsTestKeys((Context) verifier.context)) {
                Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for
            // that tag.
            if (Log.isLoggable("UidVerifier", 3)) {
                Log.d("UidVerifier", "Package manager can't find google play services package, defaulting to false");
            }
            return false;
        }
    }

    public static camera.CameraMove newLatLngZoom(LatLng latLng, float f) {
        try {
            zza factory = cameraUpdateFactory;
            checkNotNullMessage(factory, "CameraUpdateFactory is not initialized");
            // The LatLng and zoom are marshalled into a Parcel and sent as transaction code 9. The
            // reply's binder is wrapped into a CameraMove, and the reply is recycled only after it
            // has been read.
            Parcel data = factory.zza();
            zzc.zze(data, latLng);
            data.writeFloat(f);
            Parcel reply = factory.zzH(9, data);
            dynamic.ObjectWrapper wrapper = dynamic.ObjectWrapperStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            return new camera.CameraMove(wrapper);
        } catch (RemoteException e) {
            // The checked RemoteException becomes the unchecked RuntimeRemoteException, so callers
            // need no try block.
            throw new RuntimeRemoteException(e);
        }
    }

    public static boolean isPackageUidMatching(int i, Context context, String str) {
        androidx.emoji2.text.p_2 packageWrapper = platform.PackageWrappers.forContext(context);
        try {
            Object systemService = packageWrapper.a.getSystemService("appops");
            if (systemService == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            ((AppOpsManager) systemService).checkPackage(i, str);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    // Returns the code whose zero-based index matches, or 1 when none does.
    public static int codeForIndex(int i) {
        int[] codes = {1, 2, 3, 4, 5, 6};
        for (int j = 0; j < 6; j++) {
            int code = codes[j];
            // For example, i=2 gives 3, while i=-1 or i=6 fall through to 1, the same result as
            // i=0.
            int index = code - 1;
            if (index == i) {
                return code;
            }
        }
        return 1;
    }

    // Returns the value paired with the first matching key, or null.
    public static String lookup(String key, String[] keys, String[] values) {
        // Only pairs up to the shorter array are checked. A null key matches a null entry, so
        // lookup(null, {"a", null}, {"x", "y"}) returns "y".
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            String candidate = keys[i];
            if (key == null && candidate == null || key != null && key.equals(candidate)) {
                return values[i];
            }
        }
        return null;
    }

    public static String readGoogleAppId(Context context, String str) {
        checkNotNull(context);
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(str)) {
            // A null or empty package name falls back to the context's resource package name.
            str = appinfo.AppPackage.resourcePackageName(context);
        }
        int identifier = resources.getIdentifier("google_app_id", "string", str);
        String str2 = null;
        // getIdentifier returns 0 when no such string exists, which gives null, as does a
        // NotFoundException on reading.
        if (identifier != 0) {
            try {
                str2 = resources.getString(identifier);
                return str2;
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return str2;
    }

    public abstract EncodedValue convert(source.SourceItem item);
}
