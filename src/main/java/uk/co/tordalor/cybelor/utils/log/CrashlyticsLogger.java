/*
 * Reports problems to Firebase Crashlytics from two sources: coil calls log(tag, priority,
 * message, error) through its Logger interface, and app code calls logEvent through the app's own
 * Logger. Both paths reach Crashlytics only through getFirebaseCrashlytics, which resolves the
 * instance lazily on first use, so constructing the logger does no Crashlytics work. setUser
 * records the user id and user type so later reports carry them. The string constants are message
 * texts for callers to pass as the message argument.
 */
package uk.co.tordalor.cybelor.utils.log;

import kotlin.Lazy;

import coil.request.NullRequestDataException;

import java.util.Iterator;
import java.util.Map;

import coil.util.Logger;

import kotlin.LazyKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import uk.co.tordalor.cybelor.utils.user.UserType;


public final class CrashlyticsLogger implements uk.co.tordalor.cybelor.utils.log.Logger, Logger {
  public static final CrashlyticsLogger.Companion companion = new Companion(0);
  /**
   * Lazy handle created in the constructor and read only through getFirebaseCrashlytics.
   */
  public final Lazy firebaseCrashlytics$delegate;
  /**
   * Threshold returned to coil by getLevel; 6 is android.util.Log.ERROR, the same bound that log
   * checks.
   */
  private int level = 6;
  /**
   * Fixed message texts, so the same problem yields the same Crashlytics log line wherever it is
   * reported.
   */
  public static final String dynamicLinkFetchError = "Dynamic Link could not get";
  public static final String deepLinkUnrecognised = "DeepLink not recognised";
  public static final String deepLinkUnexpectedLength = "DeepLink unexpected length";
  public static final String deepLinkWrongPrefix = "DeepLink wrong prefix";
  public static final String firestoreGetError = "Firestore could not get documents";
  public static final String firestoreSetError = "Firestore could not set documents";
  public static final String firestoreEmptyDocument = "Firestore document was empty";
  public static final String firestoreListenerError = "Firestore listener error";
  public static final String authProviderFailure = "Auth provider authentication failed";
  public static final String storageUploadError = "Storage could not upload image";
  public static final String localDbGetError = "Local DB could not get item";
  public static final String latitudeOutOfBounds = "Lattitude out of bounds for web mercator";
  public static final String longitudeOutOfBounds = "Longitude out of bounds for web mercator";
  public static final String latLngInvalid = "LatLng invalid";
  public static final String multipleBaseShapes = "Garden has multiple base shapes";
  public static final String unexpectedNull = "Unexpected null";
  public static final String userUidNull = "UserUid null";
  public static final String userFetchError = "Could not get user";
  public static final String originalImageUnavailable = "Original image not available";
  public static final String bitmapResizeError = "could not resize bitmap";
  public static final String contentRecordMissing = "No content record for shape in local database";
  public static final String shapeRecordMissing = "No shape record for content in local database";
  public static final String caseNotHandled = "Case not handled";
  public static final String illegalArgument = "Illegal Argument";
  public static final String unexpectedFragment = "unexpected_fragment";

  /**
   * The first call runs CrashlyticsLogger$firebaseCrashlytics$2 and later calls return the cached
   * instance; a missing Crashlytics component surfaces here as a NullPointerException.
   */
  public final FirebaseCrashlytics getFirebaseCrashlytics() {
    return (FirebaseCrashlytics)this.firebaseCrashlytics$delegate.getValue();
  }

  @Override
  public int getLevel() {
    return level;
  }

