package uk.co.tordalor.cybelor.data;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import uk.co.tordalor.cybelor.model.ModelType;

/** Functions called on the server */
public interface ServerFunctions {

    /**
     * Deletes the signed-in user's remote data and account (a suspend function: the continuation
     * is last).
     */
    Object deleteUser(Continuation<? super TaskResult> continuation);

    /**
     * Asks the garden assistant about the model with this uid, given the conversation so far as
     * role/content maps. A success holds the assistant's reply as a role/content map.
     */
    Object askAssistant(String uid, ModelType type, List<? extends Map<String, String>> messages, Continuation<? super ResultOf<Map<String, String>>> continuation);

    /**
     * Revokes the Sign in with Apple refresh token.
     */
    Object revokeSiginWithApple(String refreshToken, Continuation<? super TaskResult> continuation);
}
