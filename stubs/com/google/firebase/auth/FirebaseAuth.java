// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth), which the registry doesn't serve: the
// accounts live in this process's memory and no request goes anywhere. Anonymous sign-in makes a user with a new
// random uid; a provider credential signs in (or makes) the user that owns it. Results are completed Tasks.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final List<FirebaseUser> users = new ArrayList<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    // As in the library, a listener hears the current state once when it is added.
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    // An anonymous user that is already signed in is kept; otherwise a new one is made.
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            if (currentUser != null && currentUser.isAnonymous()) {
                return Tasks.forResult(new Result(currentUser, false));
            }
            user = new FirebaseUser(this, UUID.randomUUID().toString());
            users.add(user);
        }
        setCurrentUser(user);
        return Tasks.forResult(new Result(user, true));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        boolean isNewUser;
        synchronized (this) {
            user = ownerOf(credential);
            isNewUser = user == null;
            if (isNewUser) {
                user = new FirebaseUser(this, UUID.randomUUID().toString());
                user.addProvider(credential);
                users.add(user);
            }
        }
        setCurrentUser(user);
        return Tasks.forResult(new Result(user, isNewUser));
    }

    // No sign-in is ever left pending by an activity here.
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    // There is no provider web page to show: the flow ends as if the person closed it.
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
        return Tasks.forException(webContextCanceled());
    }

    public void signOut() {
        setCurrentUser(null);
    }

    static FirebaseAuthException webContextCanceled() {
        return new FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED", "The web operation was canceled by the user.");
    }

    // The user that has the credential's provider account linked, or null.
    synchronized FirebaseUser ownerOf(AuthCredential credential) {
        for (FirebaseUser user : users) {
            if (user.hasProviderAccount(credential)) {
                return user;
            }
        }
        return null;
    }

    void deleteUser(FirebaseUser user) {
        boolean wasCurrent;
        synchronized (this) {
            users.remove(user);
            wasCurrent = currentUser == user;
        }
        if (wasCurrent) {
            setCurrentUser(null);
        }
    }

    private void setCurrentUser(FirebaseUser user) {
        synchronized (this) {
            if (currentUser == user) {
                return;
            }
            currentUser = user;
        }
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }

    static final class Result implements AuthResult, AdditionalUserInfo {
        private final FirebaseUser user;
        private final boolean isNewUser;

        Result(FirebaseUser user, boolean isNewUser) {
            this.user = user;
            this.isNewUser = isNewUser;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }

        @Override
        public AdditionalUserInfo getAdditionalUserInfo() {
            return this;
        }

        @Override
        public boolean isNewUser() {
            return isNewUser;
        }
    }
}
