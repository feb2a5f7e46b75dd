/*
 * Keys for analytics parameters and user properties, each sent as its getValue string.
 * AnalyticsFirebaseImpl.setUser reads user_type.
 */
package uk.co.tordalor.cybelor.utils.analytics;

public enum AnalyticsProperty {
    appBuild("app_build"),
    appVersionCode("app_version_code"),
    userType("user_type"),
    onboardingFlow("onboarding_flow"),
    url("url"),
    share_method("share_method"),
    youtubeId("youtube_id")

    ;



    private final String  value;

    public final String getValue() {
        return value;
    }

    AnalyticsProperty(String initialValue) {
        this.value = initialValue;
    }
}
