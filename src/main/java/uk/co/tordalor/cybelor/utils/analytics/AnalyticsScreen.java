/*
 * Lists the screens reported as screen views. Each constant gives two strings: its plain name as
 * the screen class, and a snake-case form as the screen name. AnalyticsFirebaseImpl puts both in
 * the screen_view event. Renaming a constant therefore changes both reported values.
 */
package uk.co.tordalor.cybelor.utils.analytics;

import uk.co.tordalor.cybelor.extension.StringKt;

public enum AnalyticsScreen {
    startScreen,
    loginScreen,
    gardensScreen,
    settingsScreen,

    settingsGardenScreen,
    settingsUserScreen,
    settingsSubscriptionScreen,
    settingsSupportScreen,

    gardenScreen,
    gardenDetailScreen,
    cybeLorScreen,
    gardenPlantsScreen,
    gardenAreasScreen,
    gardenEventsScreen,
    gardenEditScreen,
    gardenEditDetailScreen,
    gardenEditLocationScreen,
    gardenEditSharingScreen,
    gardenEditPhotosScreen,

    areaScreen,
    areaDetailScreen,
    areaPlantsScreen,
    areaAssistantScreen,
    areaEditScreen,
    areaEditDetailScreen,
    areaEditPlantsScreen,
    areaEditPhotosScreen,
    plantScreen,
    plantDetailScreen,
    plantEditScreen,
    plantEditDetailScreen,
    plantEditPhotosScreen,
    tagsScreen,
    tagScreen,
    tagEditScreen,

    eventScreen,
    eventDetailScreen,
    eventEditScreen,
    eventEditDetailScreen,
    eventEditPhotosScreen,

    cameraScreen,

    onboardingScreen,

    webViewScreen,

    deleteAccountScreen
    ;



    /**
     * Returns the constant name unchanged, such as cybeLorScreen.
     */
    public final String getClassName() {
        return this.name();
    }

    /**
     * Built from name() by StringKt.toSnakeCase, so this value follows the constant's spelling,
     * capitals included.
     */
    public final String getScreenName() {
        return StringKt.toSnakeCase(this.name());
    }
}
