// Stand-in for Firebase Auth's OAuthProvider (com.google.firebase.auth), which the registry doesn't serve: a
// generic OAuth provider such as "apple.com" or "twitter.com" (for the startActivityFor...WithProvider calls), and
// the builder of an ID-token credential for one.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class OAuthProvider extends FederatedAuthProvider {
    private final String providerId;
    private final List<String> scopes;

    private OAuthProvider(String providerId, List<String> scopes) {
        this.providerId = providerId;
        this.scopes = scopes;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static CredentialBuilder newCredentialBuilder(String providerId) {
        return new CredentialBuilder(providerId);
    }

    public String getProviderId() {
        return providerId;
    }

    public static class Builder {
        private final String providerId;
        private List<String> scopes = new ArrayList<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public Builder setScopes(List<String> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId, scopes);
        }
    }

    public static class CredentialBuilder {
        private final String providerId;
        private String idToken;

        private CredentialBuilder(String providerId) {
            this.providerId = providerId;
        }

        // The raw nonce only proves the token to the provider, which nothing asks here.
        public CredentialBuilder setIdTokenWithRawNonce(String idToken, String rawNonce) {
            this.idToken = idToken;
            return this;
        }

        public AuthCredential build() {
            return new AuthCredential(providerId, idToken);
        }
    }
}
