/*
 * Holds the fixed settings for the Sign in with Apple web flow as static fields: the services
 * client id, the redirect URL that marks the end of the flow, the requested scope, and Apple's
 * authorize and token endpoints.
 */
package uk.co.tordalor.cybelor.ui.auth;

public final class AppleConstants {
    public static final AppleConstants INSTANCE = new AppleConstants();
    public static final String clientId;
    public static final String callbackUrl;
    public static final String scope;
    public static final String authorizeUrl;
    public static final String tokenUrl;

    static {
        clientId = "YOUR_APPLE_SERVICES_ID";
        callbackUrl = "https://callback.example/endpoint-utils-auth-apple-callback-onRequest";
        scope = "name%20email";
        authorizeUrl = "https://appleid.apple.com/auth/authorize";
        tokenUrl = "https://appleid.apple.com/auth/token";
    }

    private AppleConstants() {}
}
