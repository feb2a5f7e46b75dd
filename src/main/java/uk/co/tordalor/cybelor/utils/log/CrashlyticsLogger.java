package uk.co.tordalor.cybelor.utils.log;

import cd.i_2;

import coil.request.NullRequestDataException;

import java.util.Iterator;
import java.util.Map;

import o3.CrashReporter;

import app.typeface.b_2;

import s8.d_2;

import uk.co.tordalor.cybelor.utils.user.UserType;

import w8.k_2;
import w8.n_2;
import w8.q_2;

/**
 * Reports only errors and warn or error events; debug-level events and low priorities never reach
 * it.
 */
public final class CrashlyticsLogger implements Logger, CrashReporter {
  public static final CrashlyticsLogger.Companion companion = new Companion(0);
  public final i_2 firebaseCrashlytics$delegate;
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
   * Goes through the delegate on every call. The lookup in CrashlyticsLogger$firebaseCrashlytics$2
   * throws NullPointerException when the component is absent.
   */
  public final d_2 getFirebaseCrashlytics() {
    return (d_2)this.firebaseCrashlytics$delegate.getValue();
  }

  /**
   * Priorities below 6 are dropped, and NullRequestDataException is dropped whatever the priority.
   * When both error and message are null nothing is recorded.
   */
  public final void log(String tag, int priority, String message, Throwable error) {
    if(priority >= 6) {
      if(!(error instanceof NullRequestDataException)) {
        if(error != null) {
          if(message != null) {
            // Add the message to the Crashlytics log, stamped relative to the start time
            q_2 core = getFirebaseCrashlytics().a;
            long timestamp = System.currentTimeMillis() - core.d;
            n_2 controller = core.g;
            k_2 logTask = new k_2(controller, timestamp, message);
            controller.e.y(logTask);
          }

          getFirebaseCrashlytics().a(error);
        } else if(message != null) {
          getFirebaseCrashlytics().a(new Exception(message));
        }

      }
    }
  }

  /**
   * Skipped entirely for debug. Every key of dataValues must be a CrashlyticsKey or the cast
   * throws ClassCastException; each value is stored as a string under the key's getValue().
   */
  public final void logEvent(String tag, Throwable error, String message, EventLevel severity, Map dataValues) {
    if(severity != EventLevel.debug) {
      if(dataValues != null) {
        Iterator iterator = dataValues.entrySet().iterator();

        while(iterator.hasNext()) {
          Map.Entry entry = (Map.Entry)iterator.next();
          CrashlyticsKey key = (CrashlyticsKey)entry.getKey();
          Object value = entry.getValue();
          // Boxed primitives use their own toString, so Double 1.0 becomes "1.0" and Boolean true
          // becomes "true".
          if(value instanceof Boolean) {
            getFirebaseCrashlytics().a.d(key.getValue(), Boolean.toString((Boolean)value));
          } else if(value instanceof Double) {
            getFirebaseCrashlytics().a.d(key.getValue(), Double.toString(((Number)value).doubleValue()));
          } else if(value instanceof Float) {
            getFirebaseCrashlytics().a.d(key.getValue(), Float.toString(((Number)value).floatValue()));
          } else if(value instanceof Integer) {
            getFirebaseCrashlytics().a.d(key.getValue(), Integer.toString(((Number)value).intValue()));
          } else if(value instanceof Long) {
            getFirebaseCrashlytics().a.d(key.getValue(), Long.toString(((Number)value).longValue()));
          } else if(value instanceof String) {
            getFirebaseCrashlytics().a.d(key.getValue(), (String)value);
          } else if(value == null) {
            getFirebaseCrashlytics().a.d(key.getValue(), "null");
          } else {
            // If the value's toString throws, the key still gets a placeholder and the loop
            // carries on.
            try {
              getFirebaseCrashlytics().a.d(key.getValue(), value.toString());
            } catch (Exception e) {
              getFirebaseCrashlytics().a.d(key.getValue(), "Value not handled");
            }
          }
        }
      }

      if(message != null) {
        // Add the message to the Crashlytics log, stamped relative to the start time
        q_2 core = getFirebaseCrashlytics().a;
        long timestamp = System.currentTimeMillis() - core.d;
        n_2 controller = core.g;
        k_2 logTask = new k_2(controller, timestamp, message);
        controller.e.y(logTask);
      }

      // Called even when error is null.
      getFirebaseCrashlytics().a(error);
    }
  }

  public final void setUser(String uid, UserType userType) {
    getFirebaseCrashlytics().b(uid);
    // The user type is stored as its integer value in decimal, so 2 becomes "2".
    getFirebaseCrashlytics().a.d(CrashlyticsKey.userType.getValue(), Integer.toString(userType.getValue()));
  }

  public CrashlyticsLogger() {
    this.firebaseCrashlytics$delegate = b_2.n(CrashlyticsLogger$firebaseCrashlytics$2.INSTANCE);
  }

  public static final class Companion {
    /**
     * The int argument is ignored.
     */
    public Companion(int marker) {
      this();
    }

    private Companion() {
    }
  }
}
