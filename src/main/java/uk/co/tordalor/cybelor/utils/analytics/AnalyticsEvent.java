/*
 * Names each analytics event the app logs, pairing the constant used in code with the string that
 * AnalyticsFirebaseImpl sends to Firebase through getValue. Most flows come as start, success and
 * cancelled triples. A constant's name and its string do not always agree, so callers must send
 * getValue and not name().
 */
package uk.co.tordalor.cybelor.utils.analytics;

public enum AnalyticsEvent {
    signUp("sign_up"),
    /**
     * The sent name differs from the constant: a guest login is reported as anonymous_login.
     */
    continueAsGuest("anonymous_login"),
    login("login"),
    signUpFromAnonymous("sign_up_from_anonymous"),
    linkedAccount("linked_account"),
    appInstall("app_install"),
    appVersionUpdate("app_version_update"),
    share("share"),

    /**
     * Sent as share_app, not shared_app.
     */
    sharedApp("share_app"),

    addGardenStarted("garden_add_start"),
    addGardenSuccess("garden_add_success"),
    addGardenCancelled("garden_add_cancelled"),

    mapCreateStarted("map_create_start"),
    mapCreateSuccess("map_create_success"),
    mapCreateCancelled("map_create_cancelled"),

    shapePlantAddStarted("shape_plant_add_start"),
    shapePlantAddSuccess("shape_plant_add_success"),
    shapePlantAddCancelled("shape_plant_add_cancelled"),

    shapeAreaAddStarted("shape_area_add_start"),
    shapeAreaAddSuccess("shape_area_add_success"),
    shapeAreaAddCancelled("shape_area_add_cancelled"),

    timelineEventAddStarted("timeline_event_add_start"),
    timelineEventAddSuccess("timeline_event_add_success"),
    timelineEventAddCancelled("timeline_event_add_cancelled"),

    addShapeStarted("add_shape_start"),
    addShapeSuccess("add_shape_success"),
    addShapeCancelled("add_shape_cancelled"),

    addAreaStarted("add_area_start"),
    addAreaSuccess("add_area_success"),
    addAreaCancelled("add_area_cancelled"),

    addPlantStarted("add_plant_start"),
    addPlantSuccess("add_plant_success"),
    addPlantCancelled("add_plant_cancelled"),

    addTagStarted("add_tag_start"),
    addTagSuccess("add_tag_success"),
    addTagCancelled("add_tag_cancelled"),

    sharedGardenByNotification("shared_garden_by_notification"),
    sharedGardenByEmail("shared_garden_by_email"),

    subscriptionPreventedAddGarden("subscription_prevented_add_garden"),
    subscriptionPreventedEditGarden("subscription_prevented_edit_garden"),
    subscriptionPreventedAddPlant("subscription_prevented_add_plant"),
    subscriptionPreventedEditPlant("subscription_prevented_edit_plant"),

    /**
     * The string spells signin as one word.
     */
    didViewWhySignIn("did_view_why_signin"),
    didViewMyPersonalData("did_view_my_personal_data"),

    youtubeTutorialCompleted("youtube_tutorial_completed"),
    youtubeTutorialCancelled("youtube_tutorial_cancelled"),

    actedOnHint("acted_on_hint"),
    dismissedHint("dismissed_hint")
    ;

    /**
     * The event name as Firebase receives it. Changing it splits that event's reports into two
     * names.
     */
    private final String  value;

    public final String getValue() {
        return value;
    }

    /**
     * Each constant's string is fixed here and never changes at run time.
     */
    AnalyticsEvent(String initialValue) {
        this.value = initialValue;
    }
}
