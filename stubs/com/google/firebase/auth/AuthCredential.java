// Stand-in for Firebase Auth's AuthCredential (com.google.firebase.auth), which the registry doesn't serve: a
// provider's token. Nothing checks the token with the provider; its account id (and email and name, if known) are
// read from the token's claims when it is a JWT ID token, and otherwise the account id is derived from the token.
package com.google.firebase.auth;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

public class AuthCredential {
    private final String provider;
    final String providerUid;
    final String email;
    final String displayName;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        JSONObject claims = claimsOf(token);
        String subject = claims == null ? null : claims.optString("sub", null);
        this.providerUid = subject != null ? subject
                : UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString();
        this.email = claims == null ? null : claims.optString("email", null);
        this.displayName = claims == null ? null : claims.optString("name", null);
    }

    public String getProvider() {
        return provider;
    }

    // The payload of a "header.payload.signature" token, or null for any other token.
    private static JSONObject claimsOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
