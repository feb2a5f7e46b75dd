/*
 * Calls Firebase callable functions for the app and exposes them as suspend methods. Each method
 * wraps the caller's intercepted continuation in a SafeContinuation, calls the endpoint named by
 * an OnCallFunction label, and attaches a success listener and a failure listener that resume it.
 * The method then returns getOrThrow(), which hands the coroutine machinery either the suspension
 * marker or the result if a listener has already resumed. The listeners read the logger field to
 * report errors, and the Functions client is created lazily on its first use.
 */
package uk.co.tordalor.cybelor.data;

import kotlin.Lazy;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import kotlin.NoWhenBranchMatchedException;

import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.tordalor.cybelor.model.ModelType;

import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.Logger;

public final class FirebaseFunctions implements ServerFunctions {

    public final String buildType;

    /**
     * Read directly by the listener classes; when it is null, every error report is skipped but
     * the caller is still resumed.
     */
    public final Logger logger;

    // Functions client for the "us-central1" region, created on first use
    public final Lazy functions$delegate;


    /**
     * Maps each server operation to the name of its deployed callable function, which getLabel()
     * returns.
     */
    public enum OnCallFunction {

        userProfilesFromEmails,
        userProfilesFromUids,
        subscriptionVerification,
        revokeSigninWithApple,
        deleteUser,
        aiAssistant;

        public final String getLabel() {
            switch (this) {
                case aiAssistant: return "endpoint-ai-onCall";
                case deleteUser: return "db-user-users-info-delete-onCall";
                case revokeSigninWithApple: return "endpoint-utils-auth-apple-revoke-onCall";
                case subscriptionVerification: return "db-user-billing-google-verification-onCall";
                case userProfilesFromEmails: return "db-user-users-userProfilefromEmail-onCall";
                case userProfilesFromUids: return "db-user-users-userProfileFromUid-onCall";
                // Cannot be reached while every constant has a case above; adding a constant
                // without a label throws here at call time.
                default: throw new NoWhenBranchMatchedException();
            }
        }

    }

    /**
     * Computed on each call rather than cached.
     */
    public static String getTag() {
        return LogTags.tag(FirebaseFunctions.class);
    }

    public FirebaseFunctions(CrashlyticsLogger logger) {
        super();
        this.buildType = "release";
        this.logger = logger;
        // Passing the shared initializer means no network client is built until getFunctions() is
        // first called.
        this.functions$delegate = LazyKt.lazy(FirebaseFunctions$functions$2.INSTANCE);
    }

    public final com.google.firebase.functions.FirebaseFunctions getFunctions() {
        return (com.google.firebase.functions.FirebaseFunctions) this.functions$delegate.getValue();
    }

    /**
     * Deletes the signed-in user's remote data and account; resumes with TaskResult.Success or
     * TaskResult.Failure.
     */
    @Override
    public final Object deleteUser(Continuation<? super TaskResult> continuation) {
        // Interception makes the resume run on the caller's dispatcher, and SafeContinuation
        // rejects a second resume with an exception.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        getFunctions().getHttpsCallable(OnCallFunction.deleteUser.getLabel())
                .call()
                .addOnSuccessListener(new FirebaseFunctions$deleteUser$2$1(safeContinuation)::invoke)
                .addOnFailureListener(new FirebaseFunctions$deleteUser$2$2(this, safeContinuation));
        // Returns the suspension marker while the task is pending; the listeners later supply
        // TaskResult.Success or TaskResult.Failure.
        return safeContinuation.getOrThrow();
    }

    /**
     * Sends the conversation about the model with this uid; resumes with ResultOf.Success holding
     * the assistant's message map, ResultOf.NetworkError or ResultOf.Failure.
     */
    @Override
    public final Object askAssistant(String uid, ModelType type, List<? extends Map<String, String>> messages, Continuation<? super ResultOf<Map<String, String>>> continuation) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        // The copy is both sent to the server and kept by the failure listener for logging, so
        // later changes to the caller's list do not affect either.
        ArrayList data = new ArrayList(messages);
        // Request body, for example {"uid": uid, "type": type.name(), "messages": [...]}, where
        // the type travels as its enum constant name.
        Map request = MapsKt.mapOf(new Pair("uid", uid), new Pair("type", type.name()), new Pair("messages", data));
        getFunctions().getHttpsCallable(OnCallFunction.aiAssistant.getLabel())
                .call(request)
                .addOnSuccessListener(new FirebaseFunctions$askAssistant$2$1(this, safeContinuation)::invoke)
                .addOnFailureListener(new FirebaseFunctions$askAssistant$2$2(safeContinuation, this, uid, type, data));
        return safeContinuation.getOrThrow();
    }

    /**
     * Revokes the Sign in with Apple refresh token; resumes with TaskResult.Success or
     * TaskResult.Failure.
     */
    @Override
    public final Object revokeSiginWithApple(String refreshToken, Continuation<? super TaskResult> continuation) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        // The token is the only request field, sent under the key "refreshToken".
        getFunctions().getHttpsCallable(OnCallFunction.revokeSigninWithApple.getLabel())
                .call(MapsKt.mapOf(new Pair("refreshToken", refreshToken)))
                .addOnSuccessListener(new FirebaseFunctions$revokeSiginWithApple$2$1(safeContinuation)::invoke)
                .addOnFailureListener(new FirebaseFunctions$revokeSiginWithApple$2$2(this, safeContinuation));
        return safeContinuation.getOrThrow();
    }

}
