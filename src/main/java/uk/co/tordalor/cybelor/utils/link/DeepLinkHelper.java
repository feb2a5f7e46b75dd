/*
 * Builds the deep-link URIs once, when the class loads. Each URI is a shared base URI plus one
 * extra path segment.
 */
package uk.co.tordalor.cybelor.utils.link;

import android.net.Uri;

public abstract class DeepLinkHelper {
    public static final Companion Companion = new Companion();
    public static final Uri inAppShareLink;
    public static final Uri addGardenLink;

    static {
        Uri dynamicLinkBaseURL = Uri.parse("https://links.plotplanner.example").buildUpon()
                .appendPath("/link".replace("/", "")).build();
        addGardenLink = dynamicLinkBaseURL.buildUpon().appendPath("addgarden").build();
        inAppShareLink = dynamicLinkBaseURL.buildUpon().appendPath("in-app-share").build();
    }

    public static final class Companion {
        private Companion() {}
    }
}
