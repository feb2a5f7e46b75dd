/*
 * Describes each supported sign-in method and maps it to a provider id string, a display name and
 * a drawable icon. Companion.fromProviderId turns a provider id back into a method. The forward
 * and reverse mappings agree for every method except anonymous, which has a null provider id and
 * cannot be produced from one.
 */
package uk.co.tordalor.cybelor.ui.auth;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;

public enum SignInMethod {
    apple,
    google,
    facebook,
    twitter,
    email,
    anonymous;

    public static final Companion Companion = new Companion(0);

    public final String getProviderId() {
        String str;
        // Each switch in this enum covers every constant, so a default branch is reached only by a
        // constant that is missing from the cases.
        switch (this) {
            case apple:
                str = "apple.com";
                break;
            case google:
                str = "google.com";
                break;
            case facebook:
                str = "facebook.com";
                break;
            case twitter:
                str = "twitter.com";
                break;
            case email:
                str = "password";
                break;
            case anonymous:
                // Anonymous has no provider id, so callers get null for it.
                str = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public final String getProviderName() {
        String str;
        switch (this) {
            case apple:
                str = "Apple";
                break;
            case google:
                str = "Google";
                break;
            case facebook:
                str = "Facebook";
                break;
            case twitter:
                str = "Twitter";
                break;
            case email:
                str = "Email";
                break;
            case anonymous:
                str = "Anonymous";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return str;
    }

    public final int getProviderIcon() {
        int i;
        switch (this) {
            case apple:
                i = R.drawable.ic_apple_white_24dp;
                break;
            case google:
                i = R.drawable.ic_googleg_color_24dp;
                break;
            case facebook:
                i = R.drawable.ic_facebook_white_22dp;
                break;
            case twitter:
                i = R.drawable.ic_twitter_bird_white_24dp;
                break;
            case email:
                i = R.drawable.ic_email_white_24;
                break;
            case anonymous:
                // Anonymous uses the empty_drawable resource instead of a provider icon.
                i = R.drawable.empty_drawable;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }

        public static SignInMethod fromProviderId(String id) {
            // Lower-cases the id with Locale.ROOT, so matching ignores case without
            // locale-specific rules; for example, GOOGLE.COM maps to google. A null id throws
            // NullPointerException here.
            String lowerCase = id.toLowerCase(Locale.ROOT);
            switch (lowerCase) {
                case "apple.com":
                    return apple;
                case "google.com":
                    return google;
                case "facebook.com":
                    return facebook;
                case "twitter.com":
                    return twitter;
                // The password id maps back to email, mirroring getProviderId.
                case "password":
                    return email;
                default:
                    // Any other id throws; the message carries the id as given, before
                    // lower-casing.
                    throw new IllegalArgumentException("Case not matched in providerIdFromName switch: " + id);
            }
        }
    }
}
