package uk.co.tordalor.cybelor.data;

import cd.i_2;

import ic.a_2;

import kotlin.NoWhenBranchMatchedException;

import app.typeface.b_2;

import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.Logger;

/**
 * Implements ServerFunctions with a logger and a functions client that is built only when first
 * read, not in the constructor.
 */
public final class FirebaseFunctions implements ServerFunctions {

    public final String buildType;

    public final Logger logger;

    // Functions client for the "us-central1" region, created on first use
    public final i_2 functions;


    /**
     * Each constant maps to a fixed label, so renaming a constant leaves its label unchanged, but
     * editing a label changes the name used.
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
                // Reached only if a constant has no case above, so a new constant needs its own
                // label.
                default: throw new NoWhenBranchMatchedException();
            }
        }

    }

    public static String getTag() {
        return a_2.h(FirebaseFunctions.class);
    }

    public FirebaseFunctions(CrashlyticsLogger logger) {
        super();
        // Always "release"; no constructor argument affects it.
        this.buildType = "release";
        this.logger = logger;
        this.functions = b_2.n(FirebaseFunctions$functions$2.INSTANCE);
    }

}
