/*
 * Describes the hint cards. Each constant supplies a label derived from its name, a
 * string-resource title, an inline English message and two flags. Every getter's switch names each
 * constant explicitly. A constant added to the enum but left out of a switch reaches that switch's
 * default branch, which throws NoWhenBranchMatchedException.
 */
package uk.co.tordalor.cybelor.utils.hint;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.extension.StringKt;

public enum Hint {
    createGardenAsUser,
    createGardenAsGuest,
    shareApp,
    reviewApp,
    areaAssistant;

    public static final Companion Companion = new Companion();

    /**
     * Built from name(), so renaming a constant also changes the label it produces.
     */
    public final String getLabel() {
        return StringKt.toSnakeCase(name());
    }

    public final int getTitle() {
        // Both garden-creation hints return the same title resource; only their messages tell them
        // apart.
        switch (this) {
            case createGardenAsGuest:
            case createGardenAsUser:
                return R.string.cybelor_your_own_garden;
            case shareApp:
                return R.string.build_a_community_with_us;
            case reviewApp:
                return R.string.review_cybelor;
            case areaAssistant:
                return R.string.say_hello_to_the_assistant;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Messages are literal English strings, while titles come from string resources.
     */
    public final String getMessage() {
        switch (this) {
            case createGardenAsGuest:
                // The guest variant adds a sentence saying a real-user sign-in is needed before a
                // garden can be added.
                return "Add your garden, build the garden map with areas and plants, and add photos. " +
                        " Your garden is private, unless you choose to share.\n" +
                        "You're signed in as guest, we'll need to sign you in as a real user before you add your garden.";
            case createGardenAsUser:
                return "Add your garden, build your garden map with areas and plants, and add photos. " +
                        " Your garden is private, unless you choose to share.";
            case shareApp:
                return "Who do you know who might like CybeLor? " +
                        "It would be really great if you could share the app with them, and it's easy to do.";
            case reviewApp:
                return "Feedback helps us improve and know what to focus on, please give CybeLor a review";
            case areaAssistant:
                return "Wht not try the CybeLor Assistant - get help, suggestions, or inspiration for an area of your garden. " +
                        "Just look for the Assistant when you view an area.";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Of the five constants, only areaAssistant is flagged as new.
     */
    public final boolean isNew() {
        switch (this) {
            case createGardenAsGuest:
            case createGardenAsUser:
            case shareApp:
            case reviewApp:
                return false;
            case areaAssistant:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * For the current constants this is the exact inverse of isNew: areaAssistant is the only hint
     * without an action.
     */
    public final boolean getHasAction() {
        switch (this) {
            case createGardenAsGuest:
            case createGardenAsUser:
            case shareApp:
            case reviewApp:
                return true;
            case areaAssistant:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
