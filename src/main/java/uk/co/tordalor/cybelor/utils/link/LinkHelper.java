/*
 * Holds fixed policy, help and store URIs and the support address. The static initializer sets
 * each value once, and none of them is reassigned afterwards.
 */
package uk.co.tordalor.cybelor.utils.link;

import android.net.Uri;

public abstract class LinkHelper {
    public static final Companion Companion = new Companion();
    public static final Uri privacyLink;
    /**
     * A plain string rather than a Uri, so callers have to build any mailto link themselves.
     */
    public static final String supportEmail = "support@plotplanner.example";
    public static final Uri termsLink;
    public static final Uri helpLink;
    public static final Uri appStoreLink;

    static {
        privacyLink = Uri.parse("https://plotplanner.example/policy#privacy");
        termsLink = Uri.parse("https://plotplanner.example/policy#terms");
        helpLink = Uri.parse("https://plotplanner.example/help");
        appStoreLink =
            Uri.parse("https://apps.apple.com/us/app/APP_SLUG/idAPP_STORE_ID");
    }

    public static final class Companion {
        private Companion() {}
    }
}