  @Override
  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * Reports only priorities of 6 and above, so a priority-5 warning returns at once, and
   * NullRequestDataException is always dropped. With an error, the message (if any) is added to
   * the log first and then the throwable is recorded. With no error, a non-null message is wrapped
   * in a new Exception so it still appears as a recorded exception. With neither, nothing is sent.
   */
  public final void log(String tag, int priority, String message, Throwable error) {
    if(priority >= 6) {
      if(!(error instanceof NullRequestDataException)) {
        if(error != null) {
          if(message != null) {
            // Add the message to the Crashlytics log, stamped relative to the start time
            getFirebaseCrashlytics().log(message);
          }

          getFirebaseCrashlytics().recordException(error);
        } else if(message != null) {
          // The wrapped exception's stack trace starts inside this method, not at the code that
          // reported the problem.
          getFirebaseCrashlytics().recordException(new Exception(message));
        }

      }
    }
  }

  /**
   * Debug events are dropped entirely, while warn and error are handled the same way. Each entry
   * of dataValues becomes a Crashlytics custom key, then the message is logged, then error is
   * recorded. The error is passed on as given, so unlike log no Exception is built from the
   * message. Map keys must be CrashlyticsKey, or the cast below throws ClassCastException.
   */
  public final void logEvent(String tag, Throwable error, String message, EventLevel severity, Map dataValues) {
    if(severity != EventLevel.debug) {
      if(dataValues != null) {
        Iterator iterator = dataValues.entrySet().iterator();

        while(iterator.hasNext()) {
          Map.Entry entry = (Map.Entry)iterator.next();
          CrashlyticsKey key = (CrashlyticsKey)entry.getKey();
          Object value = entry.getValue();
          // Values become strings by type: Boolean true gives "true", Double 1.5 gives "1.5",
          // Integer 42 gives "42". A null value stores the text "null". Any other type uses
          // toString, and if that throws, "Value not handled" is stored so the remaining entries
          // are still written.
          if(value instanceof Boolean) {
            getFirebaseCrashlytics().setCustomKey(key.getValue(), Boolean.toString((Boolean)value));
          } else if(value instanceof Double) {
            getFirebaseCrashlytics().setCustomKey(key.getValue(), Double.toString(((Number)value).doubleValue()));
          } else if(value instanceof Float) {
            getFirebaseCrashlytics().setCustomKey(key.getValue(), Float.toString(((Number)value).floatValue()));
          } else if(value instanceof Integer) {
            getFirebaseCrashlytics().setCustomKey(key.getValue(), Integer.toString(((Number)value).intValue()));
          } else if(value instanceof Long) {
            getFirebaseCrashlytics().setCustomKey(key.getValue(), Long.toString(((Number)value).longValue()));
          } else if(value instanceof String) {
            getFirebaseCrashlytics().setCustomKey(key.getValue(), (String)value);
          } else if(value == null) {
            getFirebaseCrashlytics().setCustomKey(key.getValue(), "null");
          } else {
            try {
              getFirebaseCrashlytics().setCustomKey(key.getValue(), value.toString());
            } catch (Exception e) {
              getFirebaseCrashlytics().setCustomKey(key.getValue(), "Value not handled");
            }
          }
        }
      }

      // Logged before recordException so the message is already in the log when the exception is
      // recorded.
      if(message != null) {
        // Add the message to the Crashlytics log, stamped relative to the start time
        getFirebaseCrashlytics().log(message);
      }

      getFirebaseCrashlytics().recordException(error);
    }
  }

  /**
   * userType must be non-null because its getValue is called; a type value of 2 is stored as "2"
   * under the user_type key.
   */
  public final void setUser(String uid, UserType userType) {
    getFirebaseCrashlytics().setUserId(uid);
    getFirebaseCrashlytics().setCustomKey(CrashlyticsKey.userType.getValue(), Integer.toString(userType.getValue()));
  }

  /**
   * Only wraps the initializer in a lazy delegate; Crashlytics is not touched until first use.
   */
  public CrashlyticsLogger() {
    this.firebaseCrashlytics$delegate = LazyKt.lazy(CrashlyticsLogger$firebaseCrashlytics$2.INSTANCE);
  }

  public static final class Companion {
    public Companion(int marker) {
      this();
    }

    private Companion() {
    }
  }
}
