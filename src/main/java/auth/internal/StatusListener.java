package auth.internal;

import com.google.android.gms.common.api.Status;

/**
 * Callback triggered when an operation result arrives.
 */
public interface StatusListener {
  /**
   * Invoked with the status of an operation.
   *
   * @param status Status of the operation.
   */
  void onStatus(Status status);
}
