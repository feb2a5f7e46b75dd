package uk.co.tordalor.cybelor.data;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.SessionStart;
import uk.co.tordalor.cybelor.model.User;

/** Data source for app users */
public interface UserDataSource {

    Flow<User> observeUser(String uid);

    Flow<Garden> observeGarden(String uid);

    Flow<List<Garden>> observeGardens();

    Flow<List<Garden>> observeGardensByOwner(String uid);

    void createNewUser(User user);

    void updateUser(String uid, User user);

    void setSessionStart(String uid, SessionStart sessionStart);

    void updateSessionStart(String uid, SessionStart sessionStart);

    /**
     * Stores the user's subscriptions as they are; they are not pushed.
     */
    void updateSubscriptions(String userUid, Map<String, Object> subscriptions);

    /**
     * Deletes the user's account on the server (a suspend function: the continuation is last).
     */
    Object deleteUser(Continuation<? super TaskResult> continuation);

    Object revokeAppleSignIn(String refreshToken, Continuation<? super TaskResult> continuation);
}
