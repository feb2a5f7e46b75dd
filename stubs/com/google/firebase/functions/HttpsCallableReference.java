// Replacement for Cloud Functions for Firebase's HttpsCallableReference (com.google.firebase.functions), which the
// registry doesn't serve. The app's callable functions run here, in this process, on the in-memory Firestore
// replacement and the Firebase Auth stand-in, and the call answers with a completed Task. Each call is logged
// ("name data") under the tag "Functions".
// - "db-user-users-info-delete-onCall" deletes the signed-in user's data: the "users" document with the user's uid,
//   the "gardens" whose "owners" map has the uid, the documents of the garden content collections ("shapes",
//   "areas", "plants", "events", "tags", "images") whose "guid" names one of those gardens. The account itself
//   stays: the app deletes it next.
// - Stand-ins, not the real work: "endpoint-ai-onCall" (a chat model on the server) answers one fixed assistant
//   message saying the assistant isn't available; "endpoint-utils-auth-apple-revoke-onCall" (revoking a Sign in
//   with Apple token at Apple) answers null, as the real one does when done; "db-user-billing-google-verification-
//   onCall" (checking a purchase with Google Play) answers {"verified": false}: a purchase is never verified here.
// Any other name fails with NOT_FOUND.
package com.google.firebase.functions;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpsCallableReference {
    private static final String[] gardenContentCollections = {"shapes", "areas", "plants", "events", "tags", "images"};

    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        Log.i("Functions", name + " " + data);
        try {
            return Tasks.forResult(new HttpsCallableResult(run(data)));
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        }
    }

    private Object run(Object data) throws FirebaseFunctionsException {
        switch (name) {
            case "db-user-users-info-delete-onCall":
                return deleteUser();
            case "endpoint-ai-onCall":
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("role", "assistant");
                answer.put("content", Collections.singletonMap("response",
                        "Sorry, the garden assistant isn't available in this version of the app."));
                return answer;
            case "endpoint-utils-auth-apple-revoke-onCall":
                return null;
            case "db-user-billing-google-verification-onCall":
                return Collections.singletonMap("verified", false);
            default:
                throw new FirebaseFunctionsException("NOT_FOUND", FirebaseFunctionsException.Code.NOT_FOUND);
        }
    }

    private static Object deleteUser() throws FirebaseFunctionsException {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            throw new FirebaseFunctionsException("The function must be called while authenticated.",
                    FirebaseFunctionsException.Code.UNAUTHENTICATED);
        }
        String uid = user.getUid();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("users").document(uid).delete();
        List<DocumentSnapshot> gardens = firestore.collection("gardens").whereNotEqualTo("owners." + uid, null).get()
                .getResult().getDocuments();
        for (DocumentSnapshot garden : gardens) {
            for (String collection : gardenContentCollections) {
                for (DocumentSnapshot content : firestore.collection(collection).whereEqualTo("guid", garden.getId()).get()
                        .getResult().getDocuments()) {
                    content.getReference().delete();
                }
            }
            garden.getReference().delete();
        }
        return null;
    }
}
