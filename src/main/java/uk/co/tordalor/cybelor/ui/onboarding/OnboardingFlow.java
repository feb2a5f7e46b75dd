/*
 * Defines the onboarding sequences and, through getPages, the ordered OnboardingPage list each one
 * shows. OnboardingFragment picks a flow by matching its ordinal against the fragment arguments,
 * so the order of these constants decides which flow a given argument opens.
 */
package uk.co.tordalor.cybelor.ui.onboarding;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public enum OnboardingFlow {
    welcomeAnonymousUser,
    welcomeUser,
    createMap;

    public static final Companion Companion = new Companion(0);

    /**
     * Each call builds a new list. Both welcome flows start with gardens, map and createGarden.
     * The anonymous flow ends with support and then guestUser, the signed-in flow puts assistant
     * before support, and createMap shows boundary, then layout, then support.
     */
    public final List<OnboardingPage> getPages() {
        List pages;
        switch (this) {
            case welcomeAnonymousUser:
                pages = CollectionsKt.listOf(new OnboardingPage[]{
                    OnboardingPage.gardens,
                    OnboardingPage.map,
                    OnboardingPage.createGarden,
                    OnboardingPage.support,
                    OnboardingPage.guestUser
                });
                break;
            case welcomeUser:
                pages = CollectionsKt.listOf(new OnboardingPage[]{
                    OnboardingPage.gardens,
                    OnboardingPage.map,
                    OnboardingPage.createGarden,
                    OnboardingPage.assistant,
                    OnboardingPage.support
                });
                break;
            case createMap:
                pages = CollectionsKt.listOf(new OnboardingPage[]{
                    OnboardingPage.createMapBoundary,
                    OnboardingPage.createMapLayout,
                    OnboardingPage.support
                });
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return pages;
    }

    public static final class Companion {
        public Companion(int i) {
            this();
        }

        /**
         * Companion holds no state; the int argument of the public constructor is ignored.
         */
        private Companion() {
        }
    }
}
