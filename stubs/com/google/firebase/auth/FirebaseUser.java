// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth), which the registry doesn't serve: a user
// kept in memory by the FirebaseAuth stand-in. Its provider data starts with the "firebase" entry, as the library's
// does; linking a credential adds that provider's entry and unlinking removes it. A user with no other provider is
// anonymous.
package com.google.firebase.auth;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    private final String uid;
    private final List<ProviderInfo> providerData = new CopyOnWriteArrayList<>();

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
        providerData.add(new ProviderInfo("firebase", uid, null, null));
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    // The first name or email that a linked provider gave.
    @Override
    public String getDisplayName() {
        for (ProviderInfo info : providerData) {
            if (info.displayName != null) {
                return info.displayName;
            }
        }
        return null;
    }

    @Override
    public String getEmail() {
        for (ProviderInfo info : providerData) {
            if (info.email != null) {
                return info.email;
            }
        }
        return null;
    }

    /**
     * Always null in this stub, unlike Firebase, which gives the photo URL of the user's profile
     * when one is set.
     */
    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    public boolean isAnonymous() {
        return providerData.size() <= 1;
    }

    public List<? extends UserInfo> getProviderData() {
        return new ArrayList<>(providerData);
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        synchronized (auth) {
            if (providerInfo(credential.getProvider()) != null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                        "User has already been linked to the given provider."));
            }
            if (auth.ownerOf(credential) != null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            addProvider(credential);
        }
        return Tasks.forResult(new FirebaseAuth.Result(this, false));
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        if (!hasProviderAccount(credential)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_MISMATCH",
                    "The supplied credentials do not correspond to the previously signed in user."));
        }
        return Tasks.forResult(null);
    }

    public Task<AuthResult> unlink(String provider) {
        ProviderInfo info = providerInfo(provider);
        if (info == null || "firebase".equals(provider)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER",
                    "User was not linked to an account with the given provider."));
        }
        providerData.remove(info);
        return Tasks.forResult(new FirebaseAuth.Result(this, false));
    }

    /**
     * Always succeeds in this stub, unlike Firebase, which can fail with
     * ERROR_REQUIRES_RECENT_LOGIN when the user last signed in too long ago.
     */
    public Task<Void> delete() {
        auth.deleteUser(this);
        return Tasks.forResult(null);
    }

    // There is no provider web page to show: the flow ends as if the person closed it.
    public Task<AuthResult> startActivityForLinkWithProvider(Activity activity, FederatedAuthProvider provider) {
        return Tasks.forException(FirebaseAuth.webContextCanceled());
    }

    public Task<AuthResult> startActivityForReauthenticateWithProvider(Activity activity,
            FederatedAuthProvider provider) {
        return Tasks.forException(FirebaseAuth.webContextCanceled());
    }

    void addProvider(AuthCredential credential) {
        providerData.add(new ProviderInfo(credential.getProvider(), credential.providerUid, credential.displayName,
                credential.email));
    }

    boolean hasProviderAccount(AuthCredential credential) {
        ProviderInfo info = providerInfo(credential.getProvider());
        return info != null && info.uid.equals(credential.providerUid);
    }

    private ProviderInfo providerInfo(String providerId) {
        for (ProviderInfo info : providerData) {
            if (info.providerId.equals(providerId)) {
                return info;
            }
        }
        return null;
    }

    private static final class ProviderInfo implements UserInfo {
        private final String providerId;
        private final String uid;
        private final String displayName;
        private final String email;

        ProviderInfo(String providerId, String uid, String displayName, String email) {
            this.providerId = providerId;
            this.uid = uid;
            this.displayName = displayName;
            this.email = email;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public Uri getPhotoUrl() {
            return null;
        }
    }
}
