package auth.internal;

/**
 * Callback that handles both a credential result and a status result.
 */
public interface CombinedCallback extends CredentialCallback, StatusListener {}
