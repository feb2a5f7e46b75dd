/*
 * Lists the pages that onboarding flows can show and supplies the resources each page displays: a
 * title string from getTitle, an image drawable from getImage and an ordered list of description
 * paragraph strings from getDescription. Each method is a switch over all the constants, so a new
 * constant needs a case in all three; otherwise that method throws NoWhenBranchMatchedException
 * when called on the new page. OnboardingFlow decides which pages appear and in what order.
 */
package uk.co.tordalor.cybelor.ui.onboarding;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import uk.co.tordalor.cybelor.R;

/**
 * A page shown during onboarding.
 */
public enum OnboardingPage {
    /**
     * First page of both welcome flows.
     */
    gardens,

    /**
     * Second page of both welcome flows.
     */
    map,

    /**
     * Third page of both welcome flows; its description is the longest, with six paragraphs.
     */
    createGarden,

    /**
     * Appears in all three flows: last in welcomeUser and createMap, and just before guestUser in
     * welcomeAnonymousUser.
     */
    support,

    /**
     * Shown only in the welcomeAnonymousUser flow, as its final page.
     */
    guestUser,

    /**
     * Used only by the createMap flow, which opens with this page.
     */
    createMapBoundary,

    /**
     * Used only by the createMap flow, after createMapBoundary; it shares the garden image with
     * gardens.
     */
    createMapLayout,

    /** Assistant introduction */
    assistant;

    public static final Companion Companion = new Companion(0);

    /** String resource ids of the page's description paragraphs. */
    public final List<Integer> getDescription() {
        // Each call builds a new list. The number of paragraphs depends on the page, from two for
        // guestUser and assistant up to six for createGarden.
        List description;
        switch (this) {
            case gardens:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_gardens_1,
                    R.string.description_onboarding_gardens_2,
                    R.string.description_onboarding_gardens_3
                });
                break;
            case map:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_map_1,
                    R.string.description_onboarding_map_2,
                    R.string.description_onboarding_map_3
                });
                break;
            case createGarden:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_create_garden_1,
                    R.string.description_onboarding_create_garden_2,
                    R.string.description_onboarding_create_garden_3,
                    R.string.description_onboarding_create_garden_4,
                    R.string.description_onboarding_create_garden_5,
                    R.string.description_onboarding_create_garden_6
                });
                break;
            case support:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_support_1,
                    R.string.description_onboarding_support_2,
                    R.string.description_onboarding_support_3
                });
                break;
            case guestUser:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_guest_user_1,
                    R.string.description_onboarding_guest_user_2
                });
                break;
            case createMapBoundary:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_create_map_boundary_1,
                    R.string.description_onboarding_create_map_boundary_2,
                    R.string.description_onboarding_create_map_boundary_3,
                    R.string.description_onboarding_create_map_boundary_4
                });
                break;
            case createMapLayout:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_create_map_layout_1,
                    R.string.description_onboarding_create_map_layout_2,
                    R.string.description_onboarding_create_map_layout_3
                });
                break;
            case assistant:
                description = CollectionsKt.listOf(new Integer[]{
                    R.string.description_onboarding_assistant_1,
                    R.string.description_onboarding_assistant_2
                });
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return description;
    }

    /** Drawable resource id of the page's image. */
    public final int getImage() {
        int image;
        switch (this) {
            // gardens and createMapLayout fall through to the same garden drawable, while each
            // other constant has an image of its own.
            case gardens:
            case createMapLayout:
                image = R.drawable.ic_outline_garden_white;
                break;
            case map:
                image = R.drawable.ic_outline_map_24;
                break;
            case createGarden:
                image = R.drawable.ic_edit_white_24;
                break;
            case support:
                image = R.drawable.ic_help_center_white_24;
                break;
            case guestUser:
                image = R.drawable.ic_outline_person_24;
                break;
            case createMapBoundary:
                image = R.drawable.ic_outline_edit_shape_24;
                break;
            case assistant:
                image = R.drawable.ic_assistant_48;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return image;
    }

    /* Title res id */
    public final int getTitle() {
        int title;
        switch (this) {
            case gardens:
                title = R.string.title_onboarding_gardens;
                break;
            case map:
                title = R.string.title_onboarding_map;
                break;
            case createGarden:
                title = R.string.title_onboarding_create_garden;
                break;
            case support:
                title = R.string.title_onboarding_support;
                break;
            case guestUser:
                title = R.string.title_onboarding_guest_user;
                break;
            case createMapBoundary:
                title = R.string.title_onboarding_create_map_boundary;
                break;
            case createMapLayout:
                title = R.string.title_onboarding_create_map_layout;
                break;
            case assistant:
                title = R.string.say_hello_to_the_assistant;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return title;
    }

    /**
     * Companion holds no state; the int argument of the public constructor is ignored.
     */
    public static final class Companion {
        public Companion(int i) {
            this();
        }

        private Companion() {
        }
    }
}
